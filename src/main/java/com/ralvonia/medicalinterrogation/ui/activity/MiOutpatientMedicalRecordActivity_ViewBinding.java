/*
 * Links MiOutpatientMedicalRecordActivity's view fields to views in its layout and wires the edit
 * button, then undoes both. The constructor looks up each id under the source view and fails if a
 * view is missing or has the wrong type. It also installs a debouncing click listener that calls
 * toEdit. unbind clears the fields and the listener, and a second call throws because target is
 * already null.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MiOutpatientMedicalRecordActivity_ViewBinding implements Unbinder {
  private MiOutpatientMedicalRecordActivity target;

  /**
   * Kept so unbind can remove the click listener from the edit view.
   */
  private View editView;

  @UiThread
  public MiOutpatientMedicalRecordActivity_ViewBinding(
      MiOutpatientMedicalRecordActivity target) {
    // When only the activity is given, lookups start from its window's decor view, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiOutpatientMedicalRecordActivity_ViewBinding(
      final MiOutpatientMedicalRecordActivity target, View source) {
    this.target = target;

    View view;
    target.medicalDateTV = Utils.findRequiredViewAsType(source, R.id.medicalDateTV, "field 'medicalDateTV'", TextView.class);
    target.hospitalTV = Utils.findRequiredViewAsType(source, R.id.hospitalTV, "field 'hospitalTV'", TextView.class);
    target.departmentNameTV = Utils.findRequiredViewAsType(source, R.id.departmentNameTV, "field 'departmentNameTV'", TextView.class);
    target.diagnosisTV = Utils.findRequiredViewAsType(source, R.id.diagnosisTV, "field 'diagnosisTV'", TextView.class);
    target.medicalReportTV = Utils.findRequiredViewAsType(source, R.id.medicalReportTV, "field 'medicalReportTV'", TextView.class);
    // The layout id medicalRecordRV is stored in the field medicalReportRV; the two names differ.
    target.medicalReportRV = Utils.findRequiredViewAsType(source, R.id.medicalRecordRV, "field 'medicalReportRV'", RecyclerView.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    view = Utils.findRequiredView(source, R.id.editTV, "method 'toEdit'");
    editView = view;
    // The debouncing listener ignores quick repeat taps, so a double tap opens the edit screen
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiOutpatientMedicalRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails the check above.
    this.target = null;

    target.medicalDateTV = null;
    target.hospitalTV = null;
    target.departmentNameTV = null;
    target.diagnosisTV = null;
    target.medicalReportTV = null;
    target.medicalReportRV = null;
    target.rootView = null;

    editView.setOnClickListener(null);
    editView = null;
  }
}
