/*
 * Adds a state overlay to BaseMvpFragment. initLoadingLayer builds a StateViewManager over the
 * root FrameLayout, and each StateView method forwards to it. Each forward first checks that
 * loading exists, because it stays null when there was no activity at creation; in that case the
 * calls do nothing and startOnlyOnce returns false.
 */
package app.base.ui;

import android.widget.FrameLayout;

import app.base.presenter.Presenter;
import app.loading.DefaultViewFactory;
import app.loading.StateViewManager;
import app.loading.api.EmptyStateLoadable;
import app.loading.api.ErrorStateLoadable;
import app.loading.api.LoadingStateStartable;
import app.loading.api.NoNetStateLoadable;
import app.loading.api.StateView;
import app.loading.api.StateViewController;

public abstract class LoadingFragment<T extends Presenter> extends BaseMvpFragment<T> implements StateView {

    /**
     * Typed as StateViewController; each forward assigns it to the narrower interface it needs,
     * such as ErrorStateLoadable or EmptyStateLoadable, before calling.
     */
    public StateViewController loading;

    @Override
    public void initLoadingLayer(FrameLayout layout) {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        DefaultViewFactory factory = new DefaultViewFactory(activity, layout);
        loading = new StateViewManager(factory);
        // Clicks on the overlay's default button go to onLoadingReady.
        loading.setDefaultButtonClickListener(this::onLoadingReady);
    }

    @Override
    public void startLoading() {
        LoadingStateStartable startable = loading;
        if (startable != null) {
            startable.startLoading();
        }
    }

    /**
     * Empty by default; a subclass can override it to react to the overlay's default button.
     */
    public void onLoadingReady() {

    }

    @Override
    public void loadSuccess() {
        StateView sv = loading;
        if (sv != null) {
            sv.loadSuccess();
        }
    }

    @Override
    public void error() {
        ErrorStateLoadable stateLoadable = loading;
        if (stateLoadable != null) {
            stateLoadable.error();
        }
    }

    @Override
    public void loadEmpty() {
        EmptyStateLoadable stateLoadable = loading;
        if (stateLoadable != null) {
            stateLoadable.loadEmpty();
        }
    }

    @Override
    public void noNet() {
        NoNetStateLoadable stateLoadable = loading;
        if (stateLoadable != null) {
            stateLoadable.noNet();
        }
    }

    @Override
    public void error(Throwable throwable) {
        StateView sv = loading;
        if (sv != null) {
            sv.error(throwable);
        }
    }

    @Override
    public void loadEmpty(String msg, int imageDrawable) {
        EmptyStateLoadable stateLoadable = loading;
        if (stateLoadable != null) {
            stateLoadable.loadEmpty(msg, imageDrawable);
        }
    }

    @Override
    public boolean startOnlyOnce() {
        StateView sv = loading;
        if (sv != null) {
            return sv.startOnlyOnce();
        }
        return false;
    }

    @Override
    public void loadEmpty(String msg) {
        EmptyStateLoadable stateLoadable = loading;
        if (stateLoadable != null) {
            stateLoadable.loadEmpty(msg);
        }
    }

    @Override
    public void error(String msg) {
        ErrorStateLoadable stateLoadable = loading;
        if (stateLoadable != null) {
            stateLoadable.error(msg);
        }
    }

    @Override
    public void error(String msg, int imageDrawable) {
        ErrorStateLoadable stateLoadable = loading;
        if (stateLoadable != null) {
            stateLoadable.error(msg, imageDrawable);
        }
    }

    @Override
    public void loadEmpty(String title, String msg, int imageDrawable) {
        EmptyStateLoadable stateLoadable = loading;
        if (stateLoadable != null) {
            stateLoadable.loadEmpty(title, msg, imageDrawable);
        }
    }

    @Override
    public void error(String title, String msg, int imageDrawable) {
        ErrorStateLoadable stateLoadable = loading;
        if (stateLoadable != null) {
            stateLoadable.error(title, msg, imageDrawable);
        }
    }
}
