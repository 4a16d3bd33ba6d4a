/*
 * Implements the IProgressView states by forwarding each call to a controller that initProgressBar
 * builds on a DefaultProgressBar. Every forward checks for null first, so a call made before the
 * controller exists does nothing, and startOnlyOnce then returns false. The FrameLayout override
 * builds the controller through the ViewGroup overload and then routes the retry button to
 * onRepeat.
 */
package com.ralvonia.live.fragment;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.JkApiBaseFragment;
import com.ralvonia.progressbar.DefaultProgressBar;
import com.ralvonia.progressbar.DefaultProgressBarFactory;
import com.ralvonia.progressbar.interfaces.IProgressBarController;
import com.ralvonia.progressbar.interfaces.IProgressEmptyView;
import com.ralvonia.progressbar.interfaces.IProgressErrorView;
import com.ralvonia.progressbar.interfaces.IProgressLoadingView;
import com.ralvonia.progressbar.interfaces.IProgressNoNetView;
import com.ralvonia.progressbar.interfaces.IProgressView;

public abstract class LiveBaseProgressViewFragment<T extends BasePresenter> extends
                                                                            JkApiBaseFragment<T>
        implements IProgressView {

    /**
     * Declared as IProgressBarController but read through IProgressView, IProgressEmptyView,
     * IProgressErrorView, IProgressLoadingView and IProgressNoNetView variables with no cast, so
     * that type extends each of them.
     */
    protected IProgressBarController progressBarController;

    @Override
    protected void initProgressBar(FrameLayout root) {
        // The cast picks the ViewGroup overload; without it the call would resolve to this same
        // method and recurse.
        initProgressBar((ViewGroup) root);
        // This is null only if a subclass overrides the ViewGroup overload and leaves the field
        // unset.
        if (progressBarController != null) {
            progressBarController.setOnRepeatButtonClickListener(() -> LiveBaseProgressViewFragment.this.onRepeat());
        }
    }

    /**
     * Called from the retry button listener; it does nothing here, so a subclass overrides it to
     * reload.
     */
    protected void onRepeat() {
        // do nothing
    }

    @Override
    public void error(Throwable e) {
        IProgressView controller = progressBarController;
        if (controller != null) {
            controller.error(e);
        }
    }

    @Override
    public void loadEmpty() {
        IProgressEmptyView controller = progressBarController;
        if (controller != null) {
            controller.loadEmpty();
        }
    }

    @Override
    public void loadSuccess() {
        IProgressView controller = progressBarController;
        if (controller != null) {
            controller.loadSuccess();
        }
    }

    @Override
    public void noNet() {
        IProgressNoNetView controller = progressBarController;
        if (controller != null) {
            controller.noNet();
        }
    }

    @Override
    public void startLoading() {
        IProgressLoadingView controller = progressBarController;
        if (controller != null) {
            controller.startLoading();
        }
    }

    @Override
    public boolean startOnlyOnce() {
        IProgressView controller = progressBarController;
        if (controller != null) {
            return controller.startOnlyOnce();
        }
        return false;
    }

    @Override
    public void error() {
        IProgressErrorView controller = progressBarController;
        if (controller != null) {
            controller.error();
        }
    }

    @Override
    public void loadEmpty(String message) {
        IProgressEmptyView controller = progressBarController;
        if (controller != null) {
            controller.loadEmpty(message);
        }
    }

    /**
     * A subclass can call or override this with another container; the anonymous factory changes
     * only the top margin, which it sets to 0 dp.
     */
    protected void initProgressBar(ViewGroup viewGroup) {
        progressBarController = new DefaultProgressBar(new DefaultProgressBarFactory(getContext(),
                viewGroup) {
            @Override
            public int getMarginTopDp() {
                return 0;
            }
        });
    }

    @Override
    public void error(String message) {
        IProgressErrorView controller = progressBarController;
        if (controller != null) {
            controller.error(message);
        }
    }

    @Override
    public void loadEmpty(String message, int resId) {
        IProgressEmptyView controller = progressBarController;
        if (controller != null) {
            controller.loadEmpty(message, resId);
        }
    }

    @Override
    public void error(String message, int resId) {
        IProgressErrorView controller = progressBarController;
        if (controller != null) {
            controller.error(message, resId);
        }
    }

    @Override
    public void loadEmpty(String message, String hint, int resId) {
        IProgressEmptyView controller = progressBarController;
        if (controller != null) {
            controller.loadEmpty(message, hint, resId);
        }
    }

    @Override
    public void error(String message, String hint, int resId) {
        IProgressErrorView controller = progressBarController;
        if (controller != null) {
            controller.error(message, hint, resId);
        }
    }

}
