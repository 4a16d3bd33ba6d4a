/*
 * Binds nine views of a patient record row into the matching fields of
 * ChoosePatientRecordAdapter.ViewHolder and nulls them in unbind. Every lookup is required, so a
 * missing id or a view of the wrong class throws while the holder is being built, and the row
 * layout must contain all nine ids. No listeners are set here, because the holder attaches its own
 * click handlers. As a result, unbind only has to clear the fields.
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

public class ChoosePatientRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null value makes any second unbind call throw.
     */
    private ChoosePatientRecordAdapter.ViewHolder target;

    @UiThread
    public ChoosePatientRecordAdapter$ViewHolder_ViewBinding(ChoosePatientRecordAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each field is assigned straight on the holder, so the fields must stay non-private for
        // these assignments to compile.
        target.patientNameTV = Utils.findRequiredViewAsType(source, R.id.patientNameTV, "field 'patientNameTV'", TextView.class);
        target.patientSexAndAgeTV = Utils.findRequiredViewAsType(source, R.id.patientSexAndAgeTV, "field 'patientSexAndAgeTV'", TextView.class);
        target.relationshipTV = Utils.findRequiredViewAsType(source, R.id.relationshipTV, "field 'relationshipTV'", TextView.class);
        target.defaultTV = Utils.findRequiredViewAsType(source, R.id.defaultTV, "field 'defaultTV'", TextView.class);
        // defaultPatientIV is the only ImageView here; a TextView or any other class under that id
        // fails the type check.
        target.defaultPatientIV = Utils.findRequiredViewAsType(source, R.id.defaultPatientIV, "field 'defaultPatientIV'", ImageView.class);
        target.defaultPatientTV = Utils.findRequiredViewAsType(source, R.id.defaultPatientTV, "field 'defaultPatientTV'", TextView.class);
        target.editRecordTV = Utils.findRequiredViewAsType(source, R.id.editRecordTV, "field 'editRecordTV'", TextView.class);
        target.reportTV = Utils.findRequiredViewAsType(source, R.id.reportTV, "field 'reportTV'", TextView.class);
        target.ifGuardianTV = Utils.findRequiredViewAsType(source, R.id.ifGuardianTV, "field 'ifGuardianTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoosePatientRecordAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These fields are cleared through the local copy, since this.target is already null at
        // this point.
        target.patientNameTV = null;
        target.patientSexAndAgeTV = null;
        target.relationshipTV = null;
        target.defaultTV = null;
        target.defaultPatientIV = null;
        target.defaultPatientTV = null;
        target.editRecordTV = null;
        target.reportTV = null;
        target.ifGuardianTV = null;
    }
}
