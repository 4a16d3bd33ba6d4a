/*
 * Lets the user create a new outpatient medical record or edit an existing one, which is chosen by
 * how the screen is started. initViews reads the mode and record from the intent, prefills the
 * form when editing, and throttles taps on the commit button. On commit the input is checked
 * first, then any newly picked images are uploaded, and only after that is the record filled from
 * the form and sent to the presenter as an update or a new save. Presenter callbacks close the
 * loading dialog and finish with RESULT_OK on success.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.qiniu.plugin.QiniuUploadManager;

import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.OutpatientMedicalRecord;
import com.ralvonia.medicalinterrogation.ui.adapter.UploadImageGridViewInScrollViewAdapter;
import com.ralvonia.medicalinterrogation.ui.view.CursorEditText;
import com.ralvonia.medicalinterrogation.ui.view.UploadImageGridViewInScrollView;
import com.ralvonia.ui.window.ShowProgressDialog;

import app.util.ToastUtils;
import app.util.KeyboardUtils;
import app.util.PermissionUtils;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jakewharton.rxbinding.view.RxView;

import app.interrogation.contract.OutpatientMedicalRecordContract;
import app.interrogation.presenter.OutpatientRecordPresenter;

import app.analytics.AnalyticsEvents;
import app.analytics.DateFormatUtils;
import app.context.ContextManager;
import app.net.retrofit.ErrorHandlingObserver;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 新建或编辑就诊病历
 */
