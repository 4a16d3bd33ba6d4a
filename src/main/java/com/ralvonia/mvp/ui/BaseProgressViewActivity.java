/*
 * Adds loading, empty, error and no-network state screens to the base activity. After the layout
 * is set, it builds a StateViewManager over the window's content frame and routes that manager's
 * default button to onRepeat. Each StateView method forwards to this controller, doing nothing, or
 * returning false, when no controller exists. Subclasses override onRepeat to reload, and may
 * override initProgressBarView to attach the states to another container.
 */
package com.ralvonia.mvp.ui;

import android.view.ViewGroup;
import android.view.Window;

import app.base.presenter.Presenter;
import app.loading.DefaultViewFactory;
import app.loading.StateViewManager;
import app.loading.api.StateView;
import app.loading.api.StateViewController;

/**
 * 带加载状态界面切换效果的基类界面。
 */
@SuppressWarnings({"unused"})
public abstract class BaseProgressViewActivity<T extends Presenter> extends JkApiBaseActivity<T> implements StateView {

  public StateViewController mIProgressBarController;

  @Override
  public void initContentView() {
    super.initContentView();
    // This runs after super.initContentView(), so the layout is already inside the content frame
    // and the state views can cover it.
    ViewGroup vgRootLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
    initProgressBarView(vgRootLayout);
    if (mIProgressBarController != null) {
      mIProgressBarController.setDefaultButtonClickListener(this::onRepeat);
    }
  }

  // If an override leaves the controller null, the retry listener is never set and every state
  // call below becomes a no-op.
  public void initProgressBarView(ViewGroup viewGroup) {
    mIProgressBarController = new StateViewManager(new DefaultViewFactory(this, viewGroup));
  }

  @Override
  public void loadSuccess() {
    if (mIProgressBarController != null) {
      mIProgressBarController.loadSuccess();
    }
  }

  @Override
  public void loadEmpty() {
    if (mIProgressBarController != null) {
      mIProgressBarController.loadEmpty();
    }
  }

  @Override
  public void error() {
    if (mIProgressBarController != null) {
      mIProgressBarController.error();
    }
  }

  @Override
  public void noNet() {
    if (mIProgressBarController != null) {
      mIProgressBarController.noNet();
    }
  }

  @Override
  public void startLoading() {
    if (mIProgressBarController != null) {
      mIProgressBarController.startLoading();
    }
  }

  @Override
  public void loadEmpty(String text) {
    if (mIProgressBarController != null) {
      mIProgressBarController.loadEmpty(text);
    }
  }

  @Override
  public void error(String text) {
    if (mIProgressBarController != null) {
      mIProgressBarController.error(text);
    }
  }

  @Override
  public void error(Throwable throwable) {
    if (mIProgressBarController != null) {
      mIProgressBarController.error(throwable);
    }
  }

  @Override
  public void loadEmpty(String text, int emptyImage) {
    if (mIProgressBarController != null) {
      mIProgressBarController.loadEmpty(text, emptyImage);
    }
  }

  @Override
  public void error(String text, int errorImage) {
    if (mIProgressBarController != null) {
      mIProgressBarController.error(text, errorImage);
    }
  }

  @Override
  public void loadEmpty(String text, String btnText, int emptyImage) {
    if (mIProgressBarController != null) {
      mIProgressBarController.loadEmpty(text, btnText, emptyImage);
    }
  }

  @Override
  public void error(String text, String btnText, int errorImage) {
    if (mIProgressBarController != null) {
      mIProgressBarController.error(text, btnText, errorImage);
    }
  }

  // With no controller this reports false instead of throwing.
  @Override
  public boolean startOnlyOnce() {
    if (mIProgressBarController != null) {
      return mIProgressBarController.startOnlyOnce();
    }
    return false;
  }

  // Bound to the state view's default button; empty here, so a subclass must override it to reload
  // its data.
  public void onRepeat() {
  }
}
