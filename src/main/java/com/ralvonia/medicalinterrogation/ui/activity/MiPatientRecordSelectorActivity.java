/*
 * Lets the user pick or edit a patient record on behalf of a calling screen, built on
 * AbstractPatientRecordListActivity. Both start methods pass the current record and tag the launch
 * with the caller's simple class name when it matches one of two known screens.
 * startForResultSimple also passes a form mode. initViews reads these back, with SIMPLE as the
 * default mode and an empty source. The source tag is used only to label the analytics event when
 * a patient is created.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.ui.adapter.ChoosePatientRecordAdapter;

import app.analytics.AnalyticsEvents;
import app.context.ContextManager;
import app.interrogation.contract.PatientListContract;
import app.interrogation.presenter.PatientRecordListPresenter;

public class MiPatientRecordSelectorActivity
    extends AbstractPatientRecordListActivity {
    public static final String SIMPLE_MODE_EXTRA = "is_simple_mode";
    public static final String FROM_TYPE_EXTRA = "is_from_type";
    /**
     * Stays empty unless one of the two known screens launched this one; when empty, createPatient
     * sends no analytics event.
     */
    private String fromType = "";
    /**
     * Form mode passed to the create-or-edit screen. A launch through startForResult carries no
     * mode, so initViews falls back to SIMPLE.
     */
    private int simpleMode;

    public static void startForResult(Activity context, PatientRecord patientRecord, int requestCode) {
        Intent intent = new Intent(context, MiPatientRecordSelectorActivity.class);
        if (patientRecord != null) {
            // The key is a bare literal, so any code reading this extra must use the same string.
            intent.putExtra("PATIENT_INFO", patientRecord);
        }

        // The caller is matched by exact simple class name, so any other class, a subclass
        // included, gets no source tag.
        if ("MiApplyContinueActivity".equals(context.getClass().getSimpleName())){
            intent.putExtra(FROM_TYPE_EXTRA, "MiApplyContinueActivity");
        }else if ("PrescriptionDetailActivity".equals(context.getClass().getSimpleName())){
            intent.putExtra(FROM_TYPE_EXTRA, "PrescriptionDetailActivity");
        }
        context.startActivityForResult(intent, requestCode);
    }

    public static void startForResultSimple(Activity context, PatientRecord patientRecord, int simpleMode, int requestCode) {
        Intent intent = new Intent(context, MiPatientRecordSelectorActivity.class);
        if (patientRecord != null) {
            intent.putExtra("PATIENT_INFO", patientRecord);
        }
        if ("MiApplyContinueActivity".equals(context.getClass().getSimpleName())){
            intent.putExtra(FROM_TYPE_EXTRA, "MiApplyContinueActivity");
        }else if ("PrescriptionDetailActivity".equals(context.getClass().getSimpleName())){
            intent.putExtra(FROM_TYPE_EXTRA, "PrescriptionDetailActivity");
        }
        intent.putExtra(SIMPLE_MODE_EXTRA, simpleMode);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public PatientListContract.PatientListPresenter getPresenter() {
        return new PatientRecordListPresenter(this);
    }

    @Override
    public void initAdapter() {
        // Editing a row goes to onRecordChosen and opens the form. onAddRecord does nothing here,
        // because creating a patient goes through createPatient.
        adapter = new ChoosePatientRecordAdapter(
            patientRecord, new ChoosePatientRecordAdapter.OnPatientRecordListener() {
            @Override
            public void onRecordClick(PatientRecord record) {
                onPatientRecordClicked(record);
            }

            @Override
            public void onEditRecord(PatientRecord record) {
                onRecordChosen(record);
            }

            @Override
            public void onAddRecord() {
            }
        });
    }
    @Override
    public void createPatient() {
        if ("MiApplyContinueActivity".equals(fromType)){
            AnalyticsEvents.trackAskPageClick(ContextManager.getContext(), R.string.new_patient_frompage_b,"申请续方页");
        }else if ("PrescriptionDetailActivity".equals(fromType)){
            AnalyticsEvents.trackAskPageClick(ContextManager.getContext(), R.string.new_patient_frompage_b,"处方详情页");
        }
        // Request code 103 marks a create result, separate from edit (105) and guardian
        // confirmation (107).
        CreateOrEditPatientRecordActivity.startFromMsg(this, true, simpleMode, 103 , false);
    }

    @Override
    public int getLayout() {
        return R.layout.mi_choose_patient;
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_choose_patient_record;
    }

    @Override
    public void initViews() {
        super.initViews();
        emptyTV.setText("暂无就诊人");
        String type = getIntent().getStringExtra(FROM_TYPE_EXTRA);
        // If the intent has no mode, the value of PatientFormMode.SIMPLE is used.
        simpleMode = getIntent().getIntExtra(SIMPLE_MODE_EXTRA,
                CreateOrEditPatientRecordActivity.PatientFormMode.SIMPLE.getValue());
        if (!TextUtils.isEmpty(type)){
            fromType = type;
        }
    }

    @Override
    public void onRecordChosen(PatientRecord record) {
        CreateOrEditPatientRecordActivity.startWithRecord(this, simpleMode, record, 105);
    }

    @Override
    public void onGuardianConfirmed(PatientRecord record) {
        CreateOrEditPatientRecordActivity.startWithRecord(this, simpleMode, record, 107);
    }
}
