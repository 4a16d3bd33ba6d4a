/*
 * Connects SplashActivity's splash image and loading frame to the layout, and routes clicks on the
 * frame to onViewClicked through a debouncing listener. The one-argument constructor searches the
 * window's decor view, and unbind undoes both the fields and the listener.
 */
package com.ralvonia.doctor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View loadingView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mIvSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'mIvSplash'", ImageView.class);
    // The frame is looked up once, cast into mIvLoading and also kept in loadingView, so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.ivLoading, "field 'mIvLoading' and method 'onViewClicked'");
    target.mIvLoading = Utils.castView(view, R.id.ivLoading, "field 'mIvLoading'", FrameLayout.class);
    loadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSplash = null;
    target.mIvLoading = null;

    loadingView.setOnClickListener(null);
    loadingView = null;
  }
}
