/*
 * Connects a MiElectronicMedicalRecordAdapter.MiElectronicMedicalVH to the views of a
 * medical-record row. Every lookup here tolerates a missing id and leaves that field null. So the
 * same holder can wrap a layout lacking some or all of these views. unbind clears the ten fields
 * and the target; calling it again throws IllegalStateException.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class MiElectronicMedicalRecordAdapter$MiElectronicMedicalVH_ViewBinding implements Unbinder {
  private MiElectronicMedicalRecordAdapter.MiElectronicMedicalVH target;

  @UiThread
  public MiElectronicMedicalRecordAdapter$MiElectronicMedicalVH_ViewBinding(
      MiElectronicMedicalRecordAdapter.MiElectronicMedicalVH target, View source) {
    this.target = target;

    // The two untyped views use plain findViewById, which yields null when the id is absent.
    target.topLineView = source.findViewById(R.id.topLineView);
    target.itemElectronicLL = source.findViewById(R.id.itemElectronicLL);
    // Optional typed lookups return null for a missing id. They still throw if a view with that id
    // has an incompatible class.
    target.askType = Utils.findOptionalViewAsType(source, R.id.askType, "field 'askType'", TextView.class);
    target.dateTV = Utils.findOptionalViewAsType(source, R.id.dateTV, "field 'dateTV'", TextView.class);
    target.diagnosisTV = Utils.findOptionalViewAsType(source, R.id.diagnosisTV, "field 'diagnosisTV'", TextView.class);
    target.chiefComplaintLL = Utils.findOptionalViewAsType(source, R.id.chiefComplaintLL, "field 'chiefComplaintLL'", LinearLayout.class);
    target.chiefComplaintTV = Utils.findOptionalViewAsType(source, R.id.chiefComplaintTV, "field 'chiefComplaintTV'", TextView.class);
    target.nameTV = Utils.findOptionalViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
    target.departmentTV = Utils.findOptionalViewAsType(source, R.id.departmentTV, "field 'departmentTV'", TextView.class);
    target.hospitalTV = Utils.findOptionalViewAsType(source, R.id.hospitalTV, "field 'hospitalTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiElectronicMedicalRecordAdapter.MiElectronicMedicalVH target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target here is what makes a second unbind fail.
    this.target = null;

    target.topLineView = null;
    target.itemElectronicLL = null;
    target.askType = null;
    target.dateTV = null;
    target.diagnosisTV = null;
    target.chiefComplaintLL = null;
    target.chiefComplaintTV = null;
    target.nameTV = null;
    target.departmentTV = null;
    target.hospitalTV = null;
  }
}
