/*
 * Abstract base screen that fixes the setup order in onCreate. It registers the activity in the
 * shared ActivityStack and builds the loading dialog. It then runs the subclass hooks initParams,
 * initView and initListeners. Last, it either reports that there is no network or loads remote and
 * then local data. It also sends touch, pause and resume events to Bugtags, wraps the Resources it
 * returns, and sends the back key to the activity stack. It owns two loading dialogs, which
 * releaseResources dismisses and drops during onDestroy.
 */
package app.base2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bugtags.library.Bugtags;
import com.ralvonia.fragment.shoppingcart.LoadingDrugDialog;

import androidx.fragment.app.FragmentActivity;

import app.util.ToastUtils;

import app.image.NetworkUtils;
import app.image.LoadingDialogFactory;
import com.jaeger.library.StatusBarUtil;
import app.activity2.ActivityStack;
import app.analytics.ResourcesWrapper;
public abstract class BaseActivity2 extends FragmentActivity {

    /**
     * Holds the simple name of the runtime subclass, not of this base class, so each screen gets
     * its own tag.
     */
    public final String tag = getClass().getSimpleName();

    /**
     * Created in onCreate and set to null by releaseResources; showProgressDialog builds a new one
     * if it finds null.
     */
    public Dialog progressDialog;
    /**
     * Stays null until showDrugLoadingDialog first runs, and becomes null again after
     * releaseResources.
     */
    private LoadingDrugDialog drugLoadingDialog;

    /**
     * 初始化传递进来的参数
     */
    public abstract void initParams();

    /**
     * 给View绑定数据
     */
    public abstract void initView();

    /**
     * 刷新本地缓存的数据
     */
    public abstract void loadLocalData();

    /**
     * 加载远程数据
     */
    public abstract void loadRemoteData();

    /**
     * Empty by default, and onCreate in this class does not call it.
     */
    public void onAfterCreate() {

    }

    /**
     * 初始化监听事件
     */
    public abstract void initListeners();

    /**
     * onCreate calls this instead of both load methods when there is no network, after dismissing
     * the progress dialog.
     */
    public abstract void onNetworkUnavailable();

    /**
     * Empty by default; it is reached through reloadContent.
     */
    public void onRetry() {

    }

    /**
     * 以Toast显示提示
     */
    @SuppressLint("InflateParams")
    public void showToast(final String content) {
        ToastUtils.show(BaseActivity2.this, content);
    }

    /**
     * A dialog that is still showing is dismissed before the field is overwritten, so a replaced
     * dialog is never left on screen. A new dialog is built on every call.
     */
    public void showDrugLoadingDialog() {
        dismissDrugLoadingDialog();
        drugLoadingDialog = new LoadingDrugDialog(this);
        drugLoadingDialog.show();
    }

    /** 跳转到下一个Activity
     *
     * @param clazz 下一个Activity的Class
     * @param bundle 携带的数据
     */
    public void openActivityForResult(Class clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(BaseActivity2.this, clazz);

        // With a null bundle the activity starts with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back through onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }

    /** 跳转到下一个Activity，无数据携带
     *
     * @param clazz 下一个Activity的Class
     */
    public void openActivity(Class clazz) {
        Intent intent = new Intent(BaseActivity2.this, clazz);
        startActivity(intent);
    }

    public void openActivityWithBundle(Class clazz, Bundle bundle) {
        Intent intent = new Intent(BaseActivity2.this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Bugtags sees every touch before normal dispatch, and the framework's return value is
        // kept unchanged.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Resources getResources() {
        // The wrapper is applied on every call, so all resource lookups from this activity go
        // through ResourcesWrapper.
        return ResourcesWrapper.wrap(super.getResources());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is pushed before the hooks run, so it is already on the stack while they
        // execute; onDestroy removes it.
        ActivityStack.getInstance().push(this);

        // The dialog is built before the subclass hooks run, so they can use progressDialog
        // directly.
        progressDialog = LoadingDialogFactory.createCancelableLoadingDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        // The order matters: parameters are read first, then views are bound, then listeners are
        // attached to those views.
        initParams();
        initView();
        initListeners();
        // When offline, neither load method runs, and any dialog the hooks showed is dismissed.
        // When online, remote data is requested before local data.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            dismissProgressDialog();
            onNetworkUnavailable();
        } else {
            loadRemoteData();
            loadLocalData();
        }
        // This runs after the hooks. The 0 is the status bar alpha, and the content view is the
        // one offset below the status bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(
                android.R.id.content));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void onDestroy() {
        // The activity leaves the stack before its dialogs are released and before the framework's
        // own teardown.
        ActivityStack.getInstance().remove(this);
        releaseResources();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called, so closing on back depends on finishLast. Every key,
        // back or not, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStack.getInstance().finishLast();
        }
        return false;
    }

    @Override
    public void onPause() {
        // Bugtags is paused before super.onPause and resumed after super.onResume, which mirrors
        // the order of the two calls.
        Bugtags.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Bugtags.onResume(this);
    }

    /**
     * 在网络数据加载失败时，点击页面重试加载网络数据，重试方法体需在派生类中实现
     */
    public void reloadContent(View v) {
        // The View parameter gives the signature that android:onClick needs; it is not read.
        onRetry();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token is used, so the keyboard hides whichever view has focus;
            // nothing happens if the service is absent.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 释放资源
     */
    public void releaseResources() {
        // After this, showProgressDialog builds a fresh dialog; showDrugLoadingDialog builds one
        // in any case.
        dismissProgressDialog();
        dismissDrugLoadingDialog();
        progressDialog = null;
        drugLoadingDialog = null;
    }

    /**
     * 隐藏对话框
     */
    public void dismissProgressDialog() {
        // Does nothing when the dialog is null or not showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgressDialog() {
        // Any showing dialog is dismissed first. A new one is built only when releaseResources has
        // cleared the field.
        this.dismissProgressDialog();
        if (progressDialog == null) {
            progressDialog = LoadingDialogFactory.createCancelableLoadingDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    public void dismissDrugLoadingDialog() {
        if (drugLoadingDialog != null && drugLoadingDialog.isShowing()) {
            drugLoadingDialog.dismiss();
        }
    }

    /**
     * 获取Intent绑定的数据
     */
    public Bundle getIntentExtras() {
        // Returns null when the activity was started with no extras, for example through
        // openActivity.
        return this.getIntent().getExtras();
    }
}
