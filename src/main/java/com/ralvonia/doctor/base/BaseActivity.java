package com.ralvonia.doctor.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import cn.ralvonia.api.utils.ToastUtil;

import com.app.util.LoadingDialog;
import com.app.util.Utils;
import com.bugtags.library.Bugtags;
import com.jaeger.library.StatusBarUtil;
import com.ralvonia.fragment.shoppingcart.LoadingDrugDialog;
import com.ralvonia.manager.AppManager;
import com.ralvonia.medicalinterrogation.utils.MiFontChangeUtils;
import com.ralvonia.medicalinterrogation.utils.MiStatusUtils;

/**
 * Subclass hooks run in a fixed order in onCreate: readIntentParams, initView, initListeners, then
 * either showNetworkError or prepareData followed by loadData2.
 */
public abstract class BaseActivity extends FragmentActivity
{
    protected final String TAG = getClass().getSimpleName();
    public Dialog dialog;
    private LoadingDrugDialog loadingDrugDialog;
    
    @SuppressLint("InflateParams")
    protected void showToast(String content)
    {
        ToastUtil.showShort(this, content);
    }
    
    protected Bundle getIntentExtras()
    {
        return getIntent().getExtras();
    }
    
    /**
     * Both dialogs are dismissed before their references are dropped. Nothing is then left showing
     * on a destroyed window.
     */
    public void dialogDestroy()
    {
        dialogDismiss();
        dismissLoadingAnim();
        dialog = null;
        loadingDrugDialog = null;
    }
    
    public void dialogDismiss()
    {
        if (null != dialog && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
    
    /**
     * Dismissing first avoids calling show() on a dialog that is already showing. The dialog is
     * recreated if dialogDestroy cleared it.
     */
    public void dialogShow()
    {
        dialogDismiss();
        if (null == dialog)
        {
            dialog = LoadingDialog.createLoadingDialog(this);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }
    
    public void dismissLoadingAnim()
    {
        if (loadingDrugDialog != null && loadingDrugDialog.isShowing())
        {
            loadingDrugDialog.dismiss();
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Every touch is reported to Bugtags first. The dispatch result is unchanged.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * forbidFontChange runs on every call, so it also covers resources read by framework code.
     */
    @Override
    public Resources getResources()
    {
        Resources res = super.getResources();
        MiFontChangeUtils.forbidFontChange(res);
        return res;
    }
    
    protected abstract void initView();
    
    protected abstract void initListeners();
    
    protected abstract void loadData2();
    
    protected abstract void prepareData();
    
    protected abstract void readIntentParams();
    
    protected abstract void showNetworkError();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // The loading dialog exists before any subclass hook runs, so the hooks can show or
        // dismiss it.
        dialog = LoadingDialog.createLoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        // Intent parameters are read before initView, so views can be set up from them.
        readIntentParams();

        initView();
        initListeners();
        // When offline, prepareData and loadData2 are both skipped. The dialog is dismissed in
        // case initView showed it.
        if (!Utils.isNetworkAvailable(getApplicationContext()))
        {
            dialogDismiss();
            showNetworkError();
        }
        else
        {
            prepareData();
            loadData2();
        }
        // This runs last, after initView has set the content view whose padding it adjusts.
        MiStatusUtils.setTranslucentForImageViewWithPadding(this, 0, this.findViewById(android.R.id.content));
            StatusBarUtil.setLightMode(this);
    }
    
    @Override
    protected void onDestroy()
    {
        AppManager.getInstance().removeActivity(this);
        dialogDestroy();
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // super.onKeyDown is never called, so no key gets the default Activity handling. Back is
        // closed through AppManager instead.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // 返回上一页
            AppManager.getInstance().finishActivity();
        }
        return false;
    }
    
    @Override
    protected void onPause()
    {
        // Bugtags is paused before super.onPause and resumed after super.onResume, mirroring each
        // other.
        Bugtags.onPause(this);
        super.onPause();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        Bugtags.onResume(this);
    }
    
    public void gotoShoppingCart()
    {
    
    }
    
    /**
     * v is unused; it only lets this method serve as a View click handler.
     */
    public void reloadContent(View v)
    {
        loadContent();
    }

    public void loadContent()
    {
        
    }
    
    /**
     * Any previous instance is dismissed and replaced, so only one stays referenced.
     */
    public void showLoadingAnim()
    {
        dismissLoadingAnim();
        loadingDrugDialog = new LoadingDrugDialog(this);
        loadingDrugDialog.show();
    }
    
    /**
     * bundle may be null, and then no extras are added.
     */
    public void startForResultTargetActivity(Class<?> cls, Bundle bundle, int requestCode)
    {
        Intent intent = new Intent(this, cls);
        if (null != bundle)
        {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
    
    protected void startTargetActivity(Class<?> cls)
    {
        Intent intent = new Intent(BaseActivity.this, cls);
        startActivity(intent);
    }

    protected void startTargetActivityWithBundle(Class<?> cls, Bundle bundle)
    {
        Intent intent = new Intent(BaseActivity.this, cls);
        if (bundle != null)
        {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void hideSoftKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm)
        {
            // The decor view token is used so the keyboard hides whichever view has focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
