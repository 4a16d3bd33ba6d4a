/*
 * Stores the diagnosis text view of a row into its holder on construction and clears it on unbind.
 * Because the target is already null, a second unbind throws.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class DiagnosisAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiagnosisAdapter.ViewHolder target;

  @UiThread
  public DiagnosisAdapter$ViewHolder_ViewBinding(DiagnosisAdapter.ViewHolder target, View source) {
    this.target = target;

    // Construction fails at once if the row has no TextView with this ID.
    target.diagnosisTV = Utils.findRequiredViewAsType(source, R.id.diagnosisTV, "field 'diagnosisTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnosisAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diagnosisTV = null;
  }
}
