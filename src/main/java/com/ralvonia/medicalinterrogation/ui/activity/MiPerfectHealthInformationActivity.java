/*
 * Collects the visit patient and a written condition description before a consultation is
 * submitted. initViews reads the ask id from the intent and, unless a fragment is already
 * attached, adds a MiHealthInfomationFragment to contentFL with that id. The fragment holds the
 * PatientMedicalRecord that nextStep and the touch handler read back through getMedicalRecord.
 * showPatientRecord fills the header and the description field, and keeps the record for
 * selectVisitPerson. nextStep checks the patient and the text, then starts the prescription upload
 * screen for a result; onActivityResult then finishes, copies exam fields into the fragment, or
 * stores an edited patient.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.ui.fragment.MiHealthInfomationFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.base.presenter.Presenter;
import app.util.ToastUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 完善健康信息
 */

@Route(path = "/medicalinterrogation/PerfectHealthInformation")
public class MiPerfectHealthInformationActivity extends MiBaseActivity {
    @BindView(R.id.nameTV) public TextView nameTV;
    @BindView(R.id.mySelfTV) public TextView mySelfTV;
    @BindView(R.id.sexTV) public TextView sexTV;

    @BindView(R.id.ageTV) public TextView ageTV;

    @BindView(R.id.conditionDescriptionTV) public EditText conditionDescriptionTV;

    @BindView(R.id.contentFL) public FrameLayout contentFL;

    @BindView(R.id.addVisitPersonTV) public TextView addVisitPersonTV;
    @BindView(R.id.headerLL) public LinearLayout headerLL;

    private FragmentManager fragmentManager;
    private MiHealthInfomationFragment healthInfoFragment;
    public static final String ASK_ID_EXTRA = "askId";
    /**
     * Overwritten in initViews by the intent extra, which is null rather than empty when the extra
     * is absent.
     */
    private String askId = "";
    /**
     * Set only by a successful REQUEST_EDIT_PATIENT result. While it is null, selectVisitPerson
     * opens the editor on the shown medicalRecord's archive id.
     */
    private PatientRecord visitPatientRecord;

    /**
     * Request code for the patient editor opened from the header; only RESULT_OK replies that
     * carry data are acted on.
     */
    private static final int REQUEST_EDIT_PATIENT = 101;
    /**
     * Request code for the prescription upload screen started by nextStep.
     */
    public static final int REQUEST_UPLOAD_PRESCRIPTION = 200;

    /**
     * Y of the last ACTION_DOWN and the last ACTION_MOVE on the description field, compared on
     * ACTION_UP to tell a tap from a scroll.
     */
    private float touchDownY;
    private float touchMoveY;
    /**
     * Last record given to showPatientRecord; selectVisitPerson and buildPatientRecord read it,
     * and it stays null until that call.
     */
    private PatientMedicalRecord medicalRecord;

    @Override
    public int getLayout() {
        return R.layout.mi_activity_perfect_health_info;
    }

    @Override
    public void initViews() {
        super.initViews();
        askId = getIntent().getStringExtra(ASK_ID_EXTRA);

        fragmentManager = getSupportFragmentManager();
        // A screen restored after rotation already holds its fragment.
        healthInfoFragment = (MiHealthInfomationFragment) fragmentManager.findFragmentById(R.id.contentFL);
        if (healthInfoFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            healthInfoFragment = new MiHealthInfomationFragment();
            Bundle bundle = new Bundle();
            // The fragment is told it works on a medical record and receives the ask id under the
            // shared key askIdOrArchiveId.
            bundle.putBoolean("isMedicalRecord", true);
            bundle.putString("askIdOrArchiveId", askId);
            healthInfoFragment.setArguments(bundle);
            transaction.add(R.id.contentFL, healthInfoFragment);
            transaction.commit();
        }

        // Clicks go through focusDescription, which gives the field focus and a visible cursor;
        // performClick in the touch handler also lands here.
        conditionDescriptionTV.setOnClickListener(v -> focusDescription(v));

        conditionDescriptionTV.setOnTouchListener((view, event) -> onDescriptionTouch(view, event));
    }

