/*
 * Uses the inherited patient-record list as a screen for managing visit patients. It relabels the
 * title, the add button and the empty message. Choosing a record, confirming a guardian and adding
 * a patient all open CreateOrEditPatientRecordActivity in SIMPLE form mode.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;

import app.context.ContextManager;
import app.interrogation.contract.PatientListContract;
import app.interrogation.presenter.PatientListPresenterImpl;

public class MiPrefectPatientRecordActivity extends PatientRecordListActivity {

    /**
     * The context comes from ContextManager, not from the caller, so the new task flag is added to
     * let it start an activity.
     */
    public static void launch() {
        Context context = ContextManager.getContext();
        Intent intent = new Intent(context, MiPrefectPatientRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public PatientListContract.PatientListPresenter getPresenter() {
        return new PatientListPresenterImpl(this);
    }

    @Override
    public int getLayout() {
        return R.layout.mi_choose_patient;
    }

    @Override
    public void initViews() {
        // These labels are set after the base setup has run, so they are the last values written
        // here.
        super.initViews();
        titleBar.setTitle("管理就诊人");
        createPatientBTN.setText("新增就诊人");
        emptyTV.setText("暂无就诊人");
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_health_record;
    }

    @Override
    public void onRecordChosen(PatientRecord record) {
        // Request code 105 marks a chosen record and 107 marks a guardian confirmation, so the two
        // launches can be told apart.
        CreateOrEditPatientRecordActivity.startWithRecord(this, CreateOrEditPatientRecordActivity.PatientFormMode.SIMPLE.getValue(), record, 105);
    }

    @Override
    public void onGuardianConfirmed(PatientRecord record) {
        CreateOrEditPatientRecordActivity.startWithRecord(this, CreateOrEditPatientRecordActivity.PatientFormMode.SIMPLE.getValue(), record, 107);
    }

    @Override
    public void createPatient() {
        // The new patient opens in the same SIMPLE mode as the edit paths.
        CreateOrEditPatientRecordActivity.startFromMsg(this, true, CreateOrEditPatientRecordActivity.PatientFormMode.SIMPLE.getValue(), 0, true);
    }

    @Override
    public void returnPatientRecord(PatientRecord patientRecord) {
    }
}
