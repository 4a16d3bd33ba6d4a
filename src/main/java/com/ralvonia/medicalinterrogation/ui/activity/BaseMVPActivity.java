/*
 * Base for presenter-driven activities that wraps each subclass layout in a FrameLayout root and
 * makes the status bar translucent. It can also lay a ProgressBarView over the content below the
 * top 45dp. The LoadingView callbacks startLoading, noNet, loadSuccess and showError forward to
 * that overlay. When no overlay exists, these callbacks do nothing. The class also logs every
 * lifecycle callback, sends toasts and loading dialogs through shared utilities, and returns
 * wrapped Resources.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.mvp.ui.JkApiBaseActivity;
import com.ralvonia.ui.window.ProgressBarView;
import com.ralvonia.ui.window.ShowProgressDialog;

import androidx.annotation.Nullable;

import app.util.ScreenUtils;
import app.util.ToastUtils;

import app.analytics.ResourcesWrapper;

import app.base.presenter.Presenter;

import app.base.ui.LoadingView;
import interrogation.view.ToastView;

public abstract class BaseMVPActivity<T extends Presenter> extends JkApiBaseActivity<T> implements ToastView, ProgressBarView.RepeatLoadDataListener, LoadingView {

    /**
     * Must be set to false before initContentView runs to skip the overlay; progressBarView then
     * stays null, and the loading-state callbacks have no effect.
     */
    public boolean showProgressBar = true;
    public ProgressBarView progressBarView;

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The overlay fills the parent except for a top margin of 45dp, converted to pixels for this
     * screen, which leaves the top strip visible.
     */
    private void addProgressBar(FrameLayout frameLayout) {
        if (showProgressBar) {
            progressBarView = new ProgressBarView(this.mActivity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = ScreenUtils.dpToPx(this, 45.0f);

            // Added after the subclass layout is inflated, so the overlay is drawn on top of that
            // content.
            frameLayout.addView(progressBarView, layoutParams);
            // Retry taps on the overlay arrive at repeatLoadData, which is empty here and needs
            // overriding to reload.
            progressBarView.setRepeatLoadDataListener(this);
        }
    }

    @Override
    public void startLoading() {
        if (progressBarView != null) progressBarView.startLoading();
    }

    @Override
    public void noNet() {
        if (progressBarView != null) progressBarView.noNet();
    }

    @Override
    public void loadSuccess() {
        if (progressBarView != null) {
            progressBarView.loadSuccess();
        }
    }

    /**
     * The message is not shown; the only effect is switching the overlay to its failure state.
     */
    @Override
    public void showError(String errMsg) {
        if (progressBarView != null) {
            progressBarView.loadFail();
        }
    }

    @Override
    public void repeatLoadData() {

    }

    @Override
    public void showLoading(String msg) {
        // The dialog is shown with an empty string as its third argument.
        ShowProgressDialog.showLoading(this.mActivity, msg, "");
    }

    @Override
    public void dismissLoading() {
        ShowProgressDialog.hideDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs under the runtime class's simple name, so each entry identifies the concrete
        // subclass and not this base.
        LogUtils.i(LogUtils.LogType.CUSTOMER_ACTION, this.getClass().getSimpleName() + " onCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.i(LogUtils.LogType.CUSTOMER_ACTION, this.getClass().getSimpleName() + " onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i(LogUtils.LogType.CUSTOMER_ACTION, this.getClass().getSimpleName() + " onPaused");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(LogUtils.LogType.CUSTOMER_ACTION, this.getClass().getSimpleName() + " onResumed");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i(LogUtils.LogType.CUSTOMER_ACTION, this.getClass().getSimpleName() + " onStopped");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtils.i(LogUtils.LogType.CUSTOMER_ACTION, this.getClass().getSimpleName() + " onRestart");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(LogUtils.LogType.CUSTOMER_ACTION, this.getClass().getSimpleName() + " onDestroyed");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initContentView() {
        // 创建 根布局容器
        FrameLayout frameLayout = new FrameLayout(this);
        //渲染 子类的布局
        LayoutInflater.from(this).inflate(getLayout(), frameLayout);

        setContentView(frameLayout);
        // Uses alpha 0, so the status bar is fully transparent over the root frame.
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, frameLayout);
        com.jaeger.library.StatusBarUtil.setLightMode(this);
        //状态布局
        addProgressBar(frameLayout);
    }

    /***
     *  返回经过统一包装的 Resources
     */
    @Override
    public Resources getResources() {
        // Every resource lookup made through this activity goes through the wrapper.
        return ResourcesWrapper.wrap(super.getResources());
    }

    /**
     * Toast弹框统一接口
     */
    @Override
    public void showToast(String message) {
        ToastUtils.show(this.mActivity, message);
    }
}
