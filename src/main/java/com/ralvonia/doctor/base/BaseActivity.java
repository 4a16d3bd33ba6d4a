/*
 * Base screen for the app's activities. onCreate registers the activity with AppManager, builds
 * its loading dialogs, then runs the subclass hooks once, taking the load branch or the no-network
 * branch according to a single network check. onDestroy reverses this: it unregisters the
 * activity, cancels Volley requests tagged with it, and dismisses the dialogs. Touch, pause and
 * resume events are passed to Bugtags, and every Resources lookup goes through
 * UserFontChangeUtils. Requests queued through addRequest share this activity as their tag, which
 * is how onDestroy finds the ones still pending.
 */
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

import app.login.UserFontChangeUtils;

import cn.ralvonia.api.utils.ToastUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.util.LoadingDialog;
import com.app.util.LoadingDialogs;
import com.app.util.Utils;
import com.bugtags.library.Bugtags;
import com.jaeger.library.StatusBarUtil;
import com.ralvonia.fragment.shoppingcart.LoadingDrugDialog;
import com.ralvonia.analytics.AnalyticsInitializer;
import com.ralvonia.manager.AppManager;

/**
 * Subclass hooks run in a fixed order in onCreate: readIntentParams, initView, initListeners, then
 * either showNetworkError or prepareData followed by loadData2. The legacy (v1) screens use other
 * names for the same steps; those hooks are called in the same order around them (extras, layout,
 * title, views, listeners, data, network state, after-init), and each screen overrides one family.
 */
public abstract class BaseActivity extends FragmentActivity
{
    /**
     * getClass() gives the runtime subclass, so each screen logs under its own class name.
     */
    protected final String TAG = getClass().getSimpleName();
    public Dialog dialog;
    /**
     * Made anew by each showLoadingAnim call and kept apart from dialog, so the two loading views
     * are shown and dismissed separately.
     */
    private LoadingDrugDialog loadingDrugDialog;
    /** Loading dialogs of the legacy screens, made in onCreate before any hook runs. */
    public Dialog progressDialog;
    public Dialog loadingDialog;
    
    @SuppressLint("InflateParams")
    protected void showToast(String content)
    {
        ToastUtil.showShort(this, content);
    }
    
    protected Bundle getIntentExtras()
    {
        // Returns null when the intent carries no extras; getExtras below returns an empty Bundle
        // in that case.
        return getIntent().getExtras();
    }
    
