/*
 * Binds LiveActivity's three FrameLayout fields to views looked up by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view.
 */
package com.ralvonia.live.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.ralvonia.live.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class LiveActivity_ViewBinding implements Unbinder {
  private LiveActivity target;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a FrameLayout, and
    // names the field in the message.
    target.stateContainer = Utils.findRequiredViewAsType(source, R.id.state_container, "field 'stateContainer'", FrameLayout.class);
    target.surfaceContainer = Utils.findRequiredViewAsType(source, R.id.surface_container, "field 'surfaceContainer'", FrameLayout.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'buttonContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding no longer holds the
    // activity.
    this.target = null;

    target.stateContainer = null;
    target.surfaceContainer = null;
    target.buttonContainer = null;
  }
}
