/*
 * Binds the views of a PrescriptionComplianceFragment layout into that fragment's fields and wires
 * one click handler, then undoes both in unbind. The constructor looks up each view in the given
 * source hierarchy by resource id and writes it straight into a target field. It also keeps the
 * one clickable view in a private field so that unbind can detach its listener. Construction must
 * come before unbind, and unbind works once per instance; a second call throws.
 */
package com.ralvonia.medicalinterrogationshell.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.view.MiPrescriptionTextLineView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrescriptionComplianceFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; unbind sets this to null, which marks the binding as
     * already cleared.
     */
    private PrescriptionComplianceFragment target;

    /**
     * Kept apart from target.selectPatientTV so unbind can still remove the click listener after
     * that fragment field has been nulled.
     */
    private View selectPatientView;

    /**
     * Runs on the UI thread. Each lookup throws IllegalStateException, naming the field in its
     * message, if the id is absent from source or the view has the wrong class, so a layout
     * missing any of these ids fails here rather than on first use.
     */
    @UiThread
    public PrescriptionComplianceFragment_ViewBinding(final PrescriptionComplianceFragment target, View source) {
        this.target = target;

        target.titleNameLL = Utils.findRequiredViewAsType(source, R.id.titleNameLL, "field 'titleNameLL'", LinearLayout.class);
        target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.titleNameTv, "field 'titleNameTv'", TextView.class);
        target.prescriptionIdTV = Utils.findRequiredViewAsType(source, R.id.prescriptionIdTV, "field 'prescriptionIdTV'", TextView.class);
        target.prescriptionTimeTV = Utils.findRequiredViewAsType(source, R.id.prescriptionTimeTV, "field 'prescriptionTimeTV'", TextView.class);
        target.PTLVNameSex = Utils.findRequiredViewAsType(source, R.id.PTLVNameSex, "field 'PTLVNameSex'", MiPrescriptionTextLineView.class);
        target.PTLVNameSexNotDrug = Utils.findRequiredViewAsType(source, R.id.PTLVNameSexNotDrug, "field 'PTLVNameSexNotDrug'", MiPrescriptionTextLineView.class);
        target.PTLVAgeRoom = Utils.findRequiredViewAsType(source, R.id.PTLVAgeRoom, "field 'PTLVAgeRoom'", MiPrescriptionTextLineView.class);
        target.PTLVAgeRoomNotDrug = Utils.findRequiredViewAsType(source, R.id.PTLVAgeRoomNotDrug, "field 'PTLVAgeRoomNotDrug'", MiPrescriptionTextLineView.class);
        // Plain View lookup with no cast, so any view class is accepted for this id; the same
        // holds for tvHintDash and tvHintBottom below.
        target.PTLVNotDrugLine = Utils.findRequiredView(source, R.id.PTLVNotDrugLine, "field 'PTLVNotDrugLine'");
        target.PTLVDoctorMoney = Utils.findRequiredViewAsType(source, R.id.PTLVDoctorMoney, "field 'PTLVDoctorMoney'", MiPrescriptionTextLineView.class);
        target.PTLVVerifySend = Utils.findRequiredViewAsType(source, R.id.PTLVVerifySend, "field 'PTLVVerifySend'", MiPrescriptionTextLineView.class);
        target.PTLVVerifyMedicine = Utils.findRequiredViewAsType(source, R.id.PTLVVerifyMedicine, "field 'PTLVVerifyMedicine'", MiPrescriptionTextLineView.class);
        target.clinicTv = Utils.findRequiredViewAsType(source, R.id.clinicTv, "field 'clinicTv'", TextView.class);
        target.prescribeRV = Utils.findRequiredViewAsType(source, R.id.prescribeRV, "field 'prescribeRV'", RecyclerView.class);
        target.prescribeRVNotDrug = Utils.findRequiredViewAsType(source, R.id.prescribeRVNotDrug, "field 'prescribeRVNotDrug'", RecyclerView.class);
        target.stateIV = Utils.findRequiredViewAsType(source, R.id.stateIV, "field 'stateIV'", ImageView.class);
        target.stateIVNotDrug = Utils.findRequiredViewAsType(source, R.id.stateIVNotDrug, "field 'stateIVNotDrug'", ImageView.class);
        target.hospitalIV = Utils.findRequiredViewAsType(source, R.id.hospitalIV, "field 'hospitalIV'", ImageView.class);
        // Looked up once as a plain View and then cast for the field, so the same view object
        // carries both the field and the click handler.
        selectPatientView = Utils.findRequiredView(source, R.id.selectPatientTV, "field 'selectPatientTV' and method 'selectPatient'");
        target.selectPatientTV = Utils.castView(selectPatientView, R.id.selectPatientTV, "field 'selectPatientTV'", TextView.class);
        // The debouncing listener drops clicks that arrive before a re-enable task posted to the
        // main thread has run, so rapid repeated taps call selectPatient only once.
        selectPatientView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectPatient();
            }
        });
        target.validityPeriodTV = Utils.findRequiredViewAsType(source, R.id.validityPeriodTV, "field 'validityPeriodTV'", TextView.class);
        target.precriptionTipsLL = Utils.findRequiredViewAsType(source, R.id.precriptionTipsLL, "field 'precriptionTipsLL'", LinearLayout.class);
        target.notDrugListLL = Utils.findRequiredViewAsType(source, R.id.notDrugListLL, "field 'notDrugListLL'", LinearLayout.class);
        target.drugListLL = Utils.findRequiredViewAsType(source, R.id.drugListLL, "field 'drugListLL'", LinearLayout.class);
        target.tvHintDash = Utils.findRequiredView(source, R.id.tv_hint_dash, "field 'tvHintDash'");
        target.tvHintBottom = Utils.findRequiredView(source, R.id.tv_hint_bottom, "field 'tvHintBottom'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PrescriptionComplianceFragment target = this.target;
        // The first unbind clears this.target, so a second call throws here instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so after this call the binding holds no reference to the
        // fragment.
        this.target = null;

        target.titleNameLL = null;
        target.titleNameTv = null;
        target.prescriptionIdTV = null;
        target.prescriptionTimeTV = null;
        target.PTLVNameSex = null;
        target.PTLVNameSexNotDrug = null;
        target.PTLVAgeRoom = null;
        target.PTLVAgeRoomNotDrug = null;
        target.PTLVNotDrugLine = null;
        target.PTLVDoctorMoney = null;
        target.PTLVVerifySend = null;
        target.PTLVVerifyMedicine = null;
        target.clinicTv = null;
        target.prescribeRV = null;
        target.prescribeRVNotDrug = null;
        target.stateIV = null;
        target.stateIVNotDrug = null;
        target.hospitalIV = null;
        target.selectPatientTV = null;
        target.validityPeriodTV = null;
        target.precriptionTipsLL = null;
        target.notDrugListLL = null;
        target.drugListLL = null;
        target.tvHintDash = null;
        target.tvHintBottom = null;

        // The anonymous listener captured target, so clearing it removes the view's reference back
        // to the fragment.
        selectPatientView.setOnClickListener(null);
        selectPatientView = null;
    }
}
