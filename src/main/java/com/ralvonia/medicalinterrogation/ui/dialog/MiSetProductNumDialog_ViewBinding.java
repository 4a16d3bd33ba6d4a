/*
 * Connects a MiSetProductNumDialog to its layout: it puts the numET text field into the dialog and
 * makes clicks on the cancelBT and okBT views call the dialog's methods of the same names. unbind
 * reverses all of this and can succeed only once.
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

public class MiSetProductNumDialog_ViewBinding implements Unbinder {
  private MiSetProductNumDialog target;

  private View cancelBTView;

  private View okBTView;

  @UiThread
  public MiSetProductNumDialog_ViewBinding(MiSetProductNumDialog target) {
    // Uses the dialog window's decor view as the root that every view lookup below searches.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiSetProductNumDialog_ViewBinding(final MiSetProductNumDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup, so a layout without this id fails here, while the dialog is being bound.
    target.numET = Utils.findRequiredViewAsType(source, R.id.numET, "field 'numET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancelBT, "method 'cancelBT'");
    cancelBTView = view;
    // The debouncing listener ignores clicks that come right after an earlier one, so a quick
    // double tap calls cancelBT only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelBT();
      }
    });
    view = Utils.findRequiredView(source, R.id.okBT, "method 'okBT'");
    okBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okBT();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiSetProductNumDialog target = this.target;
    // The first unbind nulls target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numET = null;

    // Removing the listeners drops the references they hold to the dialog.
    cancelBTView.setOnClickListener(null);
    cancelBTView = null;
    okBTView.setOnClickListener(null);
    okBTView = null;
  }
}