public class MiNewMedicalRecordActivity extends MiBaseActivity<OutpatientRecordPresenter>
        implements OutpatientMedicalRecordContract.OutpatientMedicalRecordView {

    /**
     * Both codes go to the image grid's adapter setup, and onActivityResult uses them to route the
     * picker and preview replies.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 100;//选择图片
    private static final int REQUEST_CODE_PREVIEW_IMAGE = 101;//查看大图

    private static final String EXTRA_ARCHIVE_ID = "extra_archiveid";
    private static final String EXTRA_IS_EDIT = "extra_is_edit";
    private static final String EXTRA_RECORD_BEAN = "extra_medical_record_bean";

    @BindView(R.id.imageGV)
    public UploadImageGridViewInScrollView imageGV;
    @BindView(R.id.dataTV)
    public TextView dataTV;
    @BindView(R.id.hospitalNameET)
    public CursorEditText hospitalNameET;
    @BindView(R.id.departmentET)
    public CursorEditText departmentET;
    @BindView(R.id.diagnosisET)
    public CursorEditText diagnosisET;
    @BindView(R.id.commitTV)
    public TextView commitTV;
    private UploadImageGridViewInScrollViewAdapter imageAdapter;
    /**
     * Holds only images picked or previewed in this session. Null means there is nothing new to
     * upload, and the record's existing image list is then left untouched on save; empty clears it.
     */
    private ArrayList<String> selectedImagePaths = null;

    /**
     * Set only by startForNew, and copied into the record only when a new one is saved.
     */
    private String archiveId;
    /**
     * Missing from startForNew's intent, so it reads false there and true only through
     * startForEdit with isEdit true.
     */
    private boolean isEdit;
    /**
     * The deserialized intent extra, or null; saveRecord and saveRecordWithImages create a blank
     * record when it is null.
     */
    private OutpatientMedicalRecord record;

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_new_medical_record;
    }

    @Override
    public OutpatientRecordPresenter getPresenter() {
        return new OutpatientRecordPresenter(this);
    }

    @Override
    public void hideLoadingDialog() {
        if (ShowProgressDialog.isLoadingShowing()) {
            ShowProgressDialog.hideDialog();
        }
    }

    @Override
    public void onCreateSuccess() {
        if (ShowProgressDialog.isLoadingShowing()) {
            ShowProgressDialog.hideDialog();
        }
        ToastUtils.show(this, "新建病历成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSaveSuccess() {
        if (ShowProgressDialog.isLoadingShowing()) {
            ShowProgressDialog.hideDialog();
        }

        ToastUtils.show(this, "保存成功");
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.selectDataLL)
    public void selectData() {
        KeyboardUtils.hideSoftInput(this);

        Calendar selectedDate = Calendar.getInstance();
        // An empty date field falls back to the fixed default date before going to
        // presenter.parseDate, so the picker always opens on a concrete day.
        selectedDate.setTime(presenter.parseDate(TextUtils.isEmpty(dataTV.getText().toString()) ? "1980-1-1" : dataTV.getText().toString()));
        showDatePicker(selectedDate, this::onDateSelected);
    }

    private void onCommitClick(Void v) {
        commitRecord();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Both start methods set only some of these extras, so missing ones read as false or null.
        isEdit = getIntent().getBooleanExtra(EXTRA_IS_EDIT, false);
        archiveId = getIntent().getStringExtra(EXTRA_ARCHIVE_ID);
        record = (OutpatientMedicalRecord) getIntent().getSerializableExtra(EXTRA_RECORD_BEAN);
        if (isEdit) {
            titleBar.setTitle("编辑病历");
            commitTV.setText("保存");
        } else {
            titleBar.setTitle("新建病历");
            commitTV.setText("提交");
        }

        imageGV.setAdapter(this, REQUEST_CODE_PICK_IMAGE, REQUEST_CODE_PREVIEW_IMAGE);
        imageAdapter = imageGV.getAdapter();
        // Starts the grid empty, and fillForm may then replace it with the record's stored images.
        imageAdapter.setImagePaths(new ArrayList<>());

        // Edit mode with a null record skips prefill and leaves the form blank, and saving then
        // creates a new record object.
        if (isEdit && record != null) {
            fillForm();
        }
        //防抖动，1秒内点击重复点击
        RxView.clicks(commitTV).throttleFirst(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> onCommitClick(v));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Permission flows get the result before the RESULT_OK check, so they see cancelled
        // results too.
        PermissionUtils.onActivityResult(this, requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE: {
                ImagePickerInfo pickerInfo = data.getParcelableExtra("IMAGE_PICKER_INFO");
                if (pickerInfo != null) {
                    // A null info leaves the earlier selection in place, and the grid is redrawn
                    // from it either way.
                    selectedImagePaths = pickerInfo.getImagePaths();
                }
                updateImageGrid(selectedImagePaths);
            }
            break;
            case REQUEST_CODE_PREVIEW_IMAGE: {
                ImagePreviewInfo previewInfo = data.getParcelableExtra("IMAGE_PREVIEW_INFO");
                if (previewInfo != null) {
                    // After a preview the returned list replaces the selection, so images removed
                    // while previewing are no longer uploaded.
                    selectedImagePaths = previewInfo.getImagePaths();
                }
                updateImageGrid(selectedImagePaths);
            }
            break;
            default:
                // Any other successful result throws away the current selection, so nothing new is
                // uploaded and saving keeps the record's stored images.
                selectedImagePaths = null;
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void onDateSelected(Date date, View v) {
        // The chosen date is shown through the presenter's formatter, the same side that parseDate
        // reads when the picker opens again.
        dataTV.setTextColor(getResources().getColor(R.color.mi_color_66));
        dataTV.setText(presenter.formatDate(date));
    }

    private void showDatePicker(Calendar selectedDate, OnTimeSelectListener listener) {
        Calendar startDate = Calendar.getInstance();
        // Selection runs from 80 years before today up to today, and only year, month and day are
        // shown.
        startDate.add(Calendar.YEAR, -80);
        Calendar endDate = Calendar.getInstance();
        TimePickerBuilder builder = new TimePickerBuilder(this, listener);
        builder.setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setSubCalSize(14)
                .setCancelColor(Color.parseColor("#999999"))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setOutSideCancelable(true)
                .setRangDate(startDate, endDate);
        TimePickerView timePickerDialog = builder.build();
        // The picker opens on the passed date, which is either the current field value or the
        // default.
        timePickerDialog.setDate(selectedDate);
        timePickerDialog.show();
    }

    /**
     * archiveId is not passed, so an edit leaves the record's archive id as it was given.
     */
    public static void startForEdit(Activity activity, boolean isEdit, OutpatientMedicalRecord record, int requestCode) {
        Intent intent = new Intent(activity, MiNewMedicalRecordActivity.class);
        intent.putExtra(EXTRA_IS_EDIT, isEdit);
        intent.putExtra(EXTRA_RECORD_BEAN, record);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForNew(Activity activity, String archiveId, int requestCode) {
        Intent intent = new Intent(activity, MiNewMedicalRecordActivity.class);
        intent.putExtra(EXTRA_ARCHIVE_ID, archiveId);
        activity.startActivityForResult(intent, requestCode);
    }

    private void fillForm() {
        try {
            dataTV.setTextColor(getResources().getColor(R.color.mi_color_33));
            // receptionTime must be a numeric string; if it is not, the parse throws here and the
            // hospital, department, diagnosis and images stay empty.
            dataTV.setText(DateFormatUtils.formatDate(Long.valueOf(record.getReceptionTime())));
            hospitalNameET.setText(record.getDoctorHospitalName());
            departmentET.setText(record.getDepartmentName());
            diagnosisET.setText(record.getDiagnosis());
            if (record.getImageList() != null && record.getImageList().size() > 0) {
                // An empty or null stored list leaves the grid empty as set in initViews.
                imageAdapter.setImagePaths((ArrayList<String>) record.getImageList());
            }
        } catch (NumberFormatException e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Null and empty both clear the grid to a fresh empty list, and a missing adapter skips the
     * update.
     */
    private void updateImageGrid(ArrayList<String> imagePaths) {
        if (imagePaths == null || imagePaths.size() == 0) {
            UploadImageGridViewInScrollViewAdapter adapter = imageGV.getAdapter();
            if (adapter != null) {
                adapter.setImagePaths(new ArrayList<>());
            }
        } else {
            UploadImageGridViewInScrollViewAdapter adapter = imageGV.getAdapter();
            if (adapter != null) {
                adapter.setImagePaths(imagePaths);
            }
        }
    }

    /**
     * 云上保存成功时候调用
     */
    private void saveRecordWithImages(ArrayList<String> imageList) {
        // Fills the record from the form in the same way as saveRecord, but stores the uploaded
        // file names as the image list.
        if (record == null) {
            record = new OutpatientMedicalRecord();
        }
        record.setReceptionTime(DateFormatUtils.parseDate(dataTV.getText().toString()));
        record.setDoctorHospitalName(hospitalNameET.getText().toString());
        record.setDepartmentName(departmentET.getText().toString());
        record.setDiagnosis(diagnosisET.getText().toString());
        record.setImageList(imageList);
        submitRecord();
    }

    private void submitRecord() {
        // Only new records are tracked by analytics and given the archive id before saving.
        if (isEdit) {
            presenter.updateOutpatientRecord(record);
        } else {
            AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(), R.string.electronic_medical_record_b, "新建并保存病历");
            record.setArchiveId(archiveId);
            presenter.saveOutpatientRecord(record);
        }
    }

    /**
     * 校验输入内容是否正确
     */
    private String validateInput() {
        // The first failing check wins, in the order date, hospital, department, diagnosis; the
        // date is rejected when it still holds the "请选择" placeholder.
        if (TextUtils.isEmpty(dataTV.getText().toString()) || TextUtils.equals("请选择", dataTV.getText().toString())) {
            return "请输入就诊日期再提交";
        } else if (TextUtils.isEmpty(hospitalNameET.getText().toString().trim())) {
            return "请输入医院再提交";
        } else if (TextUtils.isEmpty(departmentET.getText().toString().trim())) {
            return "请输入科室再提交";
        } else if (TextUtils.isEmpty(diagnosisET.getText().toString().trim())) {
            return "请输入诊断再提交";
        } else {
            // An empty string means every field passed.
            return "";
        }
    }

    /**
     * 提交就诊病历
     */
    private void commitRecord() {
        String warnText = validateInput();
        // Failed validation only shows a toast, and no dialog is opened and no request is sent.
        if (!TextUtils.isEmpty(warnText)) {
            ToastUtils.show(this, warnText);
            return;
        }
        //有新图片，则先上传图片
        if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
            ShowProgressDialog.showLoadingTouchable(this, "图片上传中...", "", false);
            // Uploads only the images picked in this session and maps the result to the values of
            // the returned file name map, in that map's iteration order.
            QiniuUploadManager.getInstance().uploadImgs(3, "10004",
                    selectedImagePaths).map(fileNameMap -> {
                return new ArrayList<>(fileNameMap.values());
            }).subscribe(new ErrorHandlingObserver<ArrayList<String>>() {
                @Override
                public void onNext(ArrayList<String> fileNameList) {
                    //图片上传成功
                    saveRecordWithImages(fileNameList);
                }

                @Override
                public void onError(Throwable e) {
                    // A failed upload hides the dialog and shows a toast, and the record is not
                    // saved.
                    onUploadFailed();
                }
            });
        } else {
            // Reached when the selection is null or empty, so no upload is needed.
            ShowProgressDialog.showLoadingTouchable(this, "", "", false);
            saveRecord();
        }
    }

    /**
     * 图片未上传
     */
    private void saveRecord() {
        if (record == null) {
            record = new OutpatientMedicalRecord();
        }
        record.setReceptionTime(DateFormatUtils.parseDate(dataTV.getText().toString()));
        record.setDoctorHospitalName(hospitalNameET.getText().toString());
        record.setDepartmentName(departmentET.getText().toString());
        record.setDiagnosis(diagnosisET.getText().toString());
        // Here a non-null selection can only be empty, meaning the user cleared the images, so the
        // stored list is cleared; a null selection keeps the record's images.
        if (selectedImagePaths != null) {
            record.setImageList(new ArrayList<>());
        }
        submitRecord();
    }

    /**
     * Also runs when the upload's onError fires, and it leaves the form as it was so the user can
     * commit again.
     */
    public void onUploadFailed() {
        if (ShowProgressDialog.isLoadingShowing()) {
            ShowProgressDialog.hideDialog();
        }
        ToastUtils.show(this, "图片上传失败");
    }

    @Override
    public void hideProgress() {
        if (ShowProgressDialog.isLoadingShowing()) {
            ShowProgressDialog.hideDialog();
        }
    }
}
