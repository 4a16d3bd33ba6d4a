/*
 * Binds SelectDiagnosisPopupWindow's diagnosisRV from the inflated layout and makes taps on the
 * container view call the target's dismiss, with repeated taps debounced. unbind clears the field
 * and detaches the listener once, and calling it again throws an IllegalStateException.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class SelectDiagnosisPopupWindow_ViewBinding implements Unbinder {
  private SelectDiagnosisPopupWindow target;

  private View container;

  @UiThread
  public SelectDiagnosisPopupWindow_ViewBinding(final SelectDiagnosisPopupWindow target,
      View source) {
    this.target = target;

    target.diagnosisRV = Utils.findRequiredViewAsType(source, R.id.diagnosisRV, "field 'diagnosisRV'", RecyclerView.class);
    View view;
    // The container view is kept in a field so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.container, "method 'dismiss'");
    container = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDiagnosisPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diagnosisRV = null;

    container.setOnClickListener(null);
    container = null;
  }
}
