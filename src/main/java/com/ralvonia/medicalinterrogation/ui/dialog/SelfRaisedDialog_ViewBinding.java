/*
 * Binds SelfRaisedDialog's name and phone EditTexts and routes the Cancel and OK buttons to
 * onCancelClick and onOkClick, with repeated clicks debounced. The one-argument constructor
 * searches the dialog window's decor view, so the layout must already be set on that window.
 * unbind clears the fields and listeners once, and calling it again throws.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class SelfRaisedDialog_ViewBinding implements Unbinder {
  private SelfRaisedDialog target;

  private View cancelBT;

  private View okBT;

  @UiThread
  public SelfRaisedDialog_ViewBinding(SelfRaisedDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfRaisedDialog_ViewBinding(final SelfRaisedDialog target, View source) {
    this.target = target;

    target.nameET = Utils.findRequiredViewAsType(source, R.id.nameET, "field 'nameET'", EditText.class);
    target.phoneET = Utils.findRequiredViewAsType(source, R.id.phoneET, "field 'phoneET'", EditText.class);
    View view;
    // The button views are not fields on the target. They are kept here only so unbind can detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.cancelBT, "method 'onCancelClick'");
    cancelBT = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.okBT, "method 'onOkClick'");
    okBT = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a repeated unbind fail fast, instead of touching views that were
    // already released.
    SelfRaisedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameET = null;
    target.phoneET = null;

    cancelBT.setOnClickListener(null);
    cancelBT = null;
    okBT.setOnClickListener(null);
    okBT = null;
  }
}
