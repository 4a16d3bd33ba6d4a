/*
 * Edits the check section of a PatientMedicalRecord: temperature, heart rate, two pressure values,
 * a free-text conclusion and a set of check images. initViews takes the record from the intent,
 * attaches the image grid with two request codes and fills the form. Picker and preview results
 * come back through onActivityResult and set selectedImages. saveInfo reads selectedImages to
 * decide whether to keep, clear or upload the images. collectAndSubmit copies the text fields into
 * the record and returns it to the caller with RESULT_OK.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.qiniu.plugin.QiniuUploadManager;

import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientMedicalRecord;
import com.ralvonia.medicalinterrogation.ui.adapter.UploadImageGridViewInScrollViewAdapter;
import com.ralvonia.medicalinterrogation.ui.view.MiMyEditText;
import com.ralvonia.medicalinterrogation.ui.view.UploadImageGridViewInScrollView;
import com.ralvonia.ui.window.ShowProgressDialog;

import app.util.ToastUtils;
import app.util.PermissionUtils;

import app.net.retrofit.ErrorHandlingObserver;
import app.interrogation.contract.TagSelectContract;
import app.interrogation.presenter.PhotoUploadPresenter;
import app.analytics.EmojiInputFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * getPresenter creates a presenter, but saveInfo uploads through QiniuUploadManager itself and
 * calls onImagesUploaded and onImageUploadFailed directly.
 */
public class MiInspectionActivity extends MiBaseActivity<PhotoUploadPresenter> implements TagSelectContract.TagSelectView {

    @BindView(R.id.imageGV)
    public UploadImageGridViewInScrollView imageGV;

    @BindView(R.id.bodyTemperatureET)
    public EditText bodyTemperatureET;
    @BindView(R.id.heartRateET)
    public EditText heartRateET;
    @BindView(R.id.systolicBloodPressureET)
    public EditText systolicBloodPressureET;
    @BindView(R.id.diastolicBloodPressureET)
    public EditText diastolicBloodPressureET;
    @BindView(R.id.reportConclusionET)
    public MiMyEditText reportConclusionET;
    /**
     * Received from the caller and edited in place; the same object is put into the result.
     */
    private PatientMedicalRecord patientMedicalRecord;

    /**
     * Key for both the incoming record and the edited record in the result.
     */
    public static final String EXTRA_PATIENT_MEDICAL_RECORD = "patientMedicalRecord";

    /**
     * Request codes given to the image grid; onActivityResult tells picker results from preview
     * results by them.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    private static final int REQUEST_CODE_PREVIEW_IMAGE = 101;
    /**
     * Stays null until images are picked or previewed. While it is null, saving keeps the record's
     * existing check images; an empty selection clears them.
     */
    public ArrayList<String> selectedImages = null;

