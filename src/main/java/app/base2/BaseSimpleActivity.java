/*
 * Concrete, lighter base screen. It keeps the Bugtags forwarding, wrapped resources, ActivityStack
 * registration, back-key handling and one progress dialog from the abstract base in this package.
 * It has no setup hooks, network check or status-bar styling, so subclasses do their own setup
 * after super.onCreate.
 */
package app.base2;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.bugtags.library.Bugtags;

import androidx.fragment.app.FragmentActivity;

import app.image.LoadingDialogFactory;
import app.analytics.ResourcesWrapper;
import app.activity2.ActivityStack;

public class BaseSimpleActivity extends FragmentActivity {

    public final String tag = getClass().getSimpleName();

    /**
     * Built in onCreate, cleared by releaseResources, and rebuilt by showProgressDialog when null.
     */
    public Dialog progressDialog;

    /**
     * Empty default, reached through reloadContent.
     */
    public void onRetry() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Resources getResources() {
        return ResourcesWrapper.wrap(super.getResources());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the abstract base, the dialog here is built before the activity is pushed onto
        // the stack.
        if (progressDialog == null) {
            progressDialog = LoadingDialogFactory.createCancelableLoadingDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        ActivityStack.getInstance().push(this);
    }

    @Override
    public void onDestroy() {
        // The activity leaves the stack before its dialog is released and before the framework
        // teardown.
        ActivityStack.getInstance().remove(this);
        releaseResources();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called, so back is handled only by finishLast; every key
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStack.getInstance().finishLast();
        }
        return false;
    }

    @Override
    public void onPause() {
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
        // The View parameter matches the android:onClick signature and is not read.
        onRetry();
    }


    /**
     * 释放资源
     */
    public void releaseResources() {
        // Dismisses the dialog first so that a showing dialog is not dropped while still on
        // screen.
        dismissProgressDialog();

        progressDialog = null;
    }

    /**
     * 隐藏对话框
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgressDialog() {
        // Any showing dialog is dismissed first. A new one is built only if releaseResources
        // cleared the field.
        this.dismissProgressDialog();
        if (progressDialog == null) {
            progressDialog = LoadingDialogFactory.createCancelableLoadingDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }
}
