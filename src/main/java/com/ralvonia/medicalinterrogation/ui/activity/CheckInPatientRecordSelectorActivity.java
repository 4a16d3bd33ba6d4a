/*
 * Lets the user pick or create a patient record to check in with a given doctor. Callers start it
 * through start or startForDoctor. These put the doctor id, a notice flag and a form mode into the
 * intent, and initData reads them back. The presenter loads the records into the list. A tap on a
 * record's edit button opens the edit form with request code 105, and the add button opens the
 * creation form with code 106. The confirm button calls createPatient, which sends the chosen
 * record to the presenter. onLoadFinished shows a success toast and finishes, and hands the record
 * to PatientRecordLoader when the notice flag is set.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecordModel;
import com.ralvonia.medicalinterrogation.ui.adapter.ChoosePatientRecordAdapter;

import app.util.ToastUtils;

import app.core.medical.record.PatientRecordLoader;
import app.interrogation.adapter.RecyclerListAdapter;
import app.interrogation.contract.PatientListContract;
import app.interrogation.presenter.PatientRecordListPresenter;

import java.util.List;

public class CheckInPatientRecordSelectorActivity extends AbstractPatientRecordListActivity {

    /**
     * When true, the current record is delivered through PatientRecordLoader both on success and
     * on error, and the screen closes in both cases.
     */
    private boolean needNotice;

    public static final String EXTRA_DOCTOR_ID_KEY = "EXTRA_DOCTOR_ID";
    private String doctorId;

    public static final String EXTRA_IS_NEED_NOTICE = "IS_NEED_NOTICE";
    /**
     * Form mode value passed on to CreateOrEditPatientRecordActivity; when the intent carries no
     * extra, it defaults to PatientFormMode.SIMPLE.
     */
    private int simpleMode;
    public static final String EXTRA_SIMPLE_MODE = "is_simple_mode";
    /**
     * Makes sure the single-record automatic jump in onRecordModelsLoaded happens at most once for
     * each instance.
     */
    private boolean autoJumpPending = true;

    public static void startCreateRecord(CheckInPatientRecordSelectorActivity activity, boolean finish) {
        activity.openCreateRecord(finish);
    }

    public static void startForDoctor(Context mContext, String doctorId, int simpleMode) {
        // Always passes needNotice as false, so no record is delivered through PatientRecordLoader
        // on completion.
        start(mContext, doctorId, false, simpleMode);
    }


    public static void start(Context mContext, String currentDoctorId, boolean needNotice, int simpleMode) {
        Intent intent = new Intent(mContext, CheckInPatientRecordSelectorActivity.class);
        intent.putExtra(EXTRA_IS_NEED_NOTICE, needNotice);
        intent.putExtra(EXTRA_SIMPLE_MODE, simpleMode);
        intent.putExtra(EXTRA_DOCTOR_ID_KEY, currentDoctorId);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//非 Activity 的 Context 需要新建任务栈
        }
        mContext.startActivity(intent);
    }

    /**
     * 点击添加就诊人分发方法
     */
    private void openCreateRecord(final boolean finish) {
        // Uses request code 106 for creation; editing uses 105 and the guardian path uses 107.
        CreateOrEditPatientRecordActivity.startFromDoctor(this, doctorId, true, simpleMode, 106);
        // With finish true, the caller closes this screen right away, so the opening animation is
        // suppressed.
        if (finish) {
            overridePendingTransition(0, 0);// 不使用转场动画
        }
    }

    @Override
    public PatientListContract.PatientListPresenter getPresenter() {
        return new PatientRecordListPresenter(this);
    }


    /**
     * 就诊人列表 点击
     */
    @Override
    public void initAdapter() {
        // The adapter starts with the current patientRecord as its selection, and each callback
        // routes into this activity.
        adapter = new ChoosePatientRecordAdapter(patientRecord, true, new ChoosePatientRecordAdapter.OnPatientRecordListener() {
            /**
             * 列表点击回调
             */
            @Override
            public void onRecordClick(PatientRecord patientRecord) {
                onPatientRecordClicked(patientRecord);
            }

            /**
             * 点击编辑按钮
             */
            @Override
            public void onEditRecord(PatientRecord patientRecord) {
                onRecordChosen(patientRecord);
            }

            /**
             * 点击添加就诊人按钮
             */
            @Override
            public void onAddRecord() {
                startCreateRecord(CheckInPatientRecordSelectorActivity.this, false);
            }
        });
    }

    /**
     * The second argument is true only while no record has been chosen yet.
     */
    @Override
    public void loadPatientRecords() {
        ((PatientRecordListPresenter) presenter).loadPatientRecords(doctorId, patientRecord == null);
    }

    /**
     * 获取到动态就诊人数据 List
     *
     * @param patientRecordModels 动态就诊人数据 List
     */
    @Override
    public void onRecordModelsLoaded(List<PatientRecordModel> patientRecordModels) {
        // A null or empty list only shows the empty view, and the adapter is given items only when
        // there are some.
        if (patientRecordModels == null || patientRecordModels.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            adapter.setItems(patientRecordModels);//处理就诊人数据
        }

        // For example, if the first load returns exactly one record, the flag is cleared, the
        // creation form opens without animation, and this screen finishes. Later loads with one
        // record then do nothing extra.
        if (patientRecordModels != null && patientRecordModels.size() == 1 && autoJumpPending) {
            autoJumpPending = false;
            openCreateRecord(true);
            finish();
        }
    }

    @Override
    public void onRecordSelected(PatientRecord patientRecord) {
        this.patientRecord = patientRecord;
        // The adapter can be null if this callback arrives before initAdapter has run.
        if (adapter == null) return;
        ((ChoosePatientRecordAdapter) adapter).setSelectedRecord(patientRecord);
    }

    @Override
    public void createPatient() {
        // Confirming without a selection shows a toast instead of calling the presenter.
        if (patientRecord == null) {
            ToastUtils.show(this, "请先选择就诊人");
            return;
        }
        presenter.updatePatientRecord(doctorId, patientRecord);
    }


    @Override
    public int getLayout() {
        return R.layout.mi_choose_patient;
    }

    @Override
    public void showError(String msg) {
        // With needNotice set, an error still delivers the current record, which may be null, and
        // closes the screen. Otherwise, only a non-empty message is shown.
        if (needNotice) {
            PatientRecordLoader.getInstance().deliverRecord(patientRecord);//就诊人数据 推送下发
            finish();
        } else {
            if (TextUtils.isEmpty(msg)) return;
            ToastUtils.show(this.mActivity, msg);
        }
    }

    @Override
    public void initData() {
        super.initData();
        doctorId = getIntent().getStringExtra(EXTRA_DOCTOR_ID_KEY);
        needNotice = getIntent().getBooleanExtra(EXTRA_IS_NEED_NOTICE, false);
        // An intent without the extra falls back to the SIMPLE form mode's value.
        simpleMode = getIntent().getIntExtra(EXTRA_SIMPLE_MODE, CreateOrEditPatientRecordActivity.PatientFormMode.SIMPLE.getValue());
    }

    @Override
    public void initViews() {
        super.initViews();
        emptyTV.setText("暂无就诊人");
        createPatientBTN.setText(getString(R.string.mi_check_in_ensure));
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_choose_patient_record;
    }


    /**
     * 更新选中的就诊人
     */
    @Override
    public void returnPatientRecord(PatientRecord patientRecord) {
        // Unlike onRecordSelected, this also refreshes the whole list so the new selection becomes
        // visible.
        this.patientRecord = patientRecord;
        if (adapter == null) return;
        ((ChoosePatientRecordAdapter) adapter).setSelectedRecord(patientRecord);
        // 刷新数据
        adapter.notifyDataSetChanged();
    }

    /**
     * 打开就诊人编辑页面
     */
    @Override
    public void onRecordChosen(PatientRecord patientRecord) {
        CreateOrEditPatientRecordActivity.startWithRecord(this, simpleMode, patientRecord, 105);
    }

    /**
     * 登记就诊人数据成功
     */
    @Override
    public void onLoadFinished() {
        // The record is delivered before the toast and finish, and only when the notice flag is
        // set.
        if (needNotice) {
            PatientRecordLoader.getInstance().deliverRecord(patientRecord);//就诊人数据 推送下发
        }
        ToastUtils.show(this.mActivity, "你已成功报到");
        finish();
    }

    @Override
    public void onGuardianConfirmed(PatientRecord patient) {
        // Opens the edit form for the confirmed patient with request code 107.
        CreateOrEditPatientRecordActivity.startWithRecord(this, simpleMode, patient, 107);
    }

}
