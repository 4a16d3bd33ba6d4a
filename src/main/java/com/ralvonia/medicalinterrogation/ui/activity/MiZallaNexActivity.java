/*
 * Lets the user pick or create the visit patient for a doctor, then choose between a normal
 * consultation and a pre-consultation. initData sends logged-out users to login and closes;
 * otherwise it copies the intent extras into fields that initViews, the click handlers and the
 * routing calls read. The patient comes from the intent, from presenter.loadDefaultPatient, or
 * from a create or select screen returning under request code 102 or 103, and every path ends in
 * showPatient. creatingNewPatient, set by onNewPatientRequested and cleared when a patient is
 * shown, decides whether the add tap opens a creator or a selector.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;

import androidx.annotation.Nullable;

import app.util.ToastUtils;

import app.interrogation.contract.PatientRecordSaveContract;
import app.interrogation.presenter.DefaultPatientPresenter;
import app.analytics.AnalyticsEvents;
import com.ralvonia.prescription.utils.StringUtils;
import app.context.ContextManager;
import app.account.AccountService;

/**
 * 预问诊Activity.
 */
public class MiZallaNexActivity extends MiBaseActivity<PatientRecordSaveContract.PatientRecordSavePresenter>
    implements PatientRecordSaveContract.PatientRecordSaveView {

    @BindView(R.id.tvAddPatient)
    public TextView tvAddPatient;
    @BindView(R.id.personal_files_info)
    public LinearLayout personalFilesInfo;
    @BindView(R.id.choose_patient_name)
    public TextView choosePatientName;
    @BindView(R.id.choose_patient_sexage)
    public TextView choosePatientSexage;

    @BindView(R.id.preAskDescTV)
    public TextView preAskDescTV;
    @BindView(R.id.preTipsTV)
    public TextView preTipsTV;
    @BindView(R.id.noNeedPreAskTV)
    public TextView noNeedPreAskTV;
    @BindView(R.id.needPreAskTV)
    public TextView needPreAskTV;

    // patient to be displayed for the patient record.
    public PatientRecord patientRecord;
    private String askBizSubCode;

    /**
     * True after onNewPatientRequested, until a non-null patient is shown.
     */
    private boolean creatingNewPatient = false;
    /**
     * Selects the strict create and list screens and the select label, skips the default patient
     * load, and requires real-name verification before a pre-consultation.
     */
    private boolean useStrictPatientCheck = false;
    private DoctorInfo doctorInfo;
    /**
     * Intent key for askType; when the extra is absent askType falls back to 1.
     */
    private static final String ASK_TYPE_KEY = "EXTRA_ASK_TYPE";
    private int askType;

    /**
     * initViews reads the fields set here, so it relies on initData having run first.
     */
    private void readIntentExtras(Intent intent) {
        doctorInfo = intent.getParcelableExtra("DOCTOR_INFO");
        patientRecord = intent.getParcelableExtra("PATIENT_INFO");
        useStrictPatientCheck = intent.getBooleanExtra("USE_STRICT_PATIENT_CHECK", false);
        askBizSubCode = intent.getStringExtra("ask_biz_sub_code");
        askType = intent.getIntExtra(ASK_TYPE_KEY, 1);
    }

    /**
     * Puts every value under the keys readIntentExtras reads back, so the two must stay in step.
     */
    public static void start(Context context, DoctorInfo doctor,
                             boolean useStrictPatientCheck, String askBizSubCode, PatientRecord patientRecord, int askType) {
        Intent doctorChatIntent = new Intent(context, MiZallaNexActivity.class);
        doctorChatIntent.putExtra("DOCTOR_INFO", doctor);
        doctorChatIntent.putExtra("USE_STRICT_PATIENT_CHECK", useStrictPatientCheck);
        doctorChatIntent.putExtra("ask_biz_sub_code", askBizSubCode);
        doctorChatIntent.putExtra("PATIENT_INFO", patientRecord);
        doctorChatIntent.putExtra(ASK_TYPE_KEY, askType);

        context.startActivity(doctorChatIntent);
    }

    @Override
    public int getLayout() {
        return R.layout.mi_activity_zallanex;
    }

    @Override
    public void initData() {
        if (!AccountService.getInstance2().isLoggedIn()) {
            AccountService.getInstance2().toLogin();
            finish();
            return;
        }
        readIntentExtras(getIntent());
    }

    @Override
    public void initViews() {
        super.initViews();
        tvAddPatient.setText(useStrictPatientCheck ? R.string.mi_select : R.string.mi_add);
        // Ask type 3 swaps the description text and title and hides the tips and the skip option,
        // leaving only the pre-consultation entry.
        if (askType == 3) {
            preAskDescTV.setText(getString(R.string.mi_pre_consultation_round_des));
            preTipsTV.setVisibility(View.GONE);
            noNeedPreAskTV.setVisibility(View.GONE);
            needPreAskTV.setText("进入预问诊");
            titleBar.setTitle("选择就诊人");
        }

        // A patient passed in the intent always wins; in strict mode without one the screen starts
        // with no patient.
        if (!useStrictPatientCheck && patientRecord == null) {
            // if not using strict patient information check, let the presenter load a patient
            presenter.loadDefaultPatient();
        } else if (patientRecord != null) {
            showPatient(patientRecord);
        }
    }

    /**
     * Both ids lead here; Optional allows rl_add_patientid to be absent from the layout.
     */
    @OnClick({R.id.rl_add_patientid, R.id.tvAddPatient})
    @Optional
    public void createPatient() {
        AnalyticsEvents.trackAskPageClick(this, R.string.patient_choose_b, "就诊人");
        // Request code 102 is used for creating and 103 for choosing; both return the patient
        // under PATIENT_INFO.
        if (creatingNewPatient) {
            AnalyticsEvents.trackAskPageClick(this, R.string.new_patient_frompage_b, "问题描述页");
            if (useStrictPatientCheck) {
                MiStrictCreatePatientRecordActivity.startForSelect(this, true, 102);
            } else {
                CreateOrEditPatientRecordActivity.startFromMsg(this, true,
                        CreateOrEditPatientRecordActivity.PatientFormMode.MIDDLE.getValue(),
                        102, false);
            }
        } else {
            AnalyticsEvents.trackAskPageClick(this, R.string.choose_patient_frompage_b, "问题描述页");
            if (useStrictPatientCheck) {
                // The current patient, possibly null, is handed to the list or selector.
                MiStrictPatientRecordListActivity.startForResult(this, patientRecord, 103);
            } else {
                MiPatientRecordSelectorActivity.startForResultSimple(this, patientRecord,
                        CreateOrEditPatientRecordActivity.PatientFormMode.MIDDLE.getValue(),
                        103);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the shown patient unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 102:
            case 103:
                // With data, the returned PATIENT_INFO replaces the patient and a reply lacking
                // that extra clears it; without data the current patient is shown again.
                if (data != null) {
                    patientRecord = data.getParcelableExtra("PATIENT_INFO");
                }
                showPatient(patientRecord);
                break;
        }
    }

    @Override
    public PatientRecordSaveContract.PatientRecordSavePresenter getPresenter() {
        return new DefaultPatientPresenter(this);
    }

    @Override
    public void onNewPatientRequested() {
        creatingNewPatient = true;
    }

    @Override
    public void showPatient(PatientRecord newPatientRecord) {
        // null resets the screen to the add or select label with empty name and sex-age text.
        if (newPatientRecord == null) {
            patientRecord = null;
            tvAddPatient.setText(useStrictPatientCheck ? R.string.mi_select : R.string.mi_add);
            tvAddPatient.setVisibility(View.VISIBLE);
            personalFilesInfo.setVisibility(View.GONE);
            choosePatientName.setText(null);
            choosePatientSexage.setText(null);
        } else {
            patientRecord = newPatientRecord;
            // Showing a patient makes the next add tap open the selector rather than the creator.
            creatingNewPatient = false;
            tvAddPatient.setVisibility(View.GONE);
            personalFilesInfo.setVisibility(View.VISIBLE);
            choosePatientName.setText(patientRecord.getName());
            // Sex, age and the city name passed through StringUtils.truncate with limit 4 fill
            // R.string.mi_sex_age_city; if age or sex text is empty, a prompt asks the user to
            // complete them.
            if (!TextUtils.isEmpty(patientRecord.getAgeView())
                    && !TextUtils.isEmpty(patientRecord.getSex())) {
                choosePatientSexage.setText(
                        String.format(getString(R.string.mi_sex_age_city), patientRecord.getSexEnum().getStringValue(),
                                patientRecord.getAgeView(),
                                StringUtils.truncate(patientRecord.getCityName(), 4, "")));
            } else {
                choosePatientSexage.setText("（请完善性别、年龄）");
            }
        }
    }

    @OnClick(R.id.noNeedPreAskTV)
    public void gotoNormalAsk() {
        // No patient check happens here, so a null patient is forwarded as it is.
        AnalyticsEvents.trackPreInterviewPage(this, R.string.pre_interview_notneed, "不需要");
        ARouter.getInstance().build("/medicalinterrogation/ask")
                .withParcelable("DOCTOR_INFO", doctorInfo)
                .withParcelable("PATIENT_INFO", patientRecord)
                .withBoolean("USE_STRICT_PATIENT_CHECK", useStrictPatientCheck)
                .withString("ask_biz_sub_code", askBizSubCode)
                .navigation();
    }

    @OnClick(R.id.needPreAskTV)
    public void gotoPreAsk() {
        // A pre-consultation needs sex and age text; in strict mode the patient's authentication
        // flag must also be 1.
        if (patientRecord == null || TextUtils.isEmpty(patientRecord.getSex())
                || TextUtils.isEmpty(patientRecord.getAgeView())) {
            ToastUtils.show(ContextManager.getContext(), "请完善就诊人信息");
            return;
        }
        if (useStrictPatientCheck
                && !"1".equals(patientRecord.getAuthenticationFlag())) {
            ToastUtils.show(this, "请完成实名认证");
            return;
        }
        AnalyticsEvents.trackPreInterviewPage(this, R.string.pre_interview_need, "需要");
        ARouter.getInstance().build("/zallanex/PreAskSubmitActivity")
            .withLong("birthdate", patientRecord.getBirthDate())
            .withString("sex", patientRecord.getSexEnum().getBjSex() == 1 ? "male" : "female")
            .withParcelable("DOCTOR_INFO", doctorInfo)
            .withParcelable("PATIENT_INFO", patientRecord)
            .withBoolean("USE_STRICT_PATIENT_CHECK", useStrictPatientCheck)
            .withString("ask_biz_sub_code", askBizSubCode)
            .withInt("extra_ask_type", askType)
            .navigation();
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_describe_question;
    }
}
