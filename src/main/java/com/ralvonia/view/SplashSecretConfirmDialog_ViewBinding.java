/*
 * Attaches a SplashSecretConfirmDialog to its layout. okBT is found, cast and stored in the
 * dialog, and clicks on it and on the cancel text are forwarded to the dialog's onClick through
 * debounced listeners. unbind clears the field and both listeners, and it throws if called twice.
 */
package com.ralvonia.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.ralvonia.x5.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashSecretConfirmDialog_ViewBinding implements Unbinder {
  private SplashSecretConfirmDialog target;

  private View okButtonView;
  private View cancelButtonView;

  @UiThread
  public SplashSecretConfirmDialog_ViewBinding(SplashSecretConfirmDialog target) {
    // Searches from the dialog window's decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashSecretConfirmDialog_ViewBinding(final SplashSecretConfirmDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.okBT, "field 'okBT' and method 'onClick'");
    target.okBT = Utils.castView(view, R.id.okBT, "field 'okBT'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel text has no field in the dialog, so only its view is kept here for unbinding; the
    // lookup fails if the id is absent from the layout.
    view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.cancelTV, "method 'onClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashSecretConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okBT = null;

    // Removing the listeners stops a late click from reaching a dialog whose fields are already
    // null.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