    /**
     * On RESULT_OK the caller finds the edited record under EXTRA_PATIENT_MEDICAL_RECORD.
     */
    public static void start(Activity context, PatientMedicalRecord medicalRecord, int requestCode) {
        Intent intent = new Intent(context, MiInspectionActivity.class);
        intent.putExtra(EXTRA_PATIENT_MEDICAL_RECORD, medicalRecord);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * Null or empty input clears the grid with a fresh empty list; if the grid has no adapter yet,
     * nothing happens.
     */
    private void refreshImageGrid(ArrayList<String> imagePaths) {
        if (imagePaths == null || imagePaths.size() == 0) {
            UploadImageGridViewInScrollViewAdapter adapter = imageGV.getAdapter();
            if (adapter == null) {
                return;
            }
            adapter.setImagePaths(new ArrayList<String>());
            return;
        }

        UploadImageGridViewInScrollViewAdapter adapter = imageGV.getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.setImagePaths(imagePaths);
    }


    private void fillForm() {
        bodyTemperatureET.setText(patientMedicalRecord.getTemperature());
        heartRateET.setText(patientMedicalRecord.getHeartRate());
        systolicBloodPressureET.setText(patientMedicalRecord.getHighPressure());
        diastolicBloodPressureET.setText(patientMedicalRecord.getLowPressure());
        reportConclusionET.setText(patientMedicalRecord.getOtherCheck());
        // setFilters replaces any filters the field already had, so only the emoji filter remains.
        reportConclusionET.setFilters(new InputFilter[] {new EmojiInputFilter()});
        List<String> checkImages = patientMedicalRecord.getCheckImages();
        // The cast needs the record to hold an ArrayList or null, and another List type throws
        // ClassCastException. getAdapter is not null-checked, so initViews must attach the adapter
        // first.
        imageGV.getAdapter().setImagePaths((ArrayList<String>) checkImages);
    }

    /**
     * Check images are not touched here, so callers set them on the record before calling when
     * they change.
     */
    private void collectAndSubmit() {
        String bodyTemperature = bodyTemperatureET.getText().toString();
        String heartRate = heartRateET.getText().toString();
        String systolicBloodPressure = systolicBloodPressureET.getText().toString();
        String diastolicBloodPressure = diastolicBloodPressureET.getText().toString();
        String reportConclusion = reportConclusionET.getText().toString();

        patientMedicalRecord.setTemperature(bodyTemperature);
        patientMedicalRecord.setHeartRate(heartRate);
        patientMedicalRecord.setHighPressure(systolicBloodPressure);
        patientMedicalRecord.setLowPressure(diastolicBloodPressure);
        patientMedicalRecord.setOtherCheck(reportConclusion);

        Intent intent = new Intent();
        intent.putExtra(EXTRA_PATIENT_MEDICAL_RECORD, patientMedicalRecord);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public int getLayout() {
        return R.layout.mi_activity_inspection;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The record must be present; every form method dereferences it.
        patientMedicalRecord = (PatientMedicalRecord) getIntent().getSerializableExtra(EXTRA_PATIENT_MEDICAL_RECORD);
        // The adapter must exist before fillForm writes the saved images into it.
        imageGV.setAdapter(this, REQUEST_CODE_PICK_IMAGE, REQUEST_CODE_PREVIEW_IMAGE);
        fillForm();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Permission handling sees every result, cancelled ones included, before the RESULT_OK
        // check.
        PermissionUtils.onActivityResult(this, requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE: {
                // If the picker returns no info, the earlier selection is kept and shown again.
                ImagePickerInfo pickerInfo = data.getParcelableExtra("IMAGE_PICKER_INFO");
                if (pickerInfo != null) {
                    selectedImages = pickerInfo.getImagePaths();
                }
                refreshImageGrid(selectedImages);
                break;
            }
            case REQUEST_CODE_PREVIEW_IMAGE: {
                ImagePreviewInfo previewInfo = data.getParcelableExtra("IMAGE_PREVIEW_INFO");
                if (previewInfo != null) {
                    selectedImages = previewInfo.getImagePaths();
                }
                refreshImageGrid(selectedImages);
                break;
            }
            // Any other OK result resets selectedImages to null, so the next save keeps the
            // record's existing images.
            default: {
                selectedImages = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * There are three cases: a null selection keeps the existing check images, an empty one clears
     * them, and both submit at once. A non-empty one shows a loading dialog and submits only from
     * onImagesUploaded. Example: after removing every image in preview, selectedImages is empty,
     * so the record is saved with an empty image list.
     */
    @OnClick(R.id.saveTV)
    public void saveInfo() {
        // 先上传图片，再组织成表单提交
        if (selectedImages == null || selectedImages.size() <= 0) {
            // Only an explicit empty selection clears the images; null means the images were never
            // picked or previewed here.
            if (selectedImages != null) {
                patientMedicalRecord.setCheckImages(new ArrayList<String>());
            }
            collectAndSubmit();
        } else {
            ShowProgressDialog.showLoadingTouchable(this, "图片上传中...", "", false);
            // The values of the returned map become the URL list. On error the screen stays open
            // and nothing is submitted.
            QiniuUploadManager.getInstance().uploadImgs(3, "10000", selectedImages)
                    .map(imgsMap -> new ArrayList<>(imgsMap.values()))
                    .subscribe(new ErrorHandlingObserver<ArrayList<String>>() {
                        @Override
                        public void onNext(ArrayList<String> urls) {
                            onImagesUploaded(urls);
                        }

                        @Override
                        public void onError(Throwable e) {
                            onImageUploadFailed();
                        }
                    });
        }
    }

    @Override
    public void onImageUploadFailed() {
        if (ShowProgressDialog.isLoadingShowing()) {
            ShowProgressDialog.hideDialog();
        }
        ToastUtils.show(this, "图片上传失败");
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_inspection;
    }

    @Override
    public void onImagesUploaded(List<String> urls) {
        // 图片上传返回回调
        if (ShowProgressDialog.isLoadingShowing()) {
            ShowProgressDialog.hideDialog();
        }
        ToastUtils.show(this, "图片上传完成");
        // The uploaded URLs replace the record's check images completely before the form is
        // submitted.
        patientMedicalRecord.setCheckImages(urls);
        collectAndSubmit();
    }

    /**
     * Left empty; the upload shows and hides its own dialog through ShowProgressDialog.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void dismissLoading() {

    }


    @Override
    public PhotoUploadPresenter getPresenter() {
        return new PhotoUploadPresenter(this);
    }
}
