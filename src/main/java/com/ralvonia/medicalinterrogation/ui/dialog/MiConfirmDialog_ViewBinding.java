/*
 * Binds a MiConfirmDialog: under a root view it finds the message and heading texts, both buttons
 * and the divider, and writes them into the dialog's fields. It wires debounced clicks on the
 * buttons to cancelBT and okBT. unbind clears all five fields and both listeners; a second call
 * throws.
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

public class MiConfirmDialog_ViewBinding implements Unbinder {
  private MiConfirmDialog target;

  private View cancelBTView;
  private View okBTView;

  @UiThread
  public MiConfirmDialog_ViewBinding(MiConfirmDialog target) {
    // Using the decor view as the root requires the dialog's content to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiConfirmDialog_ViewBinding(final MiConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.dialogTitleTV = Utils.findRequiredViewAsType(source, R.id.dialogTitleTV, "field 'dialogTitleTV'", TextView.class);
    // One lookup serves both the field and the listener, so the description names both for the
    // error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.cancelBT, "field 'cancelBT' and method 'cancelBT'");
    target.cancelBT = Utils.castView(view, R.id.cancelBT, "field 'cancelBT'", Button.class);
    cancelBTView = view;
    // Debounced, so rapid repeat taps on cancel reach cancelBT only once.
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
    // Bound as a plain View; setDismissLocked hides and shows it together with the cancel button.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MiConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated call hits the check above.
    this.target = null;

    target.titleTV = null;
    target.dialogTitleTV = null;
    target.cancelBT = null;
    target.okBT = null;
    target.line = null;

    cancelBTView.setOnClickListener(null);
    cancelBTView = null;
    okBTView.setOnClickListener(null);
    okBTView = null;
  }
}
