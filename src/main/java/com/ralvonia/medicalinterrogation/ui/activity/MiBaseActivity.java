/*
 * Shared base for the module's activities. After creation it makes the status bar transparent and
 * light, routes every Resources lookup through ResourcesWrapper, and sets an 18dp black title
 * font. When a subclass turns on showProgressBar before initContentView runs, a full-size
 * ProgressBarView is laid over the content below a top margin and reports retry taps to
 * repeatLoadData. Loading-visibility changes drive one shared progress dialog.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ralvonia.activity.TitleBarActivity;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.ui.window.ProgressBarView;
import com.ralvonia.ui.window.ShowProgressDialog;

import com.jaeger.library.StatusBarUtil;
import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;
import app.context.ContextManager;
import app.analytics.ResourcesWrapper;
import app.ui.popup.StatusViewConfig;
import app.util.ScreenUtils;
import app.util.ToastUtils;

public abstract class MiBaseActivity<T extends Presenter> extends TitleBarActivity<T> implements VisibilityListener, ProgressBarView.RepeatLoadDataListener {

    /**
     * 进度条
     */
    public ProgressBarView progressBar;

    /**
     * 是否显示进度条
     */
    public boolean showProgressBar = false;

    /**
     * 进度条距离上方的位置，默认45
     */
    public int topMarginDp = 45;

    /**
     * 进度条是否上方加statusbar的高度，true加，反之不加
     */
    public boolean statusBarPadding = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
    }

    @Override
    public Resources getResources() {
        return ResourcesWrapper.wrap(super.getResources());
    }

    @Override
    public void initContentView() {
        super.initContentView();
        setupProgressBar();
    }

    /**
     * showProgressBar, topMarginDp and statusBarPadding must be set before initContentView calls
     * this; later changes have no effect. Example: topMarginDp 45 at a density of 2 gives 90 px,
     * plus the status bar height when statusBarPadding is true.
     */
    private void setupProgressBar() {
        if (showProgressBar) {
            progressBar = new ProgressBarView(mActivity);
            progressBar.setBuilder(new StatusViewConfig()
                    .setNoNetworkResId(R.mipmap.mi_nonet_icon)
                    .setErrorResId(R.mipmap.mi_nonet_icon));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = ScreenUtils.dpToPx(this, topMarginDp);
            if (statusBarPadding) {
                layoutParams.topMargin += ScreenUtils.getStatusBarHeight(ContextManager.getContext());
            }
            // addContentView layers the bar on top of the existing content instead of replacing
            // it.
            addContentView(progressBar, layoutParams);
            progressBar.setRepeatLoadDataListener(this);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleFontSizeAndColor(ScreenUtils.dpToPx(ContextManager.getContext(),
                18.0F), Color.BLACK);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Showing checks isLoadingShowing first, so a repeated visible event does not open a
        // second dialog, and it skips the call while mActivity is null; hiding always goes through
        // hideDialog.
        if (visible) {
            if (!ShowProgressDialog.isLoadingShowing()) {
                if (mActivity != null) {
                    ShowProgressDialog.showLoading(mActivity, "", "");
                }
            }
        } else {
            ShowProgressDialog.hideDialog();
        }
    }

    public void showShortToast(String content) {
        // Empty or null text is dropped instead of showing a blank toast.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ToastUtils.showShort(ContextManager.getContext(), content);
    }

    /**
     * 设置状态栏
     *
     */
    public void setupStatusBar() {
        // Alpha 0 makes the status bar fully transparent over the content view, and light mode
        // switches the bar's icons to a dark style.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(android.R.id.content));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void repeatLoadData() {

    }
}
