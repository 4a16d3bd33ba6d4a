/*
 * Lets the user create a new medical check report or edit an existing one by picking a check date,
 * entering a hospital name and choosing images, then submitting. The launch intent decides the
 * mode through the add flag, and getTitleResId reads that flag, the archive id, the check id and
 * the existing report into fields that initViews and submission rely on. Submission checks the
 * date and hospital, uploads any newly chosen images through QiniuUploadManager behind a progress
 * dialog, and then hands an add or change request to MedicalReportPresenter. The presenter answers
 * through onReportAdded or onReportChanged, and both set RESULT_OK and finish. Image choices come
 * back through onActivityResult and are held in selectedImagePaths until submit.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.qiniu.plugin.QiniuUploadManager;

import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.MedicalReportDetail;
import com.ralvonia.medicalinterrogation.net.model.MiAddMedicalReport;
import com.ralvonia.medicalinterrogation.net.model.MiChangeMedicalReport;
import com.ralvonia.medicalinterrogation.ui.adapter.UploadImageGridViewInScrollViewAdapter;
import com.ralvonia.medicalinterrogation.ui.view.CursorEditText;
import com.ralvonia.medicalinterrogation.ui.view.UploadImageGridViewInScrollView;
import com.ralvonia.ui.window.ShowProgressDialog;

import app.util.ToastUtils;
import app.util.KeyboardUtils;
import app.util.DateUtils;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.jakewharton.rxbinding.view.RxView;
import app.interrogation.contract.MedicalReportContract;
import app.interrogation.presenter.MedicalReportPresenter;
import app.analytics.AnalyticsEvents;
import app.analytics.DateFormatUtils;
import app.context.ContextManager;
import app.net.retrofit.ErrorHandlingObserver;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MiNewMedicalReportActivity extends MiBaseActivity<MedicalReportPresenter> implements MedicalReportContract.MedicalReportView {
    /**
     * Request codes handed to the image grid in initViews; onActivityResult uses them to tell
     * picker results from preview results.
     */
    private static final int IMAGE_PICKER_REQUEST_CODE = 110;
    private static final int IMAGE_PREVIEW_REQUEST_CODE = 101;
    /**
     * Intent extra keys written by start and read back in getTitleResId.
     */
    public static final String EXTRA_ARCHIVE_ID = "extra_archive_id";
    public static final String EXTRA_HEALTH_CHECK_ID = "extra_health_check_id";
    public static final String EXTRA_MEDICAL_REPORT_DETAIL = "extra_medical_report_detail";
    public static final String EXTRA_IS_ADD = "extra_is_add";
    @BindView(R.id.dateTV)
    public TextView dateTV;
    @BindView(R.id.imageGV)
    public UploadImageGridViewInScrollView imageGV;
    @BindView(R.id.hospitalET)
    public CursorEditText hospitalET;
    @BindView(R.id.submitTV)
    public TextView submitTV;
    /**
     * Only adding sends archiveId, and only changing sends healthCheckId; both come from the
     * launch intent.
     */
    private String archiveId;
    private int healthCheckId;
    /**
     * Replaced by an empty MedicalReportDetail in initViews when none was passed, so later reads
     * of its image list never hit a null report object.
     */
    private MedicalReportDetail reportDetail;
    private boolean isAdd;

    private UploadImageGridViewInScrollViewAdapter imageAdapter;
    /**
     * Paths from the picker or kept after preview. This stays null until one of those screens
     * returns with RESULT_OK. A non-empty value is what makes submit upload images instead of
     * reusing the report's existing list.
     */
    private ArrayList<String> selectedImagePaths = null;

    /**
     * 显示选中的日期
     */
    private void showSelectedDate(Date date, View v) {
        // Switches from the lighter placeholder colour to the normal one used in edit mode. The
        // text set here is what validateAndSubmit checks and submitReport parses.
        dateTV.setTextColor(getResources().getColor(R.color.mi_color_66));
        dateTV.setText(presenter.formatReportDate(date));
    }

    /**
     * Fed by the click stream set up in initViews. Only the first tap in each one-second window
     * gets through, so a quick double tap submits once.
     */
    private void onSubmitClicked(Void v) {
        validateAndSubmit();
    }

    /**
     * 显示年月日时间选择器
     */
    private void showDatePicker(Calendar selectedCalendar, OnTimeSelectListener dateSelectListener) {
        // The selectable range runs from 80 years before today up to today, so a future check date
        // cannot be picked.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -80);
        Calendar endDate = Calendar.getInstance();

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, dateSelectListener);
        timePickerBuilder.setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setSubCalSize(14)
                .setCancelColor(Color.parseColor("#999999"))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setOutSideCancelable(true)
                .setRangDate(startDate, endDate);
        TimePickerView timePickerDialog = timePickerBuilder.build();
        // Opens on the calendar that handleSelectDate derives from the current date text.
        timePickerDialog.setDate(selectedCalendar);
        timePickerDialog.show();
    }

    /**
     * 启动方法
     */
    public static void start(Activity activity, String archiveId, int healthCheckId, MedicalReportDetail reportDetail, boolean isAdd, int REQUEST_CODE) {
        // Started for result, so the caller learns of a saved report through the RESULT_OK set in
        // onReportAdded or onReportChanged.
        Intent intent = new Intent(activity, MiNewMedicalReportActivity.class);
        intent.putExtra(EXTRA_ARCHIVE_ID, archiveId);
        intent.putExtra(EXTRA_HEALTH_CHECK_ID, healthCheckId);
        intent.putExtra(EXTRA_MEDICAL_REPORT_DETAIL, reportDetail);
        intent.putExtra(EXTRA_IS_ADD, isAdd);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 更新imageGV
     */
    private void updateImageGrid(ArrayList<String> selectedImagePaths) {
        // A null or empty list clears the grid by giving the adapter a fresh empty list. Otherwise
        // the adapter receives the caller's list itself.
        if (selectedImagePaths == null || selectedImagePaths.size() == 0) {
            UploadImageGridViewInScrollViewAdapter adapter = imageGV.getAdapter();
            if (adapter != null) {
                adapter.setImagePaths(new ArrayList<>());
            }
        } else {
            UploadImageGridViewInScrollViewAdapter adapter = imageGV.getAdapter();
            if (adapter != null) {
                adapter.setImagePaths(selectedImagePaths);
            }
        }
    }

    /**
     * 更新或新建体检报告
     */
    private void submitReport(List<String> uploadedImagePaths) {
        // The add flag picks the request type. Both types send the date parsed from the date text
        // and the trimmed hospital name.
        if (isAdd) {
            // Analytics is recorded only on the add path.
            AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(),R.string.medical_reports_b,"新建并保存体检报告");
            //新建体检报告
            MiAddMedicalReport addMedicalReport = new MiAddMedicalReport();
            addMedicalReport.setArchiveId(archiveId);
            addMedicalReport.setHealthCheckTime(DateFormatUtils.parseDate(dateTV.getText().toString()));
            addMedicalReport.setHospitalName(hospitalET.getText().toString().trim());
            // This is either the upload result or, when no new images were chosen, the report's
            // existing list, which initViews treats as possibly null.
            addMedicalReport.setImageList(uploadedImagePaths);
            presenter.addReport(addMedicalReport);
        } else {
            //更新体检报告
            MiChangeMedicalReport changeMedicalReport = new MiChangeMedicalReport();
            changeMedicalReport.setHealthCheckId(healthCheckId);
            changeMedicalReport.setHealthCheckTime(DateFormatUtils.parseDate(dateTV.getText().toString()));
            changeMedicalReport.setHospitalName(hospitalET.getText().toString().trim());
            changeMedicalReport.setImageList(uploadedImagePaths);
            presenter.updateReport(changeMedicalReport);
        }
    }

    private void validateAndSubmit() {
        // The date counts as missing while it still shows the add-mode placeholder. For example, a
        // new report submitted without picking a date stops here with a toast.
        if (TextUtils.isEmpty(dateTV.getText().toString())
                || TextUtils.equals("请选择", dateTV.getText().toString())) {
            ToastUtils.show(this, "请输入体检日期再提交");
            return;
        }

        // A hospital name made only of spaces is rejected, because the check trims first, the same
        // trim used when the name is sent.
        if (TextUtils.isEmpty(hospitalET.getText().toString().trim())) {
            ToastUtils.show(this, "请输入医院再提交");
            return;
        }

        // Only newly chosen images are uploaded. Without them the report keeps its existing image
        // list, so an edit that never touches images resubmits what it already had.
        if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
            //上传图片
            ShowProgressDialog.showLoadingTouchable(this, "图片上传中...", "", false);
            // The upload yields a map whose values are collected into a list in the map's
            // iteration order. That list replaces the image list sent with the report.
            QiniuUploadManager.getInstance()
                    .uploadImgs(3, "10003", selectedImagePaths)
                    .map(map -> new ArrayList<>(map.values()))
                    .subscribe(new ErrorHandlingObserver<ArrayList<String>>() {
                        @Override
                        public void onNext(ArrayList<String> strings) {
                            onImagesUploaded(strings);
                        }

                        @Override
                        public void onError(Throwable e) {
                            onUploadError();
                        }
                    });
        } else {
            // No upload happens on this path, so no progress dialog is opened or needs hiding.
            submitReport(reportDetail.getImageList());
        }
    }

    /**
     * 保存体检报告成功
     */
    @Override
    public void onReportChanged() {
        // Called by the presenter after an update succeeds; RESULT_OK reports the save to the
        // activity that used start.
        ToastUtils.show(this, "保存成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 图片上传失败
     */
    @Override
    public void onUploadError() {
        // The dialog is hidden only if it is still showing. The form keeps its input, so submit
        // can be pressed again.
        if (ShowProgressDialog.isLoadingShowing()) {
            ShowProgressDialog.hideDialog();
        }
        ToastUtils.show(this, "图片上传失败");
    }

    /**
     * 新建体检报告成功
     */
    @Override
    public void onReportAdded() {
        ToastUtils.show(this, "新建体检报告成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 图片上传成功
     */
    @Override
    public void onImagesUploaded(List<String> uploadedImagePaths) {
        // Closes the dialog opened in validateAndSubmit, then submits with the uploaded paths in
        // place of the local ones.
        if (ShowProgressDialog.isLoadingShowing()) {
            ShowProgressDialog.hideDialog();
        }
        submitReport(uploadedImagePaths);
    }

    /**
     * 获取布局id
     */
    @Override
    public int getLayout() {
        return R.layout.mi_activity_new_medical_report;
    }

    /**
     * 选择日期
     */
    @OnClick(R.id.medicalDateLL)
    public void handleSelectDate() {
        // Hides the soft keyboard before the picker dialog opens.
        KeyboardUtils.hideSoftInput(this);
        Calendar selectedCalendar = Calendar.getInstance();
        // Empty date text falls back to the fixed default string. Any other text, the add-mode
        // placeholder included, goes to the presenter to parse.
        Date parseReportDate = presenter.parseReportDate(TextUtils.isEmpty(dateTV.getText().toString()) ? "1980-1-1" : dateTV.getText().toString());
        selectedCalendar.setTime(parseReportDate);
        showDatePicker(selectedCalendar, (date, v1) -> showSelectedDate(date, v1));
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        super.initViews();
        // The grid gets both request codes, so its own picker and preview launches return to
        // onActivityResult under them.
        imageGV.setAdapter(this, IMAGE_PICKER_REQUEST_CODE, IMAGE_PREVIEW_REQUEST_CODE);
        imageAdapter = imageGV.getAdapter();

        if (reportDetail == null) {
            reportDetail = new MedicalReportDetail();
        }

        // Add mode starts blank, with the placeholder in the lighter colour; edit mode fills the
        // form from the passed report.
        if (isAdd) {
            submitTV.setText("提交");
            dateTV.setText("请选择");
            dateTV.setTextColor(getResources().getColor(R.color.mi_color_cc));
            imageAdapter.setImagePaths(new ArrayList<>());
        } else {
            submitTV.setText("保存");
            dateTV.setText(DateUtils.formatDate(reportDetail.getHealthCheckTime()));
            dateTV.setTextColor(getResources().getColor(R.color.mi_color_66));
            hospitalET.setText(reportDetail.getHospitalName());
            if (reportDetail.getImageList() != null) {
                // The cast requires the report's list to be an ArrayList at runtime.
                imageAdapter.setImagePaths((ArrayList<String>) reportDetail.getImageList());
            } else {
                imageAdapter.setImagePaths(new ArrayList<>());
            }
        }

        //提交体检报告
        RxView.clicks(submitTV).throttleFirst(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> onSubmitClicked(v));
    }

    @Override
    public void onReportAddFailed() {

    }

    @Override
    public void onReportChangeFailed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the current selection and the grid untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case IMAGE_PREVIEW_REQUEST_CODE:
                // A result without the info parcel keeps the previous selection, but the grid is
                // still refreshed with it.
                ImagePreviewInfo imagePreviewInfo = data.getParcelableExtra("IMAGE_PREVIEW_INFO");
                if (imagePreviewInfo != null) {
                    selectedImagePaths = imagePreviewInfo.getImagePaths();
                }
                updateImageGrid(selectedImagePaths);
                break;
            case IMAGE_PICKER_REQUEST_CODE:
                ImagePickerInfo imagePickerInfo = data.getParcelableExtra("IMAGE_PICKER_INFO");
                if (imagePickerInfo != null) {
                    selectedImagePaths = imagePickerInfo.getImagePaths();
                }
                updateImageGrid(selectedImagePaths);
                break;
            default:
                // Any other request code clears the selection, so the next submit reuses the
                // report's existing images instead of uploading.
                selectedImagePaths = null;
                break;
        }
    }

    @Override
    public int getTitleResId() {
        Intent intent = getIntent();
        // These fields are assigned nowhere else, so initViews and submit depend on this having
        // run first. A missing check id becomes -1, and a missing add flag means edit mode.
        archiveId = intent.getStringExtra(EXTRA_ARCHIVE_ID);
        healthCheckId = intent.getIntExtra(EXTRA_HEALTH_CHECK_ID, -1);
        reportDetail = (MedicalReportDetail) intent.getSerializableExtra(EXTRA_MEDICAL_REPORT_DETAIL);
        isAdd = intent.getBooleanExtra(EXTRA_IS_ADD, false);
        return isAdd ? R.string.mi_new_medical_report_title : R.string.mi_edit_medical_report_title;
    }

    @Override
    public MedicalReportPresenter getPresenter() {
        return new MedicalReportPresenter(this);
    }
}
