/*
 * Screen that shows a chosen doctor and visit slot from a RegisterInformationDeliver extra and
 * collects the patient's name, birthday, sex and ID card. The form is filled with the default
 * patient from presenter.queryDefaultRecord(), or with one picked in the selector, which also sets
 * patientRecord. onRightClick validates the form and asks the presenter to create or edit the
 * patient, and the presenter answers through the view callbacks. Only registeredSuccess sets
 * RESULT_OK for the caller.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.entity.RegisterInformationDeliver;
import com.ralvonia.medicalinterrogation.ui.contract.RegistredInformationContract;
import com.ralvonia.medicalinterrogation.ui.presenter.RegistredInformationPresenter;
import com.ralvonia.medicalinterrogation.ui.view.CustomKeyboardEditText;

import app.analytics.DatePickerHelper;
import app.util.DateUtils;
import g.w.imageloader.ImageRequest;

import java.util.Calendar;

/**
 * 挂号信息：所选医生与号源，就诊人（默认就诊人或另选）。提交时保存就诊人档案并向医院登记，成功后
 * 以 RESULT_OK 返回。
 */
public class RegisteredInformationActivity extends BaseMVPActivity<RegistredInformationContract.Presenter>
        implements RegistredInformationContract.IView {
    /**
     * These keys are private; start the screen through startRegisteredInformationActivity so the
     * extras are written under the expected names.
     */
    private static final String EXTRA_DELIVER = "extra_register_deliver";
    private static final String EXTRA_SCHEDULE_ID = "extra_schedule_id";
    private static final int REQUEST_PATIENT = 102;

    public TextView titleTV;
    public ImageView backIV;
    public TextView nextTV;
    public RelativeLayout nextRL;
    public View titleDividerView;
    public TextView visitingPersonTV;
    public EditText nameTV;
    public TextView birthdayTV;
    public CustomKeyboardEditText idCardTV;
    public View arrowITV;
    public RadioGroup sexRadioGroup;
    public RadioButton rb_male;
    public RadioButton rb_female;
    public RelativeLayout rl_select_age;
    public TextView doctorNameTV;
    public TextView doctorTitleTV;
    public TextView registrationFeeTV;
    public TextView visitDateTV;
    public TextView visitTimeTV;
    public TextView visitDepartmentTV;
    public TextView hospitalNameTV;
    public ImageView doctorPortraitIV;
    public ScrollView scrollViewSV;
    public View placeholderView;
    public View rootView;
    public TextView saveTV;

    private RegisterInformationDeliver deliver;
    /**
     * Null means a new patient. It decides whether onRightClick creates or edits a patient.
     */
    private PatientRecord patientRecord;

    public static void startRegisteredInformationActivity(Activity activity, RegisterInformationDeliver deliver, String scheduleId, int requestCode) {
        Intent intent = new Intent(activity, RegisteredInformationActivity.class);
        intent.putExtra(EXTRA_DELIVER, deliver);
        intent.putExtra(EXTRA_SCHEDULE_ID, scheduleId);
        // Started for a result. Any exit other than registeredSuccess finishes without setResult,
        // so the caller receives RESULT_CANCELED.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayout() {
        return R.layout.mi_activity_registered_information;
    }

    @Override
    public RegistredInformationContract.Presenter getPresenter() {
        return new RegistredInformationPresenter(this, this);
    }

    @Override
    public void initViews() {
        titleTV.setText("挂号信息");
        nextTV.setText("提交");
        // Without a deliver extra the doctor fields stay empty, but the patient form still works.
        deliver = getIntent().getParcelableExtra(EXTRA_DELIVER);
        if (deliver != null) {
            doctorNameTV.setText(deliver.getDoctorName());
            doctorTitleTV.setText(deliver.getDoctorTitle());
            registrationFeeTV.setText(deliver.getRegistrationFee());
            visitDateTV.setText(deliver.getVisitDate());
            visitTimeTV.setText(deliver.getVisitTime());
            visitDepartmentTV.setText(deliver.getVisitDepartment());
            hospitalNameTV.setText(deliver.getHospitalName());
            // The default portrait is used both while loading and on error.
            ImageRequest.with(this).load(deliver.getHeadImg()).placeholder(R.mipmap.img_doctor_default)
                    .error(R.mipmap.img_doctor_default).into(doctorPortraitIV);
        }
        // Its answer arrives through getDefaultRecordSuccess, getDefaultRecordFail or
        // noPatientInfo.
        presenter.queryDefaultRecord();
    }

    /** 提交挂号：新就诊人先建档，已有就诊人先更新档案，再向医院登记。 */
    public void onRightClick() {
        String name = nameTV.getText().toString().trim();
        String birthday = birthdayTV.getText().toString().trim();
        // Only name and birthday are required; the ID card may be empty and is sent as an empty
        // string.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入就诊人姓名");
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            showToast("请选择出生日期");
            return;
        }
        // Anything but a checked female button, including neither being checked, counts as male.
        Sex sex = rb_female.isChecked() ? Sex.FEMALE : Sex.MALE;
        String idCard = idCardTV.getText() == null ? "" : idCardTV.getText().toString().trim();
        if (patientRecord == null) {
            // A new patient gets the literal "0" in the slot where the edit call passes the
            // existing default flag, and null instead of a record id.
            presenter.createPatient(name, birthday, sex, "0", idCard, "", null);
        } else {
            // Keeps the existing default flag and id, so only the edited fields change.
            presenter.editPatient(patientRecord, name, birthday, sex, patientRecord.getDefaultFlag(), idCard, "", patientRecord.getId());
        }
    }

    public void selectPatient() {
        MiPatientRecordSelectorActivity.startForResultSimple(this, patientRecord,
                CreateOrEditPatientRecordActivity.PatientFormMode.MIDDLE.getValue(), REQUEST_PATIENT);
    }

    public void showBirthdaySelector() {
        Calendar initial = Calendar.getInstance();
        // An empty field starts the picker at the current date. Otherwise the shown text is
        // parsed, so the text that formatDate writes must be readable by parseDate.
        if (!TextUtils.isEmpty(birthdayTV.getText())) {
            initial.setTime(DateUtils.parseDate(birthdayTV.getText().toString()));
        }
        DatePickerHelper.showDatePicker(this, initial,
                (date, view) -> birthdayTV.setText(DateUtils.formatDate(date)));
    }

    public void goBack() {
        finish();
    }

    private void showPatient(PatientRecord record) {
        patientRecord = record;
        nameTV.setText(record.getName());
        idCardTV.setText(record.getIdCard());
        // A null birth date leaves the field empty. Otherwise the value is turned into a string
        // and then formatted.
        birthdayTV.setText(record.getBirthDate() == null ? "" : DateUtils.formatDate(String.valueOf(record.getBirthDate())));
        // Any sex other than FEMALE, including null, checks the male button.
        boolean female = Sex.FEMALE == record.getSexEnum();
        rb_female.setChecked(female);
        rb_male.setChecked(!female);
        visitingPersonTV.setText(record.getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a selector result with RESULT_OK and data is handled; anything else leaves the form
        // unchanged.
        if (requestCode == REQUEST_PATIENT && resultCode == RESULT_OK && data != null) {
            PatientRecord record = data.getParcelableExtra("PATIENT_INFO");
            if (record != null) {
                showPatient(record);
            }
        }
    }

    @Override
    public void registeredSuccess() {
        showToast("挂号成功");
        // The result is set before finish() so the caller sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void registeredFailure() {
        showToast("挂号失败");
    }

    @Override
    public void createOrUpdateRecordSuccess(PatientRecord record) {
        // Stores the returned record, so a second submit edits this patient instead of creating
        // another one.
        patientRecord = record;
    }

    @Override
    public void showExceedLimitTips() {
        showToast("就诊人数量已达上限");
    }

    @Override
    public void getDefaultRecordSuccess(PatientRecord record) {
        if (record != null) {
            showPatient(record);
        }
    }

    @Override
    public void getDefaultRecordFail() {
    }

    @Override
    public void noPatientInfo() {
        // Clears only the record, not the form text, so the next submit creates a new patient from
        // whatever is typed.
        patientRecord = null;
    }
}
