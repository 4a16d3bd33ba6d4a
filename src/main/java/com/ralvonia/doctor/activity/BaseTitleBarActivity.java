/*
 * A base screen that puts the subclass layout under a shared root that holds a title bar. It wires
 * the return arrow, the title and the status bar style, and offers an optional full-screen
 * progress view with loading, empty and no-network states. Subclasses supply getLayout and
 * getTitleRes, then call super.initViews before using titleBar. The visibility and action
 * callbacks either show or hide a loading dialog or switch the progress view's state. Every
 * resources lookup passes through ResourcesWrapper, and the lifecycle hooks report touches, pause
 * and resume to Bugtags.
 */
package com.ralvonia.doctor.activity;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bugtags.library.Bugtags;
import com.ralvonia.doctor.R;
import com.ralvonia.mvp.ui.JkApiBaseActivity;
import com.ralvonia.ui.widget.TitleBar;
import com.ralvonia.ui.window.ProgressBarView;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.analytics.ResourcesWrapper;
import com.jaeger.library.StatusBarUtil;
import app.base.presenter.Presenter;
import app.base.ui.listener.ActionListener;
import app.base.ui.listener.VisibilityListener;
import app.ui.popup.FullViewLoader;
import app.util.NetworkUtils;
import app.util.ScreenUtils;

/**
 * 只有标题栏的页面基类
 */

public abstract class BaseTitleBarActivity<T extends Presenter> extends JkApiBaseActivity<T> implements VisibilityListener, ActionListener {

    /**
     * Assigned in initViews. It is null before that runs.
     */
    public TitleBar titleBar;
    public LinearLayout titleBarRoot;
    /**
     * Stays null until addProgressBar is called. The callbacks below check for null, but
     * showLoadingOrNoNet does not.
     */
    public ProgressBarView progressBarView;
    /**
     * Margins in dp that addProgressBar converts to pixels. The default top margin of 45 leaves
     * the title bar visible above the progress view.
     */
    public int topMarginDp = 45;
    public int bottomMarginDp = 0;
    /**
     * Return 0 or less to skip setting the title in initViews, so a subclass can set it later.
     */
    public abstract @StringRes
    int getTitleRes();

    @Override
    public void initContentView() {
        // Inflating the subclass layout with root as its parent also attaches it, so the screen
        // content appears below the title bar that the root layout provides.
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_root_view, null);
        LayoutInflater.from(this).inflate(getLayout(), root);
        setContentView(root);
    }

    @Override
    public void onRetry() {
        if (progressBarView != null) {
            progressBarView.loadEmpty();
        }
    }

    @Override
    public void onCancel() {
        if (progressBarView != null) {
            progressBarView.noNet();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            // The loading dialog is shown or hidden here, independent of progressBarView.
            ShowProgressDialog.showLoading(mActivity, "数据加载中", "");
        } else {
            ShowProgressDialog.hideDialog();
        }
    }

    @Override
    public void onConfirm() {
        if (progressBarView != null) {
            progressBarView.loadSuccess();
        }
    }

    @Override
    public void initViews() {

        // The status bar is made translucent over the content view with alpha 0, and light mode
        // gives it dark icons.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(android.R.id.content));
        StatusBarUtil.setLightMode(this);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setOnReturnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The return arrow closes the screen, then reports the click to analytics.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // This calls getTitleRes twice, so a subclass should return a constant.
        if (getTitleRes() > 0) {
            titleBar.setTitle(getTitleRes());
        }
        titleBarRoot = findViewById(R.id.ll_title_layout_root);
        //设置背景颜色
        titleBarRoot.setBackgroundColor(getResources().getColor(R.color.bj_live_base_bg_color));
    }

    public void addProgressBar(ProgressBarView.RepeatLoadDataListener dataListener) {
        // Each call adds a new view over the content. Calling it twice stacks two progress views.
        progressBarView = new ProgressBarView(mActivity);
        progressBarView.setRepeatLoadDataListener(dataListener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // For example, 45 dp on a screen with density 2 gives a top margin of 90 px, assuming
        // dpToPx multiplies by density.
        params.topMargin = ScreenUtils.dpToPx(this, topMarginDp);
        params.bottomMargin = ScreenUtils.dpToPx(this, bottomMarginDp);
        addContentView(progressBarView, params);
    }

    /**
     * Requires addProgressBar to have run first. Offline, the loader is never started and only the
     * no-network state is shown.
     */
    public void showLoadingOrNoNet(@NonNull FullViewLoader loader) {
        if (NetworkUtils.isConnected(mActivity)) {
            progressBarView.startLoading();
            loader.fullViewLoading();
        } else {
            progressBarView.noNet();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Every touch is passed to Bugtags before normal dispatch, and the dispatch result is
        // returned unchanged.
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public Resources getResources() {
        // The base resources are wrapped again on every call.
        return ResourcesWrapper.wrap(super.getResources());
    }

    @Override
    public void onDestroy() {
        // The shared loading dialog is released before the activity is torn down.
        ShowProgressDialog.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bugtags.onResume(this);
    }
}
