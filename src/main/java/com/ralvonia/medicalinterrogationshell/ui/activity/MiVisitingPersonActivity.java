/*
 * Collects the name and ID card number of the person a prescription is for, shows guardian fields
 * when that person is a young child, and passes the checked input to UpdatePrescriptionPresenter.
 * The launch helpers write extras under the same keys that initData reads back. initViews then
 * sets up input filters, a throttled commit button and an ID watcher, and passes archiveId to the
 * presenter when one was given. The presenter reports back through the listener methods:
 * showUpdatePatientInfo fills the form and sets editEnabled, the error callbacks turn ID fields
 * red, and onUpdateRetry opens an order submit screen. On commit, validateAndSubmit goes either
 * through submitPatientRecord or straight to the presenter, depending on editEnabled.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import app.analytics.EmojiInputFilter;
import app.interrogation.callback.UpdatePrescriptionCallbacks;
import app.doctor.presenter.UpdatePrescriptionPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.UpdatePrescriptionReq;
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiMedicalInsuranceOrderSubmitActivity;
import com.ralvonia.medicalinterrogation.ui.view.CustomKeyboardEditText;
import com.ralvonia.medicalinterrogation.utils.IdCardUtils;
import com.ralvonia.medicalinterrogationshell.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class MiVisitingPersonActivity extends MiBaseActivity<UpdatePrescriptionPresenter> implements UpdatePrescriptionCallbacks.UpdatePrescriptionListener {

    @BindView(6807)
    public EditText etNamePersonal;
    @BindView(6154)
    public CustomKeyboardEditText idNumET;
    /**
     * Container for the guardian name and ID inputs; setGuardianVisible toggles it between VISIBLE
     * and GONE, so hidden guardian fields take no space.
     */
    @BindView(5494)
    public View addGuardianLL;
    @BindView(6080)
    public EditText guardianNameET;
    @BindView(6078)
    public CustomKeyboardEditText guardianIdNumET;
    @BindView(6081)
    public TextView guardianNameTv;
    @BindView(6079)
    public TextView guardianIdTitleTV;
    private String prescriptionId;// 处方id
    private String prescriptionCode;
    private String couponSn;// 优惠券码
    private String doctorId;
    private String patientName;// 患者名字
    private String archiveId; // 就诊人id
    private String ageStr;// 就诊人年龄
    private String sexStr;// 就诊人性别
    /**
     * Stays 0 when the extra is missing or not numeric; only the value 1 routes onUpdateRetry to
     * the medical insurance submit screen.
     */
    private int smiFlag;// 医保标识

    /**
     * True until a record from the presenter says otherwise; when false, validateAndSubmit sends
     * the stored ID card straight to the presenter and skips guardian checks.
     */
    private boolean editEnabled = true;
    /**
     * Set by showUpdatePatientInfo or created on the first submit; its full ID card is what
     * replaces the masked text shown in idNumET.
     */
    private PatientRecord patientRecord;
    /**
     * Some extras use these constants and others use string literals; launchForResult, launch and
     * initData must all keep the same keys.
     */
    public static final String EXTRA_ARCHIVE_ID = "extra_archive_id";
    public static final String EXTRA_AGE_STR = "extra_age_str";
    public static final String EXTRA_SEX_STR = "extra_sex_str";
    public static final String EXTRA_SMIFLAG_STR = "extra_smiflag_str";
    public static final String EXTRA_PRESCRIPTION_CODE = "extra_prescription_code";

    @Override
    public int getLayout() {
        return R.layout.mi_activity_visiting_person;
    }

    @Override
    public int getTitleResId() {
        return R.string.visiting_person;
    }

    @Override
    public void initData() {
        prescriptionId = getIntent().getStringExtra("prescriptionId");
        prescriptionCode = getIntent().getStringExtra(EXTRA_PRESCRIPTION_CODE);
        couponSn = getIntent().getStringExtra("EXTRA_COUPONSN");
        doctorId = getIntent().getStringExtra("extra_doctor_id");
        patientName = getIntent().getStringExtra("extra_prescription_patient_name");
        archiveId = getIntent().getStringExtra(EXTRA_ARCHIVE_ID);
        ageStr = getIntent().getStringExtra(EXTRA_AGE_STR);
        sexStr = getIntent().getStringExtra(EXTRA_SEX_STR);
        try {
            // A missing extra makes parseInt receive null, which also throws
            // NumberFormatException, so smiFlag keeps its default of 0 in that case too.
            smiFlag = Integer.parseInt(getIntent().getStringExtra(EXTRA_SMIFLAG_STR));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // setFilters replaces the field's whole filter array, so any filters declared in the
        // layout no longer apply to the name field.
        etNamePersonal.setFilters(new InputFilter[]{new EmojiInputFilter()});
        // throttleFirst lets only the first tap in each one-second window through, so a quick
        // double tap submits once rather than twice.
        RxView.clicks(findViewById(R.id.commitBTN))
                .throttleFirst(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCommitClick);
        // Both ID fields forward clicks to the custom keyboard and reset the red error color set
        // by showIdNumError or showGuardianIdError.
        guardianIdNumET.setOnClickListener(this::onGuardianIdClick);
        idNumET.setOnClickListener(this::onIdNumClick);
        idNumET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that fails the format check, including partly typed input, leaves the
                // guardian section as it was; only a complete, well-formed ID can show or hide it.
                if (s == null || !IdCardUtils.isValidIdCardFormat(s.toString())) {
                    return;
                }
                String idCard = s.toString();
                boolean needChild = IdCardUtils.isBirthdayUnderSix(IdCardUtils.getBirthdayFromIdCard(idCard));
                setGuardianVisible(needChild);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Without an archive id the form starts empty and editable.
        if (!TextUtils.isEmpty(archiveId)) {
            presenter.showUpdateError(archiveId);
        }
    }

    @Override
    public void onUpdateRetry() {
        // smiFlag 1 opens the insurance submit screen with prescription, doctor and patient name;
        // any other value uses the regular submit with the coupon code. Both use request code 110,
        // and this screen then finishes.
        onVisibilityChanged(false);
        if (smiFlag == 1) {
            Intent intent = new Intent(this, MiMedicalInsuranceOrderSubmitActivity.class);
            intent.putExtra("extra_prescription_id", prescriptionId);
            intent.putExtra("extra_doctor_id", doctorId);
            intent.putExtra("extra_consumer_name", patientName);
            startActivityForResult(intent, 110);
        } else {
            // 订单提交
            OrderSubmitActivity.start(
                    MiVisitingPersonActivity.this,
                    prescriptionId,
                    couponSn,
                    doctorId,
                    patientName,
                    110);
        }
        finish();
    }

    @Override
    public void showUpdatePatientInfo(PatientRecord patient) {
        // A null record is ignored, which leaves editEnabled true and the form editable.
        if (patient != null) {
            setInputEnabled(patient.isEditEnable());
            editEnabled = patient.isEditEnable();
            patientRecord = patient;
            etNamePersonal.setText(patient.getName());
            // The ID is shown masked; validateAndSubmit later compares the field against this
            // masked form to recover the full number.
            idNumET.setText(IdCardUtils.maskIdCard(patient.getIdCard()));
            if (!TextUtils.isEmpty(patientRecord.getGuardianIdCard())) {
                // A guardian value that is already on record locks its field, so only missing
                // guardian data can be typed in.
                guardianIdNumET.setEnabled(false);
                guardianIdNumET.setText(IdCardUtils.maskIdCard(patientRecord.getGuardianIdCard()));
            }
            if (!TextUtils.isEmpty(patientRecord.getGuardianName())) {
                guardianNameET.setEnabled(false);
                guardianNameET.setText(patientRecord.getGuardianName());
            }
            // Visibility is set here from the whole record rather than left to the text watcher,
            // which ignores text that fails the ID format check.
            boolean need = IdCardUtils.needsGuardian(patientRecord);
            setGuardianVisible(need);
        }
    }

    @Override
    public void showUpdateTip(String tip) {
    }

    @Override
    public void showIdNumError(String tip) {
        // An empty tip falls back to the default verify-failure text; the red color stays until
        // the field is clicked again.
        showShortToast(TextUtils.isEmpty(tip) ? getString(R.string.mi_add_user_id_verify_fail) : tip);
        applyTextColor(idNumET, R.color.mi_color_e55e5e);
    }

    @Override
    public void showGuardianIdError(String tips) {
        showShortToast(TextUtils.isEmpty(tips) ? getString(R.string.mi_add_guardian_verify_fail) : tips);
        applyTextColor(guardianIdNumET, R.color.mi_color_e55e5e);
    }

    @Override
    public UpdatePrescriptionPresenter getPresenter() {
        return new UpdatePrescriptionPresenter(this);
    }

    @Override
    public void scanIdCard() {
        IdCardUtils.showCallServiceDialog(this);
    }

    @Override
    public void clearUpdate() {
        onVisibilityChanged(false);
    }

    private void onCommitClick(Void aVoid) {
        validateAndSubmit();
    }

    /**
     * The annotation and trackViewOnClick report this click to the Sensors analytics SDK.
     */
    @SensorsDataInstrumented
    private void onGuardianIdClick(View v) {
        guardianIdNumET.onClick(v);
        applyTextColor(guardianIdNumET, R.color.mi_color_1a1a1a);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onIdNumClick(View v) {
        idNumET.onClick(v);
        applyTextColor(idNumET, R.color.mi_color_1a1a1a);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setInputEnabled(boolean enabled) {
        etNamePersonal.setEnabled(enabled);
        idNumET.setEnabled(enabled);
    }

    private void applyTextColor(EditText target, int colorRes) {
        // The binding's unbind sets the view fields to null, so a callback that arrives late does
        // nothing instead of failing.
        if (target == null) {
            return;
        }
        target.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * smiFlag is sent as a string and parsed in initData; the result returns to the caller under
     * requestCode.
     */
    public static void launchForResult(Activity activity, final String prescriptionId, final String prescriptionCode,
                                       final String couponsn, final String doctorId, final String patientName,
                                       final String archiveId, final String ageStr, final String sexStr, final String smiFlag,
                                       int requestCode) {
        Intent intent = new Intent(activity, MiVisitingPersonActivity.class);
        intent.putExtra("prescriptionId", prescriptionId);
        intent.putExtra(EXTRA_PRESCRIPTION_CODE, prescriptionCode);
        intent.putExtra("EXTRA_COUPONSN", couponsn);
        intent.putExtra("extra_doctor_id", doctorId);
        intent.putExtra("extra_prescription_patient_name", patientName);
        intent.putExtra(EXTRA_ARCHIVE_ID, archiveId);
        intent.putExtra(EXTRA_AGE_STR, ageStr);
        intent.putExtra(EXTRA_SEX_STR, sexStr);
        intent.putExtra(EXTRA_SMIFLAG_STR, smiFlag);
        activity.startActivityForResult(intent, requestCode);
    }
    public static void launch(Context context, final String prescriptionId, final String prescriptionCode,
                              final String couponsn, final String doctorId, final String patientName,
                              final String archiveId, final String ageStr, final String sexStr, final String smiFlag) {
        Intent intent = new Intent(context, MiVisitingPersonActivity.class);
        intent.putExtra("prescriptionId", prescriptionId);
        intent.putExtra(EXTRA_PRESCRIPTION_CODE, prescriptionCode);
        intent.putExtra("EXTRA_COUPONSN", couponsn);
        intent.putExtra("extra_doctor_id", doctorId);
        intent.putExtra("extra_prescription_patient_name", patientName);
        intent.putExtra(EXTRA_ARCHIVE_ID, archiveId);
        intent.putExtra(EXTRA_AGE_STR, ageStr);
        intent.putExtra(EXTRA_SEX_STR, sexStr);
        intent.putExtra(EXTRA_SMIFLAG_STR, smiFlag);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void submitPatientRecord(String name, String idCard) {
        if (patientRecord == null) {
            patientRecord = new PatientRecord();
        }
        // Name and ID are written into the record before the guardian checks, so the record keeps
        // them even when a check below returns early.
        patientRecord.setIdCard(idCard);
        patientRecord.setName(name);
        UpdatePrescriptionReq request = new UpdatePrescriptionReq(prescriptionId, null, archiveId, ageStr, name, sexStr);
        String guardianIdInputNumber = null;
        String guardianNameNumber = null;
        // The guardian check uses the full ID passed in, so the same rule applies even when the
        // guardian section is hidden.
        boolean needChild = IdCardUtils.isChildByIdOrBirthday(idCard, null);
        if (needChild) {
            guardianNameNumber = guardianNameET.getText().toString().trim();
            guardianIdInputNumber = guardianIdNumET.getText().toString().trim();
            if (TextUtils.isEmpty(guardianNameNumber)) {
                showShortToast(getString(R.string.mi_add_guardian_name_empty));
                return;
            }
            if (TextUtils.isEmpty(guardianIdInputNumber)) {
                showShortToast(getString(R.string.mi_add_guardian_id_empty));
                return;
            }
            // If the entered guardian ID matches the one on record (for example, the unchanged
            // masked text), the stored full ID is sent instead of the masked one.
            if (IdCardUtils.isGuardianIdMatch(patientRecord, guardianIdInputNumber)) {
                guardianIdInputNumber = patientRecord.getGuardianIdCard();
            } else {
                // Any other guardian ID must pass getIdCardError; a non-empty message aborts the
                // submit and marks the field red.
                String error = IdCardUtils.getIdCardError(this, guardianIdInputNumber, true);
                if (!TextUtils.isEmpty(error)) {
                    showGuardianIdError(error);
                    return;
                }
            }
        }
        if (needChild && patientRecord != null) {
            patientRecord.setGuardianName(guardianNameNumber);
            patientRecord.setGuardianIdCard(guardianIdInputNumber);
        }
        // This path is only reached when editEnabled is true, so the flag passed here is false.
        presenter.showUpdatePatient(patientRecord, idCard, prescriptionCode, name, !editEnabled, request);
    }

    private void setGuardianVisible(boolean needChild) {
        addGuardianLL.setVisibility(needChild ? View.VISIBLE : View.GONE);
    }

    private void validateAndSubmit() {
        String fullName = String.valueOf(etNamePersonal.getText()).trim();
        // The trimmed name needs at least two characters; a single-character name is rejected.
        if (TextUtils.isEmpty(fullName) || fullName.length() < 2) {
            showShortToast(getString(R.string.mi_add_user_name_empty));
            return;
        }
        String idNumber = idNumET.getText().toString();
        // When editing is locked, or the field still shows exactly the masked stored ID, the
        // stored full ID is used. For example, an unchanged masked display resolves to the
        // 18-digit number on record.
        if (!editEnabled || (patientRecord != null && !TextUtils.isEmpty(patientRecord.getIdCard())
                && idNumber.equals(IdCardUtils.maskIdCard(patientRecord.getIdCard())))) {
            if (patientRecord != null) {
                idNumber = patientRecord.getIdCard();
            }
        }
        // Only the length is checked here; an unchanged display still showing the masked ID also
        // counts if its length is 18.
        if (idNumber.length() != 18) {
            showIdNumError(getString(R.string.mi_add_user_id_invalid));
        } else {
            if (editEnabled) {
                submitPatientRecord(fullName, idNumber);
            } else {
                presenter.showUpdateResult(idNumber, prescriptionCode, fullName, true, null);
            }
        }
    }
}
