/*
 * Shows one patient's health information: a health-information fragment fills the container, and
 * the header views show a patient record's name, sex and age, relationship and guardian flag.
 * initViews reads the archive id from the launching intent and either reuses the fragment already
 * in the container or builds a new one with that id. A Save click goes to the presenter from
 * getPresenter, and onSaveSuccess shows a toast and closes the screen. launch is the way in and
 * starts nothing when the id is empty.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.ui.fragment.MiHealthInfomationFragment;

import app.util.ToastUtils;

import app.interrogation.contract.ReminderContract;
import app.interrogation.presenter.CountdownPresenter;
import interrogation.view.PatientRecordView;

public class MiPrefectHealthInfoActivity extends MiBaseActivity<ReminderContract.ReminderPresenter> implements ReminderContract.ReminderView, PatientRecordView {
    /**
     * launch writes the id under this key and initViews reads it back, so both must use the same
     * key.
     */
    private static final String ARCHIVE_ID_KEY = "archiveId";

    @BindView(R.id.patientNameTV)
    public TextView patientNameTV;
    @BindView(R.id.patientSexAndAgeTV)
    public TextView patientSexAndAgeTV;
    @BindView(R.id.relationshipTV)
    public TextView relationshipTV;
    @BindView(R.id.ifGuardianTV)
    public TextView ifGuardianTV;
    @BindView(R.id.fragment_container)
    public FrameLayout fragmentContainer;

    /**
     * Set in initViews and used by every fragment transaction after that.
     */
    private FragmentManager fragmentManager;
    /**
     * Holds the container's fragment, whether found there on restore or created in
     * showHealthInfoFragment.
     */
    private Fragment healthInfoFragment;

    @Override
    public int getLayout() {
        return R.layout.activity_mi_prefect_health_info;
    }

    @Override
    public void initViews() {
        super.initViews();

        fragmentManager = getSupportFragmentManager();
        // A screen restored after rotation already holds its fragment; it is shown, not added again.
        healthInfoFragment = fragmentManager.findFragmentById(R.id.fragment_container);
        showHealthInfoFragment(getIntent().getStringExtra(ARCHIVE_ID_KEY));
    }

    /**
     * The id is used only when a new fragment is built; a fragment that already exists keeps the
     * arguments it was given before.
     */
    private void showHealthInfoFragment(String askIdOrArchiveId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An existing fragment is hidden and then shown in the same commit, so it ends up visible.
        if (healthInfoFragment != null) {
            transaction.hide(healthInfoFragment);
        }

        if (healthInfoFragment == null) {
            healthInfoFragment = new MiHealthInfomationFragment();
            // Arguments go in a bundle so that they survive when the system recreates the
            // fragment.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isMedicalRecord", false);
            bundle.putString("askIdOrArchiveId", askIdOrArchiveId);
            healthInfoFragment.setArguments(bundle);
            transaction.add(R.id.fragment_container, healthInfoFragment);
        } else {
            transaction.show(healthInfoFragment);
        }
        transaction.commit();
    }

    @OnClick({R.id.saveTV})
    public void saveTV() {
        // Save goes to the presenter with an argument of 1; this screen closes only in
        // onSaveSuccess.
        presenter.startCountdown(1);
    }

    @Override
    public void onSaveSuccess() {
        ToastUtils.show(mActivity, "保存成功");
        finish();
    }

    @Override
    public ReminderContract.ReminderPresenter getPresenter() {
        return new CountdownPresenter(this);
    }

    public static void launch(Context context, String archiveId) {
        // A null or empty id returns quietly, with no screen opened and no message.
        if (!TextUtils.isEmpty(archiveId)) {
            Intent intent = new Intent(context, MiPrefectHealthInfoActivity.class);
            intent.putExtra(ARCHIVE_ID_KEY, archiveId);
            // An application or service context cannot start an activity without a new task, but
            // an Activity can start it in its own task.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void showPatientRecord(PatientRecord patientRecord) {
        patientNameTV.setText(patientRecord.getName());
        // Sex text and age text are joined by one space, so "F" and "30" give "F 30".
        String sexAndAge = patientRecord.getSexEnum().getStringValue() + " " + patientRecord.getAgeView();
        patientSexAndAgeTV.setText(sexAndAge);
        relationshipTV.setText(patientRecord.getRelationView());
        // GONE rather than INVISIBLE, so a non-guardian row takes up no space.
        ifGuardianTV.setVisibility(patientRecord.ifGuardian() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_prefect_health_info;
    }
}
