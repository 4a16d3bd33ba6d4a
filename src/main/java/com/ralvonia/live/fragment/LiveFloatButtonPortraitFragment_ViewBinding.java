/*
 * Adds the portrait fragment's two click handlers on top of the base floating-controls binding:
 * the comment bar calls onCommentClick and the config button calls onConfigClick. Only listeners
 * are attached here, since the base binding stores the views. unbind detaches both and then runs
 * the base unbind.
 */
package com.ralvonia.live.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.live.R;

public class LiveFloatButtonPortraitFragment_ViewBinding extends LiveFloatButtonFragment_ViewBinding {
  private LiveFloatButtonPortraitFragment target;

  private View commentView;

  private View configView;

  @UiThread
  public LiveFloatButtonPortraitFragment_ViewBinding(final LiveFloatButtonPortraitFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.commentTV, "method 'onCommentClick'");
    commentView = view;
    // Both handlers use debouncing listeners, so rapid repeat taps don't open several dialogs or
    // popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.configIV, "method 'onConfigClick'");
    configView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfigClick();
      }
    });
  }

  @Override
  public void unbind() {
    LiveFloatButtonPortraitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above before touching the
    // listeners.
    this.target = null;

    commentView.setOnClickListener(null);
    commentView = null;
    configView.setOnClickListener(null);
    configView = null;

    super.unbind();
  }
}
