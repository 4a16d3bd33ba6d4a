/*
 * Variant of the insurance question-submit screen with a fixed patient. launch passes the doctor,
 * patient and insurance code as extras. After the parent setup, initViews makes the patient
 * pickers unclickable, shows the stored patient and hides the insurance choice views. The
 * overrides also swap the texts of the record upload area when the record list is shown or hidden.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;

import app.context.ContextManager;

public class MiMedicalInsuranceXJOnlineAskSubmitQuestionActivity extends MiMedicalInsuranceAskSubmitQuestionActivity {

    /**
     * Starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added; the
     * extras are stored under plain string keys.
     */
    public static void launch(DoctorInfo doctorInfo, PatientRecord patientRecord, String healthPersonCode) {
        Intent intent = new Intent(ContextManager.getContext(), MiMedicalInsuranceXJOnlineAskSubmitQuestionActivity.class);
        intent.putExtra("DOCTOR_INFO", doctorInfo);
        intent.putExtra("PATIENT_INFO", patientRecord);
        intent.putExtra("MEDICAL_INSURANCE_CODE", healthPersonCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextManager.getContext().startActivity(intent);
    }

    @BindView(R2.id.topGuideLayout)
    public LinearLayout topGuideLayout;
    @BindView(R2.id.medicalInsurance)
    public TextView medicalInsurance;
    @BindView(R2.id.hasInsuranceTV)
    public TextView hasInsuranceTV;
    @BindView(R2.id.noInsuranceTV)
    public TextView noInsuranceTV;

    @Override
    public void showRecordList() {
        recordDataLL.setVisibility(View.VISIBLE);
        uploadRecordTitleTV.setText(getString(R.string.mi_ask_upload_title));
        uploadRecordContentTV.setText(getString(R.string.mi_ask_upload_content));
    }

    @Override
    public void hideRecordList() {
        recordDataLL.setVisibility(View.GONE);
        uploadRecordTitleTV.setText(getString(R.string.mi_ask_record_title));
        uploadRecordContentTV.setText(getString(R.string.mi_ask_upload_content_no_list));
    }

    @Override
    public void initViews() {
        super.initViews();

        //锁定就诊人信息并隐藏医保选项
         disableEditingForOnlineCode();
    }

    /**
     * Runs after super.initViews, so its settings are applied last.
     */
    private void disableEditingForOnlineCode() {
        chooseRecordV.setClickable(false);
        tvAddPatient.setClickable(false);
        personalFilesInfo.setClickable(false);
        choosePatientName.setClickable(false);
        choosePatientSexage.setClickable(false);

        // Shows the inherited patientRecord, since the user can no longer pick another one.
        showPatient(patientRecord);

        topGuideLayout.setVisibility(View.GONE);
        medicalInsurance.setVisibility(View.GONE);
        hasInsuranceTV.setVisibility(View.GONE);
        noInsuranceTV.setVisibility(View.GONE);

        etContent.setHint(getString(R.string.mi_find_drug_need_content_hint));
    }

}
