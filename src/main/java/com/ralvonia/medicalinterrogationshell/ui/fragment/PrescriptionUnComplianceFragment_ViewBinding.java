/*
 * Connects the views of a PrescriptionUnComplianceFragment layout to that fragment's fields and
 * routes taps on five views to chooseDiagnosis, choosePatient, security, getSubsidy and
 * showDoctorDialog. The constructor resolves every view by resource id from the source hierarchy,
 * casting where a field has a concrete type. It also keeps each clickable view in a private field
 * of its own. unbind nulls the fragment fields, detaches the five listeners through those private
 * fields and clears the target, so it works once per instance and a second call throws.
 */
package com.ralvonia.medicalinterrogationshell.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.ui.widget.IconTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrescriptionUnComplianceFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, null afterwards.
     */
    private PrescriptionUnComplianceFragment target;

    /**
     * Clickable views are held here rather than read back from the fragment, because unbind nulls
     * the fragment fields before it detaches the listeners.
     */
    private View diagnoseView;
    private View patientInfoContainerView;
    private View securityView;
    private View subsidyView;
    private View doctorNameContainerView;

    /**
     * Runs on the UI thread. A missing id or a view of the wrong class throws
     * IllegalStateException naming the field, so every id used here must exist in the inflated
     * layout.
     */
    @UiThread
    public PrescriptionUnComplianceFragment_ViewBinding(final PrescriptionUnComplianceFragment target, View source) {
        this.target = target;

        target.mTvDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'mTvDiagnose'", TextView.class);
        target.selectDiagnosisIV = Utils.findRequiredViewAsType(source, R.id.selectDiagnosisIV, "field 'selectDiagnosisIV'", ImageView.class);
        // One lookup serves both the diagnoseLL field and the chooseDiagnosis handler, and the
        // description string names both so a failure message points to either use.
        diagnoseView = Utils.findRequiredView(source, R.id.ll_diagnose, "field 'diagnoseLL' and method 'chooseDiagnosis'");
        target.diagnoseLL = Utils.castView(diagnoseView, R.id.ll_diagnose, "field 'diagnoseLL'", LinearLayout.class);
        // Debounced: taps that arrive before a re-enable task posted to the main thread has run
        // are dropped, so a quick double tap calls chooseDiagnosis once. The four handlers below
        // follow the same pattern.
        diagnoseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseDiagnosis();
            }
        });
        target.mTvMedicalAdvice = Utils.findRequiredViewAsType(source, R.id.tv_medical_advice, "field 'mTvMedicalAdvice'", TextView.class);
        target.rlDiagnose = Utils.findRequiredViewAsType(source, R.id.rl_diagnose, "field 'rlDiagnose'", RelativeLayout.class);
        // Plain View lookup with no cast, so any view class is accepted for this id; the same
        // holds for line1, mNotDragRecyclerViewLine, tvHintDash and tvHintBottom.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.patientInfoTitleTV = Utils.findRequiredViewAsType(source, R.id.patientInfoTitleTV, "field 'patientInfoTitleTV'", TextView.class);
        target.patientInfoTV = Utils.findRequiredViewAsType(source, R.id.patientInfoTV, "field 'patientInfoTV'", TextView.class);
        // The view under this id must be an IconTextView, or the cast throws during binding.
        target.patientInfoArrow = Utils.findRequiredViewAsType(source, R.id.patientInfoArrow, "field 'patientInfoArrow'", IconTextView.class);
        patientInfoContainerView = Utils.findRequiredView(source, R.id.patientInfoContainer, "field 'patientInfoContainer' and method 'choosePatient'");
        target.patientInfoContainer = Utils.castView(patientInfoContainerView, R.id.patientInfoContainer, "field 'patientInfoContainer'", RelativeLayout.class);
        patientInfoContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choosePatient();
            }
        });
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.securityHint = Utils.findRequiredViewAsType(source, R.id.security_hint, "field 'securityHint'", TextView.class);
        target.llIcons = Utils.findRequiredViewAsType(source, R.id.ll_icons, "field 'llIcons'", LinearLayout.class);
        securityView = Utils.findRequiredView(source, R.id.rl_security, "field 'rlSecurity' and method 'security'");
        target.rlSecurity = Utils.castView(securityView, R.id.rl_security, "field 'rlSecurity'", RelativeLayout.class);
        securityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.security();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mNotDragRecyclerView = Utils.findRequiredViewAsType(source, R.id.notDragRecyclerview, "field 'mNotDragRecyclerView'", RecyclerView.class);
        target.mNotDragRecyclerViewLine = Utils.findRequiredView(source, R.id.notDragRecyclerviewLine, "field 'mNotDragRecyclerViewLine'");
        target.tvHintDash = Utils.findRequiredView(source, R.id.tv_hint_dash, "field 'tvHintDash'");
        target.tvHintBottom = Utils.findRequiredView(source, R.id.tv_hint_bottom, "field 'tvHintBottom'");
        target.mTvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mTvDoctorName'", TextView.class);
        target.mTvBDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name_b, "field 'mTvBDoctorName'", TextView.class);
        target.mTvBDoctorNameTips = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name_tips, "field 'mTvBDoctorNameTips'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.healthProductsTipsYV = Utils.findRequiredViewAsType(source, R.id.healthProductsTipsYV, "field 'healthProductsTipsYV'", TextView.class);
        target.doctorInfoLL = Utils.findRequiredViewAsType(source, R.id.doctorInfoLL, "field 'doctorInfoLL'", LinearLayout.class);
        subsidyView = Utils.findRequiredView(source, R.id.getSubsidyRL, "field 'getSubsidyRL' and method 'getSubsidy'");
        target.getSubsidyRL = Utils.castView(subsidyView, R.id.getSubsidyRL, "field 'getSubsidyRL'", RelativeLayout.class);
        subsidyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getSubsidy();
            }
        });
        // Click-only binding: the fragment has no field for this container, so unbind has no field
        // to clear for it and only detaches its listener.
        doctorNameContainerView = Utils.findRequiredView(source, R.id.doctor_name_container, "method 'showDoctorDialog'");
        doctorNameContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDoctorDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrescriptionUnComplianceFragment target = this.target;
        // this.target doubles as the bound flag; null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears each of the 27 fragment fields the constructor assigned; a field added to the
        // constructor needs a matching line here.
        target.mTvDiagnose = null;
        target.selectDiagnosisIV = null;
        target.diagnoseLL = null;
        target.mTvMedicalAdvice = null;
        target.rlDiagnose = null;
        target.line = null;
        target.ivStatus = null;
        target.patientInfoTitleTV = null;
        target.patientInfoTV = null;
        target.patientInfoArrow = null;
        target.patientInfoContainer = null;
        target.line1 = null;
        target.securityHint = null;
        target.llIcons = null;
        target.rlSecurity = null;
        target.mRecyclerView = null;
        target.mNotDragRecyclerView = null;
        target.mNotDragRecyclerViewLine = null;
        target.tvHintDash = null;
        target.tvHintBottom = null;
        target.mTvDoctorName = null;
        target.mTvBDoctorName = null;
        target.mTvBDoctorNameTips = null;
        target.tvHint = null;
        target.healthProductsTipsYV = null;
        target.doctorInfoLL = null;
        target.getSubsidyRL = null;

        // Each listener captured the fragment, so detaching them removes the views' references
        // back to it before the private fields are dropped.
        diagnoseView.setOnClickListener(null);
        diagnoseView = null;
        patientInfoContainerView.setOnClickListener(null);
        patientInfoContainerView = null;
        securityView.setOnClickListener(null);
        securityView = null;
        subsidyView.setOnClickListener(null);
        subsidyView = null;
        // Detached here even though no fragment field refers to this view.
        doctorNameContainerView.setOnClickListener(null);
        doctorNameContainerView = null;
    }
}
