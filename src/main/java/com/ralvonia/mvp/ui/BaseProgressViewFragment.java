/*
 * Fragment base that puts a progress and state overlay onto the root layout built by
 * JkApiBaseFragment, and passes each IProgressView call on to that controller. The controller is
 * created in initProgressBar, which the base class calls in onCreateView after adding the content
 * layout. Until then, or when no activity is attached, the controller is null, each state call
 * does nothing and startOnlyOnce returns false. Subclasses override onRepeat to reload when the
 * retry button is tapped.
 */
package com.ralvonia.mvp.ui;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.progressbar.DefaultProgressBar;
import com.ralvonia.progressbar.DefaultProgressBarFactory;
import com.ralvonia.progressbar.interfaces.IProgressBarController;
import com.ralvonia.progressbar.interfaces.IProgressView;

/**
 * 功能描述：带进度view的fragment
 */
public abstract class BaseProgressViewFragment<T extends BasePresenter> extends JkApiBaseFragment<T> implements IProgressView {
    /**
     * Null until initProgressBar runs, and built again each time the view is recreated.
     */
    protected IProgressBarController progressBarController;

    @Override
    protected void initProgressBar(FrameLayout root) {
        FragmentActivity activity = getActivity();
        // With no host activity the factory cannot be built, so the controller stays null and
        // later state calls are ignored.
        if (activity == null) {
            return;
        }
        progressBarController = new DefaultProgressBar(new DefaultProgressBarFactory(activity, root));
        // The method reference calls the subclass override of onRepeat, so retry handling lives in
        // the subclass.
        progressBarController.setOnRepeatButtonClickListener(this::onRepeat);
    }

    @Override
    public void error(Throwable e) {
        if (progressBarController != null) {
            progressBarController.error(e);
        }
    }

    @Override
    public void loadEmpty() {
        if (progressBarController != null) {
            progressBarController.loadEmpty();
        }
    }

    @Override
    public void loadSuccess() {
        if (progressBarController != null) {
            progressBarController.loadSuccess();
        }
    }

    @Override
    public void noNet() {
        if (progressBarController != null) {
            progressBarController.noNet();
        }
    }

    /**
     * Does nothing by default, so the retry button has no effect unless a subclass overrides this.
     */
    protected void onRepeat() {

    }

    @Override
    public void startLoading() {
        if (progressBarController != null) {
            progressBarController.startLoading();
        }
    }

    @Override
    public boolean startOnlyOnce() {
        if (progressBarController != null) {
            return progressBarController.startOnlyOnce();
        }
        return false;
    }

    @Override
    public void error() {
        if (progressBarController != null) {
            progressBarController.error();
        }
    }

    @Override
    public void loadEmpty(String desc) {
        if (progressBarController != null) {
            progressBarController.loadEmpty(desc);
        }
    }

    @Override
    public void error(String desc) {
        if (progressBarController != null) {
            progressBarController.error(desc);
        }
    }

    @Override
    public void loadEmpty(String desc, int errorCode) {
        if (progressBarController != null) {
            progressBarController.loadEmpty(desc, errorCode);
        }
    }

    @Override
    public void error(String desc, int errorCode) {
        if (progressBarController != null) {
            progressBarController.error(desc, errorCode);
        }
    }

    /**
     * Like the other overloads, this only passes its arguments on to the controller.
     */
    @Override
    public void loadEmpty(String desc, String reason, int errorCode) {
        if (progressBarController != null) {
            progressBarController.loadEmpty(desc, reason, errorCode);
        }
    }

    @Override
    public void error(String desc, String reason, int errorCode) {
        if (progressBarController != null) {
            progressBarController.error(desc, reason, errorCode);
        }
    }
}
