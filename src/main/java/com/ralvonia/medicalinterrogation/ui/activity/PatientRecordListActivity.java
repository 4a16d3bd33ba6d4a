/*
 * Lists the user's health records so one can be chosen, started for a result by the caller. start
 * passes any earlier choice under PATIENT_INFO. Selecting a record or confirming a guardian goes
 * through returnPatientRecord. Editing a record opens the editor in COMPLETE mode with
 * REQUEST_PATIENT_EDIT, and set-default goes to the presenter.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.ui.adapter.ManagePatientRecordAdapter;

import app.context.ContextManager;
import app.interrogation.contract.PatientListContract;
import app.interrogation.presenter.PatientListPresenterImpl;
import app.analytics.AnalyticsEvents;

public class PatientRecordListActivity extends AbstractPatientRecordListActivity {
    /**
     * A null oldPatientRecord leaves the extra out. The caller must be an Activity, because
     * startActivityForResult returns the result to it with the given request code.
     */
    public static void start(Activity context, PatientRecord oldPatientRecord, int requestCode) {
        Intent intent = new Intent(context, PatientRecordListActivity.class);
        if (oldPatientRecord != null) {
            intent.putExtra("PATIENT_INFO", oldPatientRecord);
        }

        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public PatientListContract.PatientListPresenter getPresenter() {
        // Each call builds a new presenter bound to this activity as its view.
        return new PatientListPresenterImpl(this);
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_health_record;
    }

    @Override
    public int getLayout() {
        return R.layout.mi_choose_patient;
    }

    @Override
    public void onRecordChosen(PatientRecord patientRecord) {
        CreateOrEditPatientRecordActivity.startWithRecord(this, CreateOrEditPatientRecordActivity.PatientFormMode
                .COMPLETE.getValue(), patientRecord, REQUEST_PATIENT_EDIT);
    }

    @Override
    public void onGuardianConfirmed(PatientRecord patientRecord) {
        returnPatientRecord(patientRecord);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Replaces the base texts for the empty state and the create button with record wording.
        // Two page views are tracked, one with this activity and one with the app context.
        emptyTV.setText("暂无健康档案");
        createPatientBTN.setText("创建档案");
        AnalyticsEvents.trackHealthDoctorPageView(this, R.string.choose_patient_b, "选择就诊人页");
        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.file_list_b,
                "健康档案列表页面");
    }

    @Override
    public void initAdapter() {
        adapter = new ManagePatientRecordAdapter(new ManagePatientRecordAdapter.OnRecordActionListener() {
            @Override
            public void onSelect(PatientRecord patientRecord) {
                returnPatientRecord(patientRecord);
            }

            @Override
            public void onEdit(PatientRecord patientRecord) {
                //点击编辑
                AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(), R.string.edit_b,
                        "跳转至档案详情页");
                // Edit goes through onRecordChosen, which opens the record in the editor.
                onRecordChosen(patientRecord);
            }

            @Override
            public void onSetDefault(PatientRecord patientRecord) {
                //点击设为默认
                presenter.setDefaultPatient(patientRecord);
            }
        });
    }

    @Override
    public void createPatient() {
        AnalyticsEvents.trackAskPageClick(ContextManager.getContext(), R.string.new_patient_frompage_b, "健康档案列表页");
        CreateOrEditPatientRecordActivity.startFromMsg(this, false, CreateOrEditPatientRecordActivity.PatientFormMode
                .COMPLETE.getValue(),
                0, false);
    }
}
