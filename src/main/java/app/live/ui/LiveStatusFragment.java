/*
 * Base fragment that implements StateView by forwarding every loading, empty, success, error and
 * no-network call to a StateViewController built over the loading layer the base fragment
 * supplies. initLoadingLayer creates the controller and connects its default button to onRetry.
 * Each forwarder checks for a null controller, so calls before the loading layer exists are
 * dropped instead of failing.
 */
package app.live.ui;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.base.presenter.Presenter;
import app.base.ui.BaseMvpFragment;
import app.loading.DefaultViewFactory;
import app.loading.StateViewManager;
import app.loading.api.StateView;
import app.loading.api.StateViewController;

public abstract class LiveStatusFragment<T extends Presenter> extends BaseMvpFragment<T> implements StateView {

    /**
     * Null until initLoadingLayer runs; public, so subclasses can drive it directly.
     */
    public StateViewController statusView;

    @Override
    public void initLoadingLayer(FrameLayout flLoadingLayer) {
        createStatusView(flLoadingLayer);
        if (statusView != null) {
            // The method reference dispatches virtually, so a subclass override of onRetry is what
            // runs on a button press.
            statusView.setDefaultButtonClickListener(this::onRetry);
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to the retry button.
     */
    public void onRetry(){

    }

    @Override
    public void error(Throwable throwable) {
        if (statusView != null) {
            statusView.error(throwable);
        }
    }

    @Override
    public void loadEmpty() {
        if (statusView != null) {
            statusView.loadEmpty();
        }
    }

    @Override
    public void loadSuccess() {
        if (statusView != null) {
            statusView.loadSuccess();
        }
    }

    @Override
    public void noNet() {
        if (statusView != null) {
            statusView.noNet();
        }
    }
    /**
     * Each call builds a new controller over the given group and replaces the field's previous
     * value.
     */
    public void createStatusView(ViewGroup viewGroup) {
        statusView = new StateViewManager(new DefaultViewFactory(getContext(), viewGroup) {
            @Override
            public int getMarginTopDp() {
                return 0;
            }
        });
    }
    @Override
    public void startLoading() {
        if (statusView != null) {
            statusView.startLoading();
        }
    }

    @Override
    public boolean startOnlyOnce() {
        // Reports false until a controller exists, otherwise the controller decides.
        return statusView != null && statusView.startOnlyOnce();
    }

    @Override
    public void error() {
        if (statusView != null) {
            statusView.error();
        }
    }

    @Override
    public void loadEmpty(String msg) {
        if (statusView != null) {
            statusView.loadEmpty(msg);
        }
    }

    @Override
    public void error(String msg) {
        if (statusView != null) {
            statusView.error(msg);
        }
    }

    @Override
    public void loadEmpty(String msg, int drawableRid) {
        if (statusView != null) {
            statusView.loadEmpty(msg, drawableRid);
        }
    }

    @Override
    public void error(String msg, int drawableRid) {
        if (statusView != null) {
            statusView.error(msg, drawableRid);
        }
    }

    @Override
    public void loadEmpty(String msg, String retryText, int drawableRid) {
        if (statusView != null) {
            statusView.loadEmpty(msg, retryText, drawableRid);
        }
    }

    @Override
    public void error(String msg, String retryText, int drawableRid) {
        if (statusView != null) {
            statusView.error(msg, retryText, drawableRid);
        }
    }
}