    /**
     * 按住EditText在滚动，松开手指获得焦点
     */
    private boolean onDescriptionTouch(View view, MotionEvent event) {
        // Without a record that has an archive id, every touch is consumed by returning true, so
        // the field never scrolls, focuses or opens the keyboard and only the toast appears.
        PatientMedicalRecord record = healthInfoFragment != null ? healthInfoFragment.getMedicalRecord() : null;
        if (record == null || (record != null && TextUtils.isEmpty(record.getArchiveId()))) {
            ToastUtils.show(this, "请先添加就诊人信息！");
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = event.getY();
        } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
            // During a drag the parent may not take over the gesture, so the text scrolls inside
            // the field instead of the page.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            touchMoveY = event.getY();
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            // A drag shorter than 50 px counts as a tap: down at 200 and a last move at 230 gives
            // 30 and focuses the field, while a last move at 260 gives 60 and only scrolls.
            if (Math.abs(touchMoveY - touchDownY) < 50) {
                view.performClick();
            }
            // Handing interception back lets the page scroll again on the next gesture.
            view.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning false lets the EditText run its own touch handling as well.
        return false;
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_health_info;
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    public String getAskId() {
        return askId;
    }

    public static void start(Activity context, String askId) {
        Intent intent = new Intent(context, MiPerfectHealthInformationActivity.class);
        intent.putExtra(ASK_ID_EXTRA, askId);
        context.startActivity(intent);
    }

    /**
     * 填充档案信息和页面部分信息
     */
    private void fillPatientInfo(PatientMedicalRecord record, boolean fromMsg) {
        mySelfTV.setVisibility(View.VISIBLE);
        sexTV.setVisibility(View.VISIBLE);
        ageTV.setVisibility(View.VISIBLE);
        // With fromMsg false the header stops responding to taps; with it true the add label is
        // shown but emptied, which sends later header taps into the edit branch of
        // selectVisitPerson.
        if (!fromMsg) {
            addVisitPersonTV.setVisibility(View.GONE);
            headerLL.setClickable(false);
        } else {
            addVisitPersonTV.setVisibility(View.VISIBLE);
            addVisitPersonTV.setText("");
            headerLL.setClickable(true);
        }

        if (TextUtils.isEmpty(record.getName())) {
            nameTV.setText("");
        } else {
            // Names over ten characters are cut: a twelve-character name shows its first ten
            // characters followed by three dots.
            if (record.getName().length() > 10) {
                String text = record.getName().substring(0, 10) + "...";
                nameTV.setText(text);
            } else {
                nameTV.setText(record.getName());
            }
        }

        if (TextUtils.isEmpty(record.getRelationView())) {
            // INVISIBLE rather than GONE keeps the relation label's space, so the other header
            // views do not shift.
            mySelfTV.setVisibility(View.INVISIBLE);
        } else {
            mySelfTV.setVisibility(View.VISIBLE);
            mySelfTV.setText(record.getRelationView());
        }

        // Sex code 1 shows 男, 2 shows 女, and any other value, including null, shows nothing.
        if (TextUtils.equals("1", record.getSex())) {
            sexTV.setText("男");
        } else if (TextUtils.equals("2", record.getSex())) {
            sexTV.setText("女");
        } else {
            sexTV.setText("");
        }

        ageTV.setText(record.getAgeView());
    }

    @OnClick(R.id.nextStepTV)
    public void nextStep(View view) {
        // A missing record and a record without an archive id both mean no visit patient yet and
        // get the same toast.
        PatientMedicalRecord record = healthInfoFragment != null ? healthInfoFragment.getMedicalRecord() : null;
        if (record == null) {
            ToastUtils.show(this, "请先添加就诊人信息！");
            return;
        }
        if (TextUtils.isEmpty(record.getArchiveId())) {
            ToastUtils.show(this, "请先添加就诊人信息！");
            return;
        }

        // The trimmed text must be at least six characters long: five characters are rejected, six
        // pass.
        String conditionDescription = conditionDescriptionTV.getText().toString().trim();
        if (TextUtils.isEmpty(conditionDescription) || conditionDescription.length() < 6) {
            ToastUtils.show(this, "请填写不少于5个字的病情描述");
            return;
        }
        // The record receives the untrimmed text, so surrounding whitespace is kept, and this same
        // fragment-held record is handed to the upload screen.
        record.setAskInfo(conditionDescriptionTV.getText().toString());
        MiUploadPrescriptionListActivity.startForResult(this, record, REQUEST_UPLOAD_PRESCRIPTION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only a RESULT_OK with data stores the returned PatientRecord, which makes the next
            // header tap open the editor on that record, and calls loadRecord(true) on the
            // fragment.
            case REQUEST_EDIT_PATIENT:
                if (resultCode != RESULT_OK) {
                    return;
                }

                if (data != null) {
                    visitPatientRecord = data.getParcelableExtra("PATIENT_INFO");
                    healthInfoFragment.loadRecord(true);
                }
                break;
            case REQUEST_UPLOAD_PRESCRIPTION:
                // RESULT_OK closes this screen as well; result code 3100 instead brings back a
                // PatientMedicalRecord under inspection, whose exam fields the fragment copies.
                if (resultCode == RESULT_OK) {
                    finish();
                } else if (resultCode == 3100) {
                    PatientMedicalRecord serializableExtra = (PatientMedicalRecord) data.getSerializableExtra("inspection");
                    healthInfoFragment.copyExamFields(serializableExtra);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.headerLL)
    public void selectVisitPerson() {
        // An empty add label means a patient is shown, so the header edits it; otherwise the tap
        // starts adding a new visit patient.
        if (TextUtils.isEmpty(addVisitPersonTV.getText().toString())) {
            // Until an edit result arrives, the editor opens on the shown record's archive id;
            // afterwards it opens on the returned record instead.
            if (visitPatientRecord == null && medicalRecord != null && !TextUtils.isEmpty(medicalRecord.getArchiveId())) {
                CreateOrEditPatientRecordActivity.startWithArchive(this,
                        CreateOrEditPatientRecordActivity.PatientFormMode.COMPLETE.getValue(),
                        medicalRecord.getArchiveId(), false, REQUEST_EDIT_PATIENT);
                return;
            }
            // Reached when there is neither a returned record nor a shown record with an archive
            // id.
            if (visitPatientRecord == null) {
                ToastUtils.show(this, "档案信息不存在");
                return;
            }
            CreateOrEditPatientRecordActivity.startWithRecord(this,
                    CreateOrEditPatientRecordActivity.PatientFormMode.COMPLETE.getValue(),
                    visitPatientRecord, REQUEST_EDIT_PATIENT);
        } else {
            //添加就诊人
            CreateOrEditPatientRecordActivity.startFromMsg(this, true,
                    CreateOrEditPatientRecordActivity.PatientFormMode.COMPLETE.getValue(),
                    REQUEST_EDIT_PATIENT, false);
        }
    }

    /**
     * Click target of the description field; focus and the cursor are turned on before the click
     * is reported to SensorsDataAutoTrackHelper.
     */
    @SensorsDataInstrumented
    private void focusDescription(View v) {
        conditionDescriptionTV.requestFocus();
        conditionDescriptionTV.setCursorVisible(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Puts the record's askInfo into the description field and clears focus, so the cursor stays
     * hidden until the next tap. A record missing any of name, sex or age text is treated as
     * having no archive and gets the placeholder header with the add label.
     */
    public void showPatientRecord(PatientMedicalRecord medicalRecord,boolean fromMsg) {
        this.medicalRecord = medicalRecord;
        conditionDescriptionTV.setText(medicalRecord.getAskInfo());
        conditionDescriptionTV.clearFocus();
        if (TextUtils.isEmpty(medicalRecord.getName())
                || TextUtils.isEmpty(medicalRecord.getSex())
                || TextUtils.isEmpty(medicalRecord.getAgeView())) {//判断为没有档案信息
            nameTV.setText("就诊人");
            mySelfTV.setVisibility(View.GONE);
            sexTV.setVisibility(View.GONE);
            ageTV.setVisibility(View.GONE);
            addVisitPersonTV.setVisibility(View.VISIBLE);
            headerLL.setClickable(true);
        } else {
            fillPatientInfo(medicalRecord,fromMsg);
        }
    }

    /**
     * Copies only name and sex from medicalRecord, so showPatientRecord must have run first or
     * this throws a NullPointerException.
     */
    private PatientRecord buildPatientRecord() {
        PatientRecord patientRecord = new PatientRecord();
        patientRecord.setName(medicalRecord.getName());
        patientRecord.setSex(medicalRecord.getSex());
        return patientRecord;
    }
}
