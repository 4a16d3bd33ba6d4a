/*
 * Base for this module's activities. onCreate inflates the subclass layout, overlays an optional
 * progress bar, makes the status bar translucent with light mode, binds views and prepares a
 * loading dialog, then calls initData and initViews in that order. Each instance is registered
 * with AppManager from onCreate until onDestroy, and touch, pause and resume events are reported
 * to Bugtags.
 */
package com.ralvonia.coupon.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ralvonia.api.utils.DensityUtil;

import com.app.util.LoadingDialog;
import com.bugtags.library.Bugtags;
import com.jaeger.library.StatusBarUtil;
import com.ralvonia.manager.AppManager;
import app.login.UserFontChangeUtils;
import com.ralvonia.view.ProgressBarView;


public abstract class BaseActivity extends FragmentActivity {
    protected ProgressBarView progressBarView;
    /**
     * Read only once, inside onCreate, so a subclass must set it to false in its field initializer
     * or constructor to skip the progress bar.
     */
    protected boolean showProgressBar = true;

    protected Dialog loadingDialog;
    protected Context context;
    protected Unbinder unbinder;


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        context = this;
        setContentView(getLayoutId(savedInstanceState));
        initProgressBar();
        StatusBarUtil.setTranslucentForImageView(this, 0,
                findViewById(android.R.id.content));
        StatusBarUtil.setLightMode(this);
        // Binding comes after setContentView so the bound views already exist in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        loadingDialog = LoadingDialog.showLoadingDialog(this.context);
        initData();
        initViews();
    }

    /**
     * Adds the bar on top of the content, filling the window except for a top margin of 50dp
     * converted to pixels.
     */
    private void initProgressBar() {
        if (showProgressBar) {
            progressBarView = new ProgressBarView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = DensityUtil.dip2px(this, 50);
            addContentView(progressBarView, params);
        }
    }

    protected abstract int getLayoutId(@Nullable Bundle bundle);

    protected abstract void initData();

    protected abstract void initViews();

    /**
     * Creates the dialog if it is still null, and shows it only when it is not already showing, so
     * repeated calls show it once.
     */
    public void showDialog() {
        if (loadingDialog == null){
            loadingDialog = LoadingDialog.createLoadingDialog(this);
        }
        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        //禁止字体随系统设置改变
        UserFontChangeUtils.INSTANCE.forbidFontChange(resources);
        return resources;
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
        // Views are unbound after super.onDestroy; unbinder is assigned in onCreate, which must
        // have run first.
        unbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
    }
}
