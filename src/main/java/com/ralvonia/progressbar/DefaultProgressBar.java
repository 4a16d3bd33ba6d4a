/*
 * Shows one of four state views (loading, empty, error, no network) at a time, in containers the
 * factory supplies. Each view is created on first use, added at full size with a top margin
 * converted from dp, then reused. Every show call hides all existing views before making its own
 * visible. Button listeners are read only when a view is created, so they must be set before that
 * state is first shown. A loaded flag lets startOnlyOnce skip loading after a success or an empty
 * result.
 */
package com.ralvonia.progressbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.progressbar.impl.AbstractEmptyView;
import com.ralvonia.progressbar.impl.AbstractErrorView;
import com.ralvonia.progressbar.impl.AbstractLoadingView;
import com.ralvonia.progressbar.impl.AbstractNoNetView;
import com.ralvonia.progressbar.interfaces.IDefaultProgressBarFactory;
import com.ralvonia.progressbar.interfaces.IProgressBarController;
import com.ralvonia.progressbar.interfaces.IProgressView;
import com.ralvonia.progressbar.interfaces.OnButtonClickListener;

import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

/**
 * 通用progressBar
 *
 */
public class DefaultProgressBar implements IProgressView, IProgressBarController {
    /**
     * The factory supplies all views, containers and the margin, and is read only when a view is
     * first created.
     */
    private IDefaultProgressBarFactory factory;

    private AbstractLoadingView loadingView;
    private AbstractNoNetView noNetView;
    private AbstractErrorView errorView;
    private AbstractEmptyView emptyView;

    /**
     * Set true by loadSuccess and by the loadEmpty overloads that take arguments, and never reset.
     */
    private boolean loaded;

    private OnButtonClickListener errorButtonClickListener;

    private OnButtonClickListener noNetButtonClickListener;

    private OnButtonClickListener emptyButtonClickListener;

    /**
     * Fallback for any state whose own listener is null when its view is created.
     */
    private OnButtonClickListener repeatButtonClickListener;

    public DefaultProgressBar(IDefaultProgressBarFactory factory) {
        this.factory = factory;
    }

