/*
 * Binds a MiApplyPrescriptionDialog: it finds the message field under a root view and attaches
 * debounced click listeners that call cancelBT and okBT on the dialog. unbind clears the field and
 * the listeners and can succeed only once. The two buttons are not stored on the dialog; they are
 * kept here only so their listeners can be removed.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MiApplyPrescriptionDialog_ViewBinding implements Unbinder {
  private MiApplyPrescriptionDialog target;

  private View cancelBTView;
  private View okBTView;

  @UiThread
  public MiApplyPrescriptionDialog_ViewBinding(MiApplyPrescriptionDialog target) {
    // The root is the window's decor view, so the dialog's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiApplyPrescriptionDialog_ViewBinding(final MiApplyPrescriptionDialog target,
      View source) {
    this.target = target;

    View view;
    target.applyMsgET = Utils.findRequiredViewAsType(source, R.id.applyMsgET, "field 'applyMsgET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancelBT, "method 'cancelBT'");
    cancelBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelBT();
      }
    });
    view = Utils.findRequiredView(source, R.id.okBT, "method 'okBT'");
    okBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okBT();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiApplyPrescriptionDialog target = this.target;
    // Guards against a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyMsgET = null;

    // Detaching the listeners drops their captured reference to the dialog.
    cancelBTView.setOnClickListener(null);
    cancelBTView = null;
    okBTView.setOnClickListener(null);
    okBTView = null;
  }
}
