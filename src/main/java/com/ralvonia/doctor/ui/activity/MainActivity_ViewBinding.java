/*
 * Binds the main screen's bottom tab view and fragment container fields to views found under a
 * root view, and nulls them on unbind. The one-argument constructor uses the window's decor view
 * as that root.
 */
package com.ralvonia.doctor.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;
import com.ralvonia.doctor.ui.view.JKBottomTabView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws if either view is missing or has another type, naming the field in the message.
    target.jkTabItems = Utils.findRequiredViewAsType(source, R.id.jkTabItems, "field 'jkTabItems'", JKBottomTabView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.containerFL, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jkTabItems = null;
    target.fragmentContainer = null;
  }
}