    /**
     * All loading dialogs are dismissed, then the first two have their references dropped. Nothing
     * is then left showing on a destroyed window.
     */
    public void dialogDestroy()
    {
        dialogDismiss();
        dismissLoadingAnim();
        if (null != progressDialog && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        if (null != loadingDialog && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
        // progressDialog and loadingDialog keep their references here; only dialog and
        // loadingDrugDialog are cleared.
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
    
    public void dialogShow()
    {
        // A dialog that is already showing is dismissed and shown again, so repeated calls never
        // stack two copies. It is only rebuilt when dialogDestroy has set it to null.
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
        // Each touch is reported to Bugtags before normal dispatch, and super's result is returned
        // unchanged.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    public Resources getResources()
    {
        Resources res = super.getResources();
        // forbidFontChange is applied on every call before the Resources are handed back, so each
        // lookup by this activity sees its effect.
        UserFontChangeUtils.INSTANCE.forbidFontChange(res);
        return res;
    }
    
    protected void initView() {}
    
    protected void initListeners() {}
    
    protected void loadData2() {}
    
    protected void prepareData() {}
    
    protected void readIntentParams() {}
    
    protected void showNetworkError() {}
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registration comes first and onDestroy removes it, so the two calls stay paired for
        // every instance.
        AppManager.getInstance().addActivity(this);
        // The dialogs exist before any hook runs, so a hook may call dialogShow or use
        // progressDialog and loadingDialog at once.
        dialog = LoadingDialog.createLoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        progressDialog = LoadingDialogs.create(this);
        loadingDialog = LoadingDialogs.createLoadingDialog(this);
        readIntentParams();
        initExtras();
        initParams();
        setupExtra();
        setLayout();
        setContentLayout();
        initLayout();
        initContentView();
        setupHeader();
        initTitle();

        initView();
        initViews();
        findViews();
        initListeners();
        initListener();
        setListeners();
        bindListeners();
        initEvents();
        initAdapter();
        initPresenter();
        initData();
        setupData();
        // Network state is checked once per creation. When offline, the open dialog is closed and
        // only the three no-network hooks run; none of the load hooks run.
        if (!Utils.isNetworkAvailable(getApplicationContext()))
        {
            dialogDismiss();
            showNetworkError();
            showNoNetworkView();
            showNoNetView();
        }
        else
        {
            prepareData();
            loadData2();
            hideNoNetworkView();
            showContentView();
            onPreLoad();
            loadData();
            loadAskDetail();
            onPostLoad();
        }
        // These three hooks run in both branches, after loading or the network error view.
        afterInit();
        afterViews();
        initOthers();
        // This runs after all hooks, so the content view set by the layout hooks is already in
        // place when the status bar is styled.
        StatusBarUtil.setTranslucentForImageView(this, 0, this.findViewById(android.R.id.content));
            StatusBarUtil.setLightMode(this);
    }
    
    @Override
    protected void onDestroy()
    {
        // Unregisters first, cancels this screen's tagged requests so no response arrives after
        // teardown, runs the release hooks, and closes dialogs before super.onDestroy.
        AppManager.getInstance().removeActivity(this);
        AnalyticsInitializer.cancelAll(this);
        releaseData();
        releaseResources();
        dialogDestroy();
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key acts, through AppManager. Every key returns false, so none is reported
        // as handled here.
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
        Bugtags.onPause(this);
        // onPageHidden runs before super.onPause, while onPageShown below runs after
        // super.onResume.
        onPageHidden();
        super.onPause();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        Bugtags.onResume(this);
        onPageShown();
    }
    
    public void gotoShoppingCart()
    {
    
    }
    
    public void reloadContent(View v)
    {
        loadContent();
    }

    public void loadContent()
    {
        
    }
    
    public void showLoadingAnim()
    {
        // Any dialog already showing is dismissed first, and each call creates a new
        // LoadingDrugDialog.
        dismissLoadingAnim();
        loadingDrugDialog = new LoadingDrugDialog(this);
        loadingDrugDialog.show();
    }
    
    public void startForResultTargetActivity(Class<?> cls, Bundle bundle, int requestCode)
    {
        // With a null bundle the intent has no extras; requestCode is what onActivityResult
        // receives back.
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
        // The decor view's token is used, so the keyboard closes whichever view holds focus;
        // nothing happens if the service is unavailable.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm)
        {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    // Hooks of the legacy screens, in the order onCreate calls them; each does nothing here.
    protected void initExtras() {}
    protected void initParams() {}
    protected void setupExtra() {}
    protected void setLayout() {}
    protected void setContentLayout() {}
    protected void initLayout() {}
    protected void initContentView() {}
    protected void setupHeader() {}
    protected void initTitle() {}
    protected void initViews() {}
    protected void findViews() {}
    protected void initListener() {}
    protected void setListeners() {}
    protected void bindListeners() {}
    protected void initEvents() {}
    protected void initAdapter() {}
    protected void initPresenter() {}
    protected void initData() {}
    protected void setupData() {}
    protected void showNoNetworkView() {}
    protected void showNoNetView() {}
    protected void hideNoNetworkView() {}
    protected void showContentView() {}
    protected void onPreLoad() {}
    protected void loadData() {}
    protected void loadAskDetail() {}
    protected void onPostLoad() {}
    protected void afterInit() {}
    protected void afterViews() {}
    protected void initOthers() {}
    protected void onPageShown() {}
    protected void onPageHidden() {}
    protected void releaseData() {}
    protected void releaseResources() {}
    // State callbacks some legacy screens declare; the screens call them themselves.
    protected void onDataLoaded() {}
    protected void onDataEmpty() {}
    protected void onNetworkError() {}
    protected void onRetry() {}
    protected void refreshData() {}
    protected void refreshView() {}
    protected void onLoadSuccess() {}
    protected void onLoadFailure() {}
    protected void onRefreshState() {}
    protected void onLoadState() {}
    protected void onErrorState() {}

    protected Bundle getExtras()
    {
        Bundle extras = getIntent().getExtras();
        // Callers can read keys straight away; a missing key then yields the Bundle's default
        // rather than a null Bundle.
        return extras != null ? extras : new Bundle();
    }

    /** Starts cls with the bundle as extras (none when it is null). */
    protected void openActivity(Class<?> cls, Bundle bundle)
    {
        startTargetActivityWithBundle(cls, bundle);
    }

    /** Queues a Volley request, tagged with this screen so that onDestroy cancels what is left. */
    protected void addRequest(Request<?> request)
    {
        AnalyticsInitializer.add(request, this);
    }

    protected void addToRequestQueue(Request<?> request)
    {
        // Alias of addRequest, so requests get the same tag and the same cancellation in
        // onDestroy.
        addRequest(request);
    }

    /** Closes the loading dialogs and tells the user the request failed. */
    protected Response.ErrorListener defaultErrorListener()
    {
        // Only progressDialog and loadingDialog are closed here; dialog and the drug loading
        // dialog stay as they are.
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                progressDialog.dismiss();
                loadingDialog.dismiss();
                showToast("网络不给力，请稍后再试");
            }
        };
    }

    /**
     * This and the four methods below each return a new defaultErrorListener, so overriding
     * defaultErrorListener changes all five.
     */
    protected Response.ErrorListener errorListener()
    {
        return defaultErrorListener();
    }

    protected Response.ErrorListener getErrorListener()
    {
        return defaultErrorListener();
    }

    protected Response.ErrorListener createErrorListener()
    {
        return defaultErrorListener();
    }

    protected Response.ErrorListener createDefaultErrorListener()
    {
        return defaultErrorListener();
    }

    protected Response.ErrorListener createLoadMoreErrorListener()
    {
        return defaultErrorListener();
    }
}
