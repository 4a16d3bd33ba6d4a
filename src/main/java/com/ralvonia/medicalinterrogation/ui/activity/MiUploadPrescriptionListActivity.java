/*
 * Edits a PatientMedicalRecord's prescription images, inspection summary and hospital, then
 * uploads any newly picked images and submits the record through the presenter. initViews reads
 * the record from the intent and snapshots the shown inspection text, hospital name and image
 * list, so checkChangesAndExit can tell whether anything changed. onActivityResult folds results
 * from the hospital picker, inspection screen, image picker and previewer into medicalRecord or
 * selectedImages. Sending runs uploadImagesAndSend, the image upload, onUploadSuccess,
 * createPatient and presenter.submitMedical, then onMedicalSubmitted, which stores the record and
 * finishes with RESULT_OK. Leaving without sending returns the record under RESULT_CODE_INSPECTION
 * instead.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.qiniu.plugin.QiniuUploadManager;

import com.google.gson.Gson;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.CreatePatientMedical;
import com.ralvonia.medicalinterrogation.entity.Hospital;
import com.ralvonia.medicalinterrogation.entity.PatientMedicalRecord;
import com.ralvonia.medicalinterrogation.ui.adapter.UploadImageGridViewInScrollViewAdapter;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.medicalinterrogation.ui.view.UploadImageGridViewInScrollView;
import com.ralvonia.mvp.ui.JkApiBaseActivity;
import com.ralvonia.ui.window.ShowProgressDialog;

import androidx.annotation.NonNull;

import app.util.ToastUtils;
import app.util.PermissionUtils;

import app.net.retrofit.ErrorHandlingObserver;
import app.interrogation.contract.MedicalCreateContract;
import app.interrogation.presenter.ImageUploadPresenter;
import app.analytics.ClinicPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方单页面
 */
public class MiUploadPrescriptionListActivity extends JkApiBaseActivity<ImageUploadPresenter> implements MedicalCreateContract.MedicalCreateView {
    /**
     * Result code for leaving without submitting; the possibly edited record still travels back in
     * EXTRA_INSPECTION.
     */
    public static final int RESULT_CODE_INSPECTION = 3100;

    private static final String EXTRA_PATIENT_MEDICAL_RECORD = "patientMedicalRecord";
    public static final String EXTRA_INSPECTION = "inspection";
    private static final int REQUEST_CODE_PICK_IMAGE = 100;           //选择图片
    private static final int REQUEST_CODE_PREVIEW_IMAGE = 101;        //预览图片
    private static final int REQUEST_CODE_INSPECTION = 2000;          //新增检验
    private static final int REQUEST_CODE_HOSPITAL = 3000;            //选择医院

    @BindView(R.id.imageGV)
    public UploadImageGridViewInScrollView imageGV;
    @BindView(R.id.backRL)
    public RelativeLayout backRL;
    @BindView(R.id.titleTV)
    public TextView titleTV;
    @BindView(R.id.inspectionTV)
    public TextView inspectionTV;
    @BindView(R.id.hospitalNameTV)
    public TextView hospitalNameTV;

    /**
     * Null means the images were never re-picked, so sending keeps the record's own list. An empty
     * list means the user removed every image. The default branch of onActivityResult resets it to
     * null.
     */
    public ArrayList<String> selectedImages = null;
    /**
     * Separate copy of the record's starting image list, used only for change detection.
     */
    private List<String> originalPrescriptionImages = new ArrayList<>();
    /**
     * Holds exactly the text first shown, placeholder included, so it can be compared directly
     * with the TextView's current text.
     */
    private String inspectionSummary = "";
    private String hospitalName = "";

    private PatientMedicalRecord medicalRecord;

    /**
     * 上传当前所有图片并医疗信息交给presenter发送
     */
    private void uploadImagesAndSend() {
        // With no newly picked images nothing is uploaded. Without a selection the record keeps
        // the prescription images it already holds; an emptied selection clears them.
        if (selectedImages == null || selectedImages.size() <= 0) {
            if (selectedImages != null) {
                medicalRecord.setPrescriptionImages(new ArrayList<String>());
            }
            createPatient();
        } else {
            // The loading dialog stays up until onUploadSuccess or onUploadFailed hides it.
            ShowProgressDialog.showLoadingTouchable(this, "图片上传中...", "", false);
            // Only the values of the returned map are kept, in the order the map gives them, and
            // they become the new prescription image list.
            QiniuUploadManager.getInstance()
                    .uploadImgs(3, "10000", selectedImages)
                    .map(stringStringMap -> new ArrayList<>(stringStringMap.values()))
                    .subscribe(new ErrorHandlingObserver<ArrayList<String>>() {
                        @Override
                        public void onNext(ArrayList<String> stringArrayList) {
                            onUploadSuccess(stringArrayList);
                        }

                        @Override
                        public void onError(Throwable e) {
                            onUploadFailed();
                        }
                    });
        }
    }

