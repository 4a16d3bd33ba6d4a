/*
 * Binds a MiExceedLimitDialog under a root view: it finds the message text, both buttons, the
 * divider and the bottom text, and stores them on the dialog. It routes debounced button clicks to
 * cancelBT and okBT. unbind clears those five fields and both listeners and can succeed only once.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MiExceedLimitDialog_ViewBinding implements Unbinder {
  private MiExceedLimitDialog target;

  private View cancelBTView;
  private View okBTView;

  @UiThread
  public MiExceedLimitDialog_ViewBinding(MiExceedLimitDialog target) {
    // Uses the window's decor view, so the content view must exist before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiExceedLimitDialog_ViewBinding(final MiExceedLimitDialog target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancelBT, "field 'cancelBT' and method 'cancelBT'");
    target.cancelBT = Utils.castView(view, R.id.cancelBT, "field 'cancelBT'", Button.class);
    cancelBTView = view;
    // Rapid repeat taps are dropped, so cancelBT runs once for each burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelBT();
      }
    });
    view = Utils.findRequiredView(source, R.id.okBT, "field 'okBT' and method 'okBT'");
    target.okBT = Utils.castView(view, R.id.okBT, "field 'okBT'", Button.class);
    okBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okBT();
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // The layout id bottomTV fills the dialog's serviceTimeTV field.
    target.serviceTimeTV = Utils.findRequiredViewAsType(source, R.id.bottomTV, "field 'serviceTimeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiExceedLimitDialog target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.cancelBT = null;
    target.okBT = null;
    target.line = null;
    target.serviceTimeTV = null;

    // Removing the listeners drops their captured reference to the dialog.
    cancelBTView.setOnClickListener(null);
    cancelBTView = null;
    okBTView.setOnClickListener(null);
    okBTView = null;
  }
}
