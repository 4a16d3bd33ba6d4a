/*
 * Patient-record picker built on the abstract list activity. A record whose authentication flag is
 * "0" is sent to the strict create/edit screen instead of being handed back, unless the caller
 * asked for free selection. Either static starter can add an optional record under PATIENT_INFO,
 * but only the fragment starter sets the free-select flag, which initData reads back with a
 * default of false. Taps on a list row go to the base click handler, edit taps go to
 * onRecordChosen, and add taps are ignored.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.ui.adapter.ChoosePatientRecordAdapter;

public class MiStrictPatientRecordListActivity extends AbstractPatientRecordListActivity {
    private static final String EXTRA_IS_FREE_SELECT = "extra_is_free_select";
    public static final int REQUEST_CODE_SELECT_PATIENT = 101;

    private boolean isFreeSelect;

    @Override
    public void initAdapter() {
        adapter = new ChoosePatientRecordAdapter(patientRecord, new ChoosePatientRecordAdapter.OnPatientRecordListener() {
            @Override
            public void onRecordClick(PatientRecord patientRecord) {
                onPatientRecordClicked(patientRecord);
            }

            @Override
            public void onEditRecord(PatientRecord patientRecord) {
                onRecordChosen(patientRecord);
            }

            @Override
            public void onAddRecord() {
                // do nothing
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Launches made through startForResult never add this extra, so from them isFreeSelect is
        // always false.
        isFreeSelect = getIntent().getBooleanExtra(EXTRA_IS_FREE_SELECT, false);
    }

    public static void startForResult(Activity activity, PatientRecord patientRecord, int requestCode) {
        Intent intent = new Intent(activity, MiStrictPatientRecordListActivity.class);
        if (patientRecord != null) {
            intent.putExtra("PATIENT_INFO", patientRecord);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResultFromFragment(Fragment fragment, PatientRecord patientRecord, boolean isFreeSelect, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), MiStrictPatientRecordListActivity.class);
        if (patientRecord != null) {
            intent.putExtra("PATIENT_INFO", patientRecord);
        }
        intent.putExtra(EXTRA_IS_FREE_SELECT, isFreeSelect);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_choose_patient_record;
    }

    @Override
    public void returnPatientRecord(PatientRecord patientRecord) {
        // Free selection, or any flag other than "0" (a null flag included, since
        // TextUtils.equals(null, "0") is false), hands the record back through the base class. A
        // "0" record opens the edit screen instead.
        if (isFreeSelect || !TextUtils.equals(patientRecord.getAuthenticationFlag(), "0")) {
            super.returnPatientRecord(patientRecord);
            return;
        }
        onRecordChosen(patientRecord);
    }

    @Override
    public void onRecordChosen(PatientRecord patientRecord) {
        // The request codes 105, 107 and 103 used by these launches tell apart which screen a
        // later result comes from.
        MiStrictCreatePatientRecordActivity.startWithRecord(this, patientRecord, 105); //跳转加载原有信息
    }

    @Override
    public void onGuardianConfirmed(PatientRecord patientRecord) {
        MiStrictCreatePatientRecordActivity.startWithRecord(this, patientRecord, 107); //跳转加载原有信息
    }

    /**
     * 创建患者
     */
    @Override
    public void createPatient() {
        // The true flag and request code 103 go to the create screen's select mode.
        MiStrictCreatePatientRecordActivity.startForSelect(this, true, 103);
    }
}