    /**
     * Null checks are needed because views exist only after their state has been shown once.
     */
    private void hideAllViews() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (noNetView != null) {
            noNetView.setVisibility(View.GONE);
        }
    }

    private void ensureEmptyView() {
        if (emptyView == null) {
            // Built once; later calls find emptyView set and reuse it.
            emptyView = factory.createEmptyView(); //新建一个用于展示emptyView的view
            ViewGroup.MarginLayoutParams params;
            if (factory.getEmptyViewContainer() instanceof FrameLayout) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // The factory's dp value becomes pixels for the current density, so 45dp at density 2
            // gives 90px.
            params.topMargin = DensityUtil.dip2px(ContextManager.getContext(), factory.getMarginTopDp());
            factory.getEmptyViewContainer().addView(emptyView, params);
            // The listener is bound here, once. Changing emptyButtonClickListener or the repeat
            // listener afterwards does not reach an existing view.
            emptyView.setOnEmptyButtonClickListener(emptyButtonClickListener == null ?
                    repeatButtonClickListener : emptyButtonClickListener);
        }
    }

    private void ensureErrorView() {
        if (errorView == null) {
            errorView = factory.createErrorView(); //新建一个用于展示errorView的view
            ViewGroup.MarginLayoutParams params;
            if (factory.getErrorViewContainer() instanceof FrameLayout) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.topMargin = DensityUtil.dip2px(ContextManager.getContext(), factory.getMarginTopDp());
            factory.getErrorViewContainer().addView(errorView, params);
            // The listener is bound once, with the same repeat fallback and timing rule as the
            // empty view.
            errorView.setOnErrorButtonClickListener(errorButtonClickListener == null ?
                    repeatButtonClickListener : errorButtonClickListener);
        }
    }

    private void ensureNoNetView() {
        if (noNetView == null) {
            noNetView = factory.createNoNetView(); //新建一个用于展示noNetView的view
            ViewGroup.MarginLayoutParams params;
            if (factory.getNoNetViewContainer() instanceof FrameLayout) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.topMargin = DensityUtil.dip2px(ContextManager.getContext(), factory.getMarginTopDp());
            factory.getNoNetViewContainer().addView(noNetView, params);
            // The listener is bound once, with the same repeat fallback and timing rule as the
            // empty view.
            noNetView.setOnNoNetButtonClickListener(noNetButtonClickListener == null ?
                    repeatButtonClickListener : noNetButtonClickListener);
        }
    }


    @Override
    public void error() {
        // The view is created before hiding, so the new view is hidden with the rest and then
        // shown. Error states leave loaded unchanged.
        ensureErrorView();
        hideAllViews();
        errorView.setVisibility(View.VISIBLE);
        errorView.error();
    }

    @Override
    public void loadEmpty(String message) {
        // An empty result counts as loaded, so startOnlyOnce will not show the loading view again.
        loaded = true;
        ensureEmptyView();
        hideAllViews();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.loadEmpty(message);
    }

    @Override
    public void error(String message) {
        ensureErrorView();
        hideAllViews();
        errorView.setVisibility(View.VISIBLE);
        errorView.error(message);
    }

    @Override
    public void loadEmpty(String message, int resId) {
        loaded = true;
        ensureEmptyView();
        hideAllViews();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.loadEmpty(message, resId);
    }

    @Override
    public void error(String message, int resId) {
        ensureErrorView();
        hideAllViews();
        errorView.setVisibility(View.VISIBLE);
        errorView.error(message, resId);
    }

    @Override
    public void loadEmpty(String title, String message, int resId) {
        loaded = true;
        ensureEmptyView();
        hideAllViews();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.loadEmpty(title, message, resId);
    }

    @Override
    public void error(String title, String message, int resId) {
        ensureErrorView();
        hideAllViews();
        errorView.setVisibility(View.VISIBLE);
        errorView.error(title, message, resId);
    }

    @Override
    public void error(Throwable e) {
        // Network-type exceptions go to the no-network view. SocketTimeoutException is not a
        // SocketException, so it is listed separately. A null or any other throwable shows the
        // generic error.
        if (e instanceof UnknownHostException
                || e instanceof ProtocolException
                || e instanceof SocketException
                || e instanceof SocketTimeoutException
                || e instanceof UnknownServiceException) {
            noNet();
        } else {
            error();
        }
    }

    @Override
    public void loadEmpty() {
        ensureEmptyView();
        hideAllViews();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.loadEmpty();
    }

    @Override
    public void loadSuccess() {
        // Leaves no state view visible.
        loaded = true;
        hideAllViews();
    }

    @Override
    public void noNet() {
        ensureNoNetView();
        hideAllViews();
        noNetView.setVisibility(View.VISIBLE);
        noNetView.noNet();
    }

    @Override
    public void setOnEmptyButtonClickListener(OnButtonClickListener listener) {
        this.emptyButtonClickListener = listener;
    }

    @Override
    public void setOnErrorButtonClickListener(OnButtonClickListener listener) {
        this.errorButtonClickListener = listener;
    }

    @Override
    public void setOnNoNetButtonClickListener(OnButtonClickListener listener) {
        this.noNetButtonClickListener = listener;
    }

    @Override
    public void setOnRepeatButtonClickListener(OnButtonClickListener listener) {
        this.repeatButtonClickListener = listener;
    }

    @Override
    public void startLoading() {
        // Created the same way as the other views, but without a button listener.
        if (loadingView == null) {
            loadingView = factory.createLoadingView(); //新建一个用于展示loadingView的view
            ViewGroup.MarginLayoutParams params;
            if (factory.getLoadingContainer() instanceof FrameLayout) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.topMargin = DensityUtil.dip2px(ContextManager.getContext(), factory.getMarginTopDp());
            factory.getLoadingContainer().addView(loadingView, params);
        }
        hideAllViews();
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
    }

    @Override
    public boolean startOnlyOnce() {
        // Returns true only when it showed loading: the first call before any success shows it,
        // and calls after loadSuccess return false.
        if (loaded) {
            return false;
        } else {
            startLoading();
            return true;
        }
    }
}
