/*
 * Shows one of four state views (loading, empty, error, no network) inside containers from a
 * ViewFactory, creating each view the first time its state is requested and reusing it afterwards.
 * Every public state method follows one order: make sure the view exists, hide all existing views,
 * then show the requested one and pass the arguments on to it. A loaded flag lets startOnlyOnce
 * skip the loading view after data has arrived. Button listeners are stored here and bound to a
 * view only when that view is created.
 */
package app.loading;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvonia.progressbar.impl.AbstractEmptyView;
import com.ralvonia.progressbar.impl.AbstractErrorView;
import com.ralvonia.progressbar.impl.AbstractLoadingView;
import com.ralvonia.progressbar.impl.AbstractNoNetView;

import app.util.ScreenUtils;

import app.context.ContextManager;

import app.loading.api.ButtonClickListener;
import app.loading.api.StateView;
import app.loading.api.StateViewController;
import app.loading.api.ViewFactory;

import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

public class StateViewManager implements StateView, StateViewController {

    private ViewFactory viewFactory;

    /**
     * Set by loadSuccess and by the loadEmpty overloads that take a detail, and never reset to
     * false, so once set, startOnlyOnce returns false for the life of this instance.
     */
    private boolean loaded;

    private AbstractLoadingView loadingView;
    private AbstractEmptyView emptyView;
    private AbstractErrorView errorView;
    private AbstractNoNetView noNetView;

    /**
     * Fallback for any of the three buttons whose specific listener is still null when its view is
     * created.
     */
    private ButtonClickListener defaultClickListener;

    private ButtonClickListener emptyClickListener;
    private ButtonClickListener errorClickListener;
    private ButtonClickListener noNetClickListener;

