/*
 * Shows one outpatient medical record, found by the history code passed in the intent, and lets
 * the user edit or delete it. initViews reads the code, sets up the title bar and a three-column
 * photo grid, then calls getDataFromServer. That asks the presenter to load the record, and the
 * presenter answers through onLoadSuccess or onLoadFailed. An edit that returns RESULT_OK for
 * requestCode sets modified and reloads the record. back() sends RESULT_OK to the caller only when
 * modified is set, while a confirmed delete always ends with RESULT_OK and finishes.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.OutpatientMedicalRecord;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.sdk.imagepicker.window.PerViewPopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.Nullable;

import app.util.NetworkUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import app.analytics.DateFormatUtils;
import app.interrogation.adapter.MedicalRecordPhotoAdapter;
import app.interrogation.contract.OutpatientRecordContract;
import app.interrogation.presenter.OutpatientRecordPresenterImpl;

import java.util.ArrayList;

public class MiOutpatientMedicalRecordActivity extends MiBaseActivity<OutpatientRecordPresenterImpl>
    implements OutpatientRecordContract.OutpatientRecordView {
    /**
     * Intent extra key: startForResult stores the medical history code under it and initViews
     * reads it back.
     */
    public static final String MEDICAL_HISTORY_CODE_EXTRA = "extra_medical_history_code";
    @BindView(R2.id.medicalDateTV)
    public TextView medicalDateTV;
    @BindView(R2.id.hospitalTV)
    public TextView hospitalTV;
    @BindView(R2.id.departmentNameTV)
    public TextView departmentNameTV;
    @BindView(R2.id.diagnosisTV)
    public TextView diagnosisTV;
    @BindView(R2.id.medicalReportTV)
    public TextView medicalReportTV;
    @BindView(R2.id.medicalRecordRV)
    public RecyclerView medicalReportRV;
    @BindView(R2.id.rootView)
    public View rootView;
    /**
     * The same value launches the edit screen in toEdit and matches its reply in onActivityResult,
     * so the two must stay equal.
     */
    public final int requestCode = 101;
    /**
     * Becomes true once an edit comes back with RESULT_OK and is never reset; back() reads it to
     * decide whether to tell the caller about a change.
     */
    private boolean modified = false;
    private String medicalHistoryCode;
    private MedicalRecordPhotoAdapter adapter;

    /**
     * Holds the last value given to onLoadSuccess, which may be null. It stays null until the
     * first load succeeds, and toEdit hands it to the edit screen as it is.
     */
    private OutpatientMedicalRecord medicalRecord;

    /**
     * 跳转界面，携带病历编码
     */
    public static void startForResult(Activity context, String medicalHistoryCode, int requestCode) {
        Intent intent =
            new Intent(context, MiOutpatientMedicalRecordActivity.class);
        intent.putExtra(MEDICAL_HISTORY_CODE_EXTRA, medicalHistoryCode);
        context.startActivityForResult(intent, requestCode);
    }

    @OnClick(R2.id.editTV)
    public void toEdit() {
        // Passes the currently loaded record and reuses requestCode so onActivityResult can
        // recognise the edit screen's reply.
        MiNewMedicalRecordActivity.startForEdit(this, true, medicalRecord, requestCode);
    }

    @Override
    public OutpatientRecordPresenterImpl getPresenter() {
        return new OutpatientRecordPresenterImpl(this);
    }

    @Override
    public int getLayout() {
        showProgressBar = true;
        return R.layout.mi_activity_outpatient_medical_record;
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_outpatient_medical_record_title;
    }

    @Override
    public void initViews() {
        super.initViews();
        medicalHistoryCode = getIntent().getStringExtra(MEDICAL_HISTORY_CODE_EXTRA);
        // The right-hand title action is a grey 14dp delete label. Tapping it opens the
        // confirmation dialog rather than deleting at once.
        titleBar.setRightContent("删除");
        titleBar.setRightIconFontSizeAndColor(ScreenUtils.dpToPx(this, 14.0F), Color.parseColor("#666666"));
        titleBar.setOnRightClickListener(this::onDeleteClick);

        // With nested scrolling and focus turned off, the grid scrolls with its parent and does
        // not take focus when the page opens.
        medicalReportRV.setNestedScrollingEnabled(false);
        medicalReportRV.setFocusable(false);
        medicalReportRV.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter starts with an empty list; onLoadSuccess replaces its data when the record
        // arrives.
        ArrayList pics = new ArrayList<>();
        adapter = new MedicalRecordPhotoAdapter(this, pics);
        medicalReportRV.setAdapter(adapter);
        // Tapping a photo opens a preview popup over the adapter's current list, starting at the
        // tapped position.
        adapter.setOnItemClickListener((
                (view, sourceView, holder, position, item) -> previewImage(view, sourceView, holder, position, item)));

        // The title bar's return button and the hardware back key both go through back(), so the
        // result code is set the same way either way.
        titleBar.setOnReturnClickListener(this::onBackClick);
        // The first load starts only after the adapter exists, because onLoadSuccess writes photos
        // into it.
        getDataFromServer();
    }

    @SensorsDataInstrumented
    private void onDeleteClick(View v) {
        showDeleteConfirm();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onLoadFailed() {
        progressBar.loadFail();
    }

    @Override
    public void onLoadSuccess(OutpatientMedicalRecord record) {
        // Loading is marked successful before the null check. A null record therefore leaves the
        // fields as they were, but medicalRecord is still set to null.
        progressBar.loadSuccess();
        medicalRecord = record;
        if (record != null) {
            try {
                // If the reception time cannot be parsed as a number, the catch below logs the
                // NumberFormatException. The remaining fields and the photo grid are then left
                // unchanged for that load.
                medicalDateTV.setText(DateFormatUtils.formatDate(Long.valueOf(record.getReceptionTime())));
                hospitalTV.setText(record.getDoctorHospitalName());
                departmentNameTV.setText(record.getDepartmentName());
                diagnosisTV.setText(record.getDiagnosis());
                // The grid shows the list when it is non-empty; otherwise it is cleared and the
                // placeholder text is shown.
                if (record.getImageList() != null && record.getImageList().size() > 0) {
                    // The placeholder is cleared because an earlier load may have set it, for
                    // example before an edit added photos.
                    medicalReportTV.setText("");
                    adapter.setData(record.getImageList());
                } else {
                    // Setting a fresh empty list, rather than skipping setData, removes photos
                    // left over from a previous load.
                    adapter.setData(new ArrayList<>());
                    medicalReportTV.setText("暂无");
                }
            } catch (NumberFormatException e) {
                LogUtils.e(e.getMessage());
            }
        }
    }

    @Override
    public void repeatLoadData() {
        // This retry hook goes through the same network check as the first load.
        getDataFromServer();
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtils.show(this, "删除成功");
        // RESULT_OK tells the caller the record is gone, whatever the value of modified.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int activityRequestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(activityRequestCode, resultCode, data);
        // Both checks are needed: a cancelled edit returns a different result code, and other
        // launches use other request codes.
        if (resultCode == RESULT_OK && activityRequestCode == requestCode) {
            modified = true;
            getDataFromServer();
        }
    }

    private void previewImage(View view, View sourceView, RecyclerView.ViewHolder holder, int position, Object item) {
        // The position refers to this same list, so the preview opens on the photo the user
        // tapped.
        ArrayList imagePaths = (ArrayList) adapter.getData();
        PerViewPopupWindow perViewPopupWindow =
            new PerViewPopupWindow(mActivity, new ImagePreviewInfo(imagePaths, position, null, 2));
        perViewPopupWindow.showAtView(rootView);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        back();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press returns false, and for the back key back() has already finished the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    private void showDeleteConfirm(){
        new MiConfirmDialog(MiOutpatientMedicalRecordActivity.this,
                "是否确认删除该病历",
                "取消", "确认") {
            @Override
            public void onConfirm(Dialog dialog) {
                // The delete is made by medicalHistoryCode, not the loaded record, so it does not
                // depend on a successful load. Success arrives through onDeleteSuccess.
                presenter.deleteMedicalRecord(medicalHistoryCode);
                dialog.dismiss();
            }

            @Override
            public void closeDialog(Dialog dialog) {
                dialog.dismiss();
            }
        }.show();
    }

    private void back() {
        // Both branches finish. Only modified decides whether RESULT_OK is set; otherwise the
        // caller gets the default result.
        if (modified) {
            setResult(RESULT_OK);
            finish();
        } else {
            finish();
        }
    }

    private void getDataFromServer() {
        // Without a network the presenter is not called and the progress bar shows its no-network
        // state; repeatLoadData can try again later.
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            progressBar.startLoading();
            presenter.loadMedicalRecord(medicalHistoryCode);
        } else {
            progressBar.noNet();
        }
    }
}