    /**
     * 提交确认框
     */
    private void showExitConfirmDialog() {
        // onConfirm dismisses the dialog and then uploads and sends. closeDialog leaves without
        // submitting and hands the current record back.
        MiConfirmDialog confirmDialog = new MiConfirmDialog(this, "是否保存并发送本次编辑结果？", "不发送", "发送") {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                uploadImagesAndSend();
            }

            @Override
            public void closeDialog(Dialog dialog) {
                returnInspectionResult();
            }
        };
        confirmDialog.show();
    }

    public static void startForResult(Activity activity, PatientMedicalRecord patientMedicalRecord, int requestCode) {
        Intent intent = new Intent(activity, MiUploadPrescriptionListActivity.class);
        intent.putExtra(EXTRA_PATIENT_MEDICAL_RECORD, patientMedicalRecord);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 更新图片列表
     *
     * @param paths
     */
    private void refreshImageGrid(ArrayList<String> paths) {
        // Null and empty both clear the grid. The adapter checks cover the case where the grid has
        // no adapter yet.
        if (paths == null || paths.size() == 0) {
            UploadImageGridViewInScrollViewAdapter adapter = imageGV.getAdapter();
            if (adapter != null) {
                adapter.setImagePaths(new ArrayList<String>());
            }
        } else {
            UploadImageGridViewInScrollViewAdapter adapter = imageGV.getAdapter();
            if (adapter != null) {
                adapter.setImagePaths(paths);
            }
        }
    }

    /**
     * 创建新患者
     */
    private void createPatient() {
        // The JSON round trip copies every field whose name matches in CreatePatientMedical; Gson
        // drops fields with no match.
        Gson gson = new Gson();
        String json = gson.toJson(this.medicalRecord);
        CreatePatientMedical createPatientMedical = gson.fromJson(json.toString(), CreatePatientMedical.class);
        presenter.submitMedical(createPatientMedical);
    }

    /**
     * Static hooks that let outside code send, or leave with the unsent record, on a given
     * instance.
     */
    public static void submitFromDialog(MiUploadPrescriptionListActivity activity) {
        activity.uploadImagesAndSend();
    }

    public static void finishWithResultFromDialog(MiUploadPrescriptionListActivity activity) {
        activity.returnInspectionResult();
    }

    /**
     * 回退并携带数据
     */
    private void returnInspectionResult() {
        Intent intent = new Intent();
        // The record goes back even though it was never submitted, so the caller sees local edits
        // such as a newly picked hospital.
        intent.putExtra(EXTRA_INSPECTION, medicalRecord);
        setResult(RESULT_CODE_INSPECTION, intent);
        finish();
    }

    /**
     * 顶部返回按钮
     *
     * @param view
     */
    @OnClick(R.id.backRL)
    public void back(View view) {
        checkChangesAndExit();
    }

    /**
     * 检查内容修改并退出
     */
    private void checkChangesAndExit() {
        // The image lists are compared as sets, both ways with containsAll, so order and
        // duplicates are ignored; [a, a, b] against [a, b] counts as unchanged. Any change to
        // images, inspection text or hospital text brings up the confirm dialog.
        List<String> imageUrls = imageGV.getAdapter().getPhotos();
        if (imageUrls.containsAll(originalPrescriptionImages) &&
                originalPrescriptionImages.containsAll(imageUrls) &&
                TextUtils.equals(inspectionSummary, inspectionTV.getText().toString()) &&
                TextUtils.equals(hospitalName, hospitalNameTV.getText().toString())
        ) {
            returnInspectionResult();
        } else {
            showExitConfirmDialog();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.mi_activity_upload_prescription_list;
    }

    @Override
    public void initViews() {
        //初始化上传图片样式显示对应
        imageGV.setAdapter(this, REQUEST_CODE_PICK_IMAGE, REQUEST_CODE_PREVIEW_IMAGE);
        // The record comes from the extra set by startForResult and is used without a null check
        // in the steps below.
        this.medicalRecord = (PatientMedicalRecord) getIntent().getSerializableExtra(EXTRA_PATIENT_MEDICAL_RECORD);
        titleTV.setText("健康信息");

        // 已有检验
        inspectionSummary = buildInspectionSummary(medicalRecord);
        // There are three display states. With no summary and no check images, the grey
        // placeholder is shown. With check images only, a fixed image label is shown. Otherwise
        // the summary is shown. inspectionSummary is set to whatever is shown so the later change
        // check compares like with like.
        if (TextUtils.isEmpty(inspectionSummary)
                && (medicalRecord.getCheckImages() == null || medicalRecord.getCheckImages().size() == 0)) {
            inspectionSummary = "添加(非必填)";   //无数据
            inspectionTV.setText("添加(非必填)");
            inspectionTV.setTextColor(getResources().getColor(R.color.mi_color_bb));
        } else if (TextUtils.isEmpty(inspectionSummary)
                && medicalRecord.getCheckImages() != null && medicalRecord.getCheckImages().size() > 0) {
            inspectionSummary = "其他检验结果：[图片]"; //只存在图片类
            inspectionTV.setText("其他检验结果：[图片]");
            inspectionTV.setTextColor(getResources().getColor(R.color.mi_color_black));
        } else {
            inspectionTV.setText(inspectionSummary);  //存在以选择有效简要信息
            // 改为黑色
            inspectionTV.setTextColor(getResources().getColor(R.color.mi_color_black));
        }

        // 已有医院
        hospitalName = medicalRecord.getHospitalName();
        // An empty hospital name shows the grey placeholder and stores that same text as the
        // snapshot, so leaving untouched still compares equal.
        if (TextUtils.isEmpty(hospitalName)) {
            hospitalName = "添加(非必填)";
            hospitalNameTV.setText("添加(非必填)");
            hospitalNameTV.setTextColor(getResources().getColor(R.color.mi_color_bb));
        } else {
            hospitalNameTV.setText(hospitalName);
            // 改为黑色
            hospitalNameTV.setTextColor(getResources().getColor(R.color.mi_color_black));
        }

        // 已有上传图片
        if (medicalRecord != null && medicalRecord.getPrescriptionImages() != null) {
            // Copied element by element, so later changes to the record's list leave the snapshot
            // unchanged.
            for (String e : medicalRecord.getPrescriptionImages()) {
                originalPrescriptionImages.add(e);
            }
        }

        UploadImageGridViewInScrollViewAdapter adapter = imageGV.getAdapter();
        if (medicalRecord != null && medicalRecord.getPrescriptionImages() != null) {
            // Precondition: the record's list must really be an ArrayList, or the cast throws
            // ClassCastException.
            adapter.setImagePaths((ArrayList<String>) medicalRecord.getPrescriptionImages());
        } else {
            adapter.setImagePaths(new ArrayList<String>());
        }
    }

    /**
     * 诊疗记录拼接摘要
     *
     * @param patientMedicalRecord
     * @return
     */
    private String buildInspectionSummary(PatientMedicalRecord patientMedicalRecord) {
        // Appends a "label：value unit，" segment for each non-empty field, in a fixed order. With
        // temperature 36.5 and heart rate 80 the builder holds "体温：36.5℃，心率：80次/分，", and the
        // method returns that text without its last character.
        StringBuilder inspectionSummaryBuilder = new StringBuilder();
        //依次拼接
        if (!TextUtils.isEmpty(patientMedicalRecord.getTemperature())) {    //体温
            inspectionSummaryBuilder.append("体温：" + patientMedicalRecord.getTemperature() + "℃，");
        }
        if (!TextUtils.isEmpty(patientMedicalRecord.getHeartRate())) {      //心率
            inspectionSummaryBuilder.append("心率：" + patientMedicalRecord.getHeartRate() + "次/分，");
        }
        if (!TextUtils.isEmpty(patientMedicalRecord.getHighPressure())) {   //收缩压
            inspectionSummaryBuilder.append("收缩压：" + patientMedicalRecord.getHighPressure() + "mmhg，");
        }
        if (!TextUtils.isEmpty(patientMedicalRecord.getLowPressure())) {    //舒张压
            inspectionSummaryBuilder.append("舒张压：" + patientMedicalRecord.getLowPressure() + "mmhg，");
        }
        if (!TextUtils.isEmpty(patientMedicalRecord.getOtherCheck())) {     //其他检查
            inspectionSummaryBuilder.append("其他检查：" + patientMedicalRecord.getOtherCheck() + "，");
        }

        String temp = inspectionSummaryBuilder.toString();
        if (TextUtils.isEmpty(temp)) {
            return "";
        } else {
            // Cuts off exactly one character, the trailing full-width comma added by the last
            // segment.
            return temp.substring(0, temp.length() - 1);
        }
    }

    /**
     * 添加检验
     */
    @OnClick(R.id.inspectLL)
    public void inspect() {
        MiInspectionActivity.start(this, medicalRecord, REQUEST_CODE_INSPECTION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission helper sees every result, including cancelled ones, before the RESULT_OK
        // filter.
        PermissionUtils.onActivityResult(this, requestCode, resultCode, data);
        // Cancelled or failed results leave the record, the selection and the views unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_HOSPITAL:
                Hospital hospital = (Hospital) data.getSerializableExtra("extra_hospital");
                // A result with no hospital leaves the current name in place.
                if (hospital != null) {
                    hospitalNameTV.setText(hospital.getNameCn());
                    medicalRecord.setHospitalName(hospital.getNameCn());
                }
                break;
            case REQUEST_CODE_INSPECTION:    //检验
                // Replaces the whole record with the one the inspection screen returns under the
                // same extra key. inspectionSummary is not updated here, so any new summary text
                // now differs from the snapshot on exit.
                medicalRecord = (PatientMedicalRecord) data.getSerializableExtra(EXTRA_PATIENT_MEDICAL_RECORD);
                // The same three display states as in initViews, with the summary rebuilt from the
                // returned record.
                if (TextUtils.isEmpty(buildInspectionSummary(medicalRecord)) &&
                        (medicalRecord.getCheckImages() == null || medicalRecord.getCheckImages().size() == 0)) {
                    inspectionTV.setText("添加(非必填)");
                    inspectionTV.setTextColor(getResources().getColor(R.color.mi_color_bb));
                } else if (TextUtils.isEmpty(buildInspectionSummary(medicalRecord)) &&
                        medicalRecord.getCheckImages() != null && medicalRecord.getCheckImages().size() > 0) {
                    inspectionTV.setText("其他检验结果：[图片]");
                    inspectionTV.setTextColor(getResources().getColor(R.color.mi_color_black));
                } else {
                    inspectionTV.setText(buildInspectionSummary(medicalRecord));
                    // 改为黑色
                    inspectionTV.setTextColor(getResources().getColor(R.color.mi_color_black));
                }
                break;
            case REQUEST_CODE_PICK_IMAGE:    //上传图片
                ImagePickerInfo imagePickerInfo = data.getParcelableExtra("IMAGE_PICKER_INFO");
                if (imagePickerInfo != null) {
                    // A missing picker payload keeps the previous selection, but the grid is still
                    // redrawn from it.
                    selectedImages = imagePickerInfo.getImagePaths();
                }
                refreshImageGrid(selectedImages);
                break;
            case REQUEST_CODE_PREVIEW_IMAGE:
                ImagePreviewInfo imagePreviewInfo = data.getParcelableExtra("IMAGE_PREVIEW_INFO");
                if (imagePreviewInfo != null) {
                    selectedImages = imagePreviewInfo.getImagePaths();
                }
                refreshImageGrid(selectedImages);
                break;
            default:
                // Only an OK result with an unlisted request code reaches here. It drops the
                // selection, so the next send keeps the record's existing images.
                selectedImages = null;
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through the same change check as the top back button. Returning
            // false without calling super skips the base key handling, so only this check decides
            // whether the screen closes.
            checkChangesAndExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands permission results to the shared helper alongside the framework's own handling.
        PermissionUtils.onRequestPermissionsResult(
                this, requestCode, permissions, grantResults);
    }

    /**
     * 保存并发送按钮
     */
    @OnClick(R.id.saveAndSendTV)
    public void saveAndSend() {
        uploadImagesAndSend();
    }

    /**
     * 选择医院
     */
    @OnClick(R.id.selectHospitalLL)
    public void selectHospital() {
        ChooseHospitalActivity.startForResult(this, REQUEST_CODE_HOSPITAL);
    }

    @Override
    public ImageUploadPresenter getPresenter() {
        return new ImageUploadPresenter(this);
    }


    @Override
    public void showLoading(String hint) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onUploadSuccess(List<String> paths) {
        // The dialog is hidden only if it is still showing, so a dialog that was already closed is
        // left alone.
        if (ShowProgressDialog.isLoadingShowing()) {
            ShowProgressDialog.hideDialog();
        }
        // The uploaded image list replaces the record's list outright before the record is
        // submitted.
        medicalRecord.setPrescriptionImages(paths);
        createPatient();
    }

    @Override
    public void onMedicalSubmitted() {
        ToastUtils.showShort(this, "发送成功");

        // 发送成功
        ClinicPrefs.getInstance().setMedicalRecord(medicalRecord);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onMedicalSubmitFailed() {
        //不做处理
    }

    @Override
    public void onUploadFailed() {
        // The record is left untouched and the screen stays open, so the user can send again.
        if (ShowProgressDialog.isLoadingShowing()) {
            ShowProgressDialog.hideDialog();
        }
        ToastUtils.showShort(this, "图片上传失败");
    }
}