    public StateViewManager(ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    /**
     * Creates the loading view and adds it to its container on first use; later calls do nothing.
     * The layout params are FrameLayout.LayoutParams when the container is a FrameLayout, so their
     * type matches that parent, and plain MarginLayoutParams otherwise; both fill the parent.
     */
    private void ensureLoadingView() {
        if (loadingView == null) {
            loadingView = viewFactory.createLoadingView();
            ViewGroup.MarginLayoutParams layoutParams;
            if (viewFactory.getLoadingContainer() instanceof FrameLayout) {
                layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            } else {
                layoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
            }
            // The top margin is getMarginTopDp converted to pixels with the context from
            // ContextManager; with DefaultViewFactory that is 45 dp.
            layoutParams.topMargin = ScreenUtils.dpToPx(
                    ContextManager.getContext(), viewFactory.getMarginTopDp());
            viewFactory.getLoadingContainer().addView(loadingView, layoutParams);
        }
    }

    /**
     * Same creation steps as ensureLoadingView, plus binding the empty button's listener.
     */
    private void ensureEmptyView() {
        if (emptyView == null) {
            emptyView = viewFactory.createEmptyView();
            ViewGroup.MarginLayoutParams layoutParams;
            if (viewFactory.getEmptyViewContainer() instanceof FrameLayout) {
                layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            } else {
                layoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
            }
            layoutParams.topMargin = ScreenUtils.dpToPx(
                    ContextManager.getContext(), viewFactory.getMarginTopDp());
            viewFactory.getEmptyViewContainer().addView(emptyView, layoutParams);
            // The listener is read only here, at creation, so a listener set after this view
            // exists is not applied to it; setters must run before the first empty state. If
            // neither the specific nor the default listener was set, null is passed on.
            emptyView.setOnEmptyButtonClickListener(
                    emptyClickListener == null ? defaultClickListener : emptyClickListener);
        }
    }

    /**
     * Same steps as ensureEmptyView for the error view and its button, with the same bind-once
     * rule.
     */
    private void ensureErrorView() {
        if (errorView == null) {
            errorView = viewFactory.createErrorView();
            ViewGroup.MarginLayoutParams layoutParams;
            if (viewFactory.getErrorViewContainer() instanceof FrameLayout) {
                layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            } else {
                layoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
            }
            layoutParams.topMargin = ScreenUtils.dpToPx(
                    ContextManager.getContext(), viewFactory.getMarginTopDp());
            viewFactory.getErrorViewContainer().addView(errorView, layoutParams);
            errorView.setOnErrorButtonClickListener(
                    errorClickListener == null ? defaultClickListener : errorClickListener);
        }
    }

    /**
     * Same steps for the no-network view; noNetClickListener, or else the default, is bound only
     * at creation.
     */
    private void ensureNoNetView() {
        if (noNetView == null) {
            noNetView = viewFactory.createNoNetView();
            ViewGroup.MarginLayoutParams layoutParams;
            if (viewFactory.getNoNetViewContainer() instanceof FrameLayout) {
                layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            } else {
                layoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
            }
            layoutParams.topMargin = ScreenUtils.dpToPx(
                    ContextManager.getContext(), viewFactory.getMarginTopDp());
            viewFactory.getNoNetViewContainer().addView(noNetView, layoutParams);
            noNetView.setOnNoNetButtonClickListener(
                    noNetClickListener == null ? defaultClickListener : noNetClickListener);
        }
    }

    /**
     * Sets every view created so far to GONE and skips views that are still null. Callers run it
     * after the ensure step, so a newly added view, which starts out visible, is hidden with the
     * rest before the target is shown.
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

    @Override
    public void setDefaultButtonClickListener(ButtonClickListener clickListener) {
        defaultClickListener = clickListener;
    }

    @Override
    public void setOnEmptyButtonClickListener(ButtonClickListener clickListener) {
        emptyClickListener = clickListener;
    }

    @Override
    public void setOnErrorButtonClickListener(ButtonClickListener clickListener) {
        errorClickListener = clickListener;
    }

    @Override
    public void setOnNoNetButtonClickListener(ButtonClickListener clickListener) {
        noNetClickListener = clickListener;
    }

    /**
     * Hides any other state view and shows the loading view; loaded is left as it is.
     */
    @Override
    public void startLoading() {
        ensureLoadingView();
        hideAllViews();
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
    }

    /**
     * Once loaded is true, returns false without touching any view. Until then, each call shows
     * the loading state and returns true.
     */
    @Override
    public boolean startOnlyOnce() {
        if (loaded) {
            return false;
        }
        startLoading();
        return true;
    }

    /**
     * Sets loaded, so startOnlyOnce returns false from now on, and hides every state view without
     * creating any.
     */
    @Override
    public void loadSuccess() {
        loaded = true;
        hideAllViews();
    }

    /**
     * Sends network-level failures to the no-network view and everything else to the generic error
     * view. For example, an UnknownHostException or a SocketTimeoutException shows noNet, while an
     * IllegalStateException shows error(). A null argument fails every instanceof test and also
     * shows error().
     */
    @Override
    public void error(Throwable e) {
        if (e instanceof UnknownHostException ||
                e instanceof ProtocolException ||
                e instanceof SocketException ||
                e instanceof SocketTimeoutException ||
                e instanceof UnknownServiceException) {
            noNet();
        } else {
            error();
        }
    }

    /**
     * The error overloads differ only in which errorView method receives the arguments; none of
     * them changes loaded.
     */
    @Override
    public void error() {
        ensureErrorView();
        hideAllViews();
        errorView.setVisibility(View.VISIBLE);
        errorView.error();
    }

    @Override
    public void error(String errorDetail) {
        ensureErrorView();
        hideAllViews();
        errorView.setVisibility(View.VISIBLE);
        errorView.error(errorDetail);
    }

    @Override
    public void error(String errorDetail, int code) {
        ensureErrorView();
        hideAllViews();
        errorView.setVisibility(View.VISIBLE);
        errorView.error(errorDetail, code);
    }

    @Override
    public void error(String errorTitle, String errorDetail, int code) {
        ensureErrorView();
        hideAllViews();
        errorView.setVisibility(View.VISIBLE);
        errorView.error(errorTitle, errorDetail, code);
    }

    /**
     * Unlike the three overloads below, this one leaves loaded unchanged, so a later startOnlyOnce
     * can still show loading.
     */
    @Override
    public void loadEmpty() {
        ensureEmptyView();
        hideAllViews();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.loadEmpty();
    }

    @Override
    public void loadEmpty(String emptyDetail) {
        loaded = true;
        ensureEmptyView();
        hideAllViews();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.loadEmpty(emptyDetail);
    }

    @Override
    public void loadEmpty(String emptyDetail, int code) {
        loaded = true;
        ensureEmptyView();
        hideAllViews();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.loadEmpty(emptyDetail, code);
    }

    @Override
    public void loadEmpty(String emptyTitle, String emptyDetail, int code) {
        loaded = true;
        ensureEmptyView();
        hideAllViews();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.loadEmpty(emptyTitle, emptyDetail, code);
    }

    @Override
    public void noNet() {
        ensureNoNetView();
        hideAllViews();
        noNetView.setVisibility(View.VISIBLE);
        noNetView.noNet();
    }
}
