/*
 * Connects a ManagePatientRecordAdapter.ViewHolder to its seven row views. The constructor finds
 * each view by id, checks its class and stores it in the matching holder field. It fails with that
 * field's name if the layout lacks an id. unbind clears all seven fields and the target, so a
 * second call throws IllegalStateException.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class ManagePatientRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManagePatientRecordAdapter.ViewHolder target;

  @UiThread
  public ManagePatientRecordAdapter$ViewHolder_ViewBinding(ManagePatientRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // defaultPatientIV is looked up as an ImageView and the rest as TextView. A view of an
    // incompatible class makes the lookup throw instead of assigning.
    target.patientNameTV = Utils.findRequiredViewAsType(source, R.id.patientNameTV, "field 'patientNameTV'", TextView.class);
    target.patientSexAndAgeTV = Utils.findRequiredViewAsType(source, R.id.patientSexAndAgeTV, "field 'patientSexAndAgeTV'", TextView.class);
    target.relationshipTV = Utils.findRequiredViewAsType(source, R.id.relationshipTV, "field 'relationshipTV'", TextView.class);
    target.defaultPatientIV = Utils.findRequiredViewAsType(source, R.id.defaultPatientIV, "field 'defaultPatientIV'", ImageView.class);
    target.defaultPatientTV = Utils.findRequiredViewAsType(source, R.id.defaultPatientTV, "field 'defaultPatientTV'", TextView.class);
    target.editRecordTV = Utils.findRequiredViewAsType(source, R.id.editRecordTV, "field 'editRecordTV'", TextView.class);
    target.ifGuardianTV = Utils.findRequiredViewAsType(source, R.id.ifGuardianTV, "field 'ifGuardianTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagePatientRecordAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields means any later unbind hits the null check above.
    this.target = null;

    target.patientNameTV = null;
    target.patientSexAndAgeTV = null;
    target.relationshipTV = null;
    target.defaultPatientIV = null;
    target.defaultPatientTV = null;
    target.editRecordTV = null;
    target.ifGuardianTV = null;
  }
}
