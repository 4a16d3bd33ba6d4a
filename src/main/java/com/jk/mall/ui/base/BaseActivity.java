/*
 * Common activity base that adds progress-dialog, toast and full-screen loading helpers on top of
 * the progress-view activity. It also wraps every Resources lookup, makes the status bar
 * translucent with dark icons, and copies the stored login name and user id into static session
 * fields before the superclass onCreate runs.
 */
package com.jk.mall.ui.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralvonia.mvp.ui.BaseProgressViewActivity;
import com.ralvonia.ui.window.ProgressBarView;
import com.ralvonia.ui.window.ShowProgressDialog;

import app.util.NetworkUtils;
import app.util.ToastUtils;

import app.base.presenter.Presenter;

import app.ui.popup.FullViewLoader;
import app.mall.loading.LoadingView;
import app.analytics.ResourcesWrapper;
import app.mall.util.UserPreferences;
import app.mall.util.UserSessionManager;
import com.jaeger.library.StatusBarUtil;
/**
 * 基础Activity
 */
public abstract class BaseActivity<T extends Presenter> extends BaseProgressViewActivity<T> implements LoadingView, ProgressBarView.RepeatLoadDataListener {


    @Override
    public void dismissDialog() {
        ShowProgressDialog.hideDialog();
    }

    @Override
    public Resources getResources() {
        // Wraps the resources again on each call rather than caching them.
        return ResourcesWrapper.wrap(super.getResources());
    }

    @Override
    public void initContentView() {
        // The superclass must set the content view first, because the next line looks up
        // android.R.id.content; the 0 is the status bar alpha.
        super.initContentView();
        //状态栏与布局重合
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(android.R.id.content));

        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //基础数据的获取
        UserSessionManager.loginName = UserPreferences.getInstance().getLoginName();
        // Both session fields are filled before super.onCreate, so anything the superclass does
        // during creation already sees the current user.
        UserSessionManager.userId = UserPreferences.getInstance().getUserId();
        super.onCreate(savedInstanceState);
    }

    public void showFullViewLoading(boolean isLoading, FullViewLoader fullViewLoader) {
        // Without a connection, noNet() runs instead, and neither startLoading nor the loader
        // callback is invoked.
        if (NetworkUtils.isConnected(mActivity)) {
            if (isLoading) {
                startLoading();
            }
            // A null loader is allowed and just skips the full-view callback.
            if (fullViewLoader != null) {
                fullViewLoader.fullViewLoading();
            }
        } else {
            noNet();
        }
    }


    @Override
    public void showDialog(String message) {
        // A null or empty message falls back to the default loading text.
        message = TextUtils.isEmpty(message) ? "数据加载中" : message;
        ShowProgressDialog.showLoadingDefault(mActivity, message, "");
    }

    @Override
    public void repeatLoadData() {

    }

    @Override
    public void showToast(String msg) {
        // Returns silently when no activity is attached, so no toast is shown.
        if (this.mActivity == null) {
            return;
        }
        ToastUtils.show(mActivity, msg);
    }
}
