/*
 * Edits the prescription details for a mall order and hands them back to the calling screen as a
 * result. A MallMedicalUserInfo from the intent, or an empty one, is the state shared by every
 * step. initData derives the three rule flags from it and requests the patient list. initViews
 * builds the patient row, the follow-up question list and the prescription image slot from it.
 * Picked images go to the presenter, and viewPicCheckResultSuccess writes the accepted image back
 * into the info. Saving or a presenter callback then returns the updated info through setResult.
 */
package com.jk.mall.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.model.JKMedicineUser;
import com.jk.mall.model.MallMedicalUserInfo;
import com.jk.mall.model.MallPicCheckResult;
import com.jk.mall.model.MallSure;
import com.jk.mall.model.RxDrugLabelBean;
import com.jk.mall.ui.adapter.MallConsultLabelAdapter;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.view.MallPicUploadFailureDialog;
import com.jk.mall.view.MallPicUploadSuccessDialog;

import androidx.annotation.Nullable;

import g.w.imageloader.ImageRequest;
import app.mall.adapter.MedicineUserAdapter;
import app.mall.contract.PatientListContract;
import app.mall.presenter.PrescriptionPresenter;
import app.mall.util.PrescriptionRules;
import app.mall.util.PrescriptionConfig;

import java.util.List;

/**
 * Description: Mall Prescription | 处方信息
 */
@Route(path = "/mall/prescriptionUserInfo")
public class MallPrescriptionUserinfoActivity extends BaseActivity<PrescriptionPresenter>
        implements PatientListContract.PatientListView {
    public static final String EXTRA_MEDICALE_USERINFO = "extra_medicale_userinfo";
    /**
     * This is the request code for the image picker, matched in onActivityResult.
     */
    public static final int CHOOSE_IMAGE_REQUEST_CODE = 1000;
    // title
    @BindView(R2.id.mallBackIV)
    public ImageView mallBackIV;

    @BindView(R2.id.mallTitleTV)
    public TextView mallTitleTV;

    // 处方信息
    @BindView(R2.id.patientsRV)
    public RecyclerView patientsRV;

    @BindView(R2.id.addPatientTV)
    public TextView addPatientTV;

    @BindView(R2.id.patientsLL)
    public View patientsLL;

    @BindView(R2.id.medicalImageIV)
    public ImageView medicalImageIV;

    @BindView(R2.id.medicalImageDelIV)
    public ImageView medicalImageDelIV;

    //复诊拍照设置
    @BindView(R2.id.mReviewQuestionTitleTv)
    public TextView mReviewQuestionTitleTv;

    @BindView(R2.id.mQuestionRecyclerView)
    public RecyclerView mQuestionRecyclerView;

    @BindView(R2.id.mReviewLyt)
    public LinearLayout mReViewLyt;

    @BindView(R2.id.mSaveNoticeTv)
    public TextView mSaveNoticeTv;

    @BindView(R2.id.tv_save)
    public TextView mSaveTv;

    private MedicineUserAdapter mallMedicineUserAdapter;// 选择的就诊者

    private MallMedicalUserInfo mallMedicalUserInfo; // 患者信息，处方信息

    private String picPath;

    /**
     * The three flags are computed from the incoming info in initData and passed unchanged to
     * every patient edit screen this page opens.
     */
    public boolean isUserInfoNeed = false;
    public boolean isForceCheck = true;
    public boolean isValidate = false;

    // 复诊资料
    private MallSure consultSureBean;

    private MallConsultLabelAdapter consultLabelAdapter;// 匹配用户标签

    @Override
    public int getLayout() {
        return R.layout.mall_activity_prescription_userinfo;
    }

    @Override
    public PrescriptionPresenter getPresenter() {
        return new PrescriptionPresenter(this);
    }

    @Override
    public void initData() {
        mallMedicalUserInfo = (MallMedicalUserInfo) getIntent().getSerializableExtra(EXTRA_MEDICALE_USERINFO);
        if (null == mallMedicalUserInfo) mallMedicalUserInfo = new MallMedicalUserInfo();
        // The info is never null past this point, so every later method can read it without
        // checks.
        isUserInfoNeed = PrescriptionRules.isUserInfoNeed(mallMedicalUserInfo);
        isForceCheck = PrescriptionRules.isForceCheck(mallMedicalUserInfo);
        isValidate = PrescriptionRules.isValidate(mallMedicalUserInfo);
        presenter.loadPatientList();
    }

    @Override
    public void initViews() {
        mallTitleTV.setText("处方信息");
        // 创建常用就诊人列表
        patientsRV.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with no data and only the id of the already chosen medicine user, or
        // null; patients arrive later via viewGetPatientsSuccess.
        mallMedicineUserAdapter = new MedicineUserAdapter(mActivity, null,
                mallMedicalUserInfo.getMedicineUser() == null ? null : mallMedicalUserInfo.getMedicineUser().getId());
        // 就诊人列表 item点击事件
        mallMedicineUserAdapter.setOnItemClickListener((view, view1, i, t) -> onMedicineUserItemClick(view, view1, i, t));
        patientsRV.setAdapter(mallMedicineUserAdapter);

        //复诊
        consultSureBean = mallMedicalUserInfo.getConsultSure();
        if (consultSureBean == null) {
            // 本地写死的数据
            RxDrugLabelBean bean = JSON.parseObject(getString(R.string.mall_rx_drug_label), RxDrugLabelBean.class);
            consultSureBean = bean.getConsultSure();
        }
        mReviewQuestionTitleTv.setText(consultSureBean.getTitle());
        mQuestionRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        consultLabelAdapter = new MallConsultLabelAdapter(mActivity, consultSureBean.getSureContent());
        mQuestionRecyclerView.setAdapter(consultLabelAdapter);

        // 上传处方
        setMaterialImage();
        // 保存提示
        if (!TextUtils.isEmpty(PrescriptionConfig.getUpdateCaseBean().tip)) {
            mSaveNoticeTv.setText(PrescriptionConfig.getUpdateCaseBean().tip);
        }
    }

    private void setDefaultPatient() { // 设置默认就诊者
        // The launching intent is reused as the result. The consult bean, possibly the resource
        // fallback, is written back so the caller gets it together with the rest of the info.
        Intent intent = getIntent();
        mallMedicalUserInfo.setConsultSure(consultSureBean);
        intent.putExtra(EXTRA_MEDICALE_USERINFO, mallMedicalUserInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onMedicineUserItemClick(View view, View view1, int position, JKMedicineUser t) { //常用就诊人点击
        // Tapping a patient opens the edit screen for that patient instead of just selecting it.
        MallMedicineUserEditActivity.startMallMedicineUserEditActivity(mActivity, t, isUserInfoNeed, isForceCheck, isValidate);
    }

    private void setMaterialImage() { //处方图片
        // The slot shows the local upload path, not the remote URL; with no path it shows the add
        // placeholder and hides the delete icon.
        String medicalRecordPathImg = mallMedicalUserInfo.getUploadFilePath();
        if (!TextUtils.isEmpty(medicalRecordPathImg)) {
            ImageRequest.with(mActivity).load(medicalRecordPathImg).into(medicalImageIV);
            medicalImageDelIV.setVisibility(View.VISIBLE);
        } else {
            medicalImageIV.setImageResource(R.mipmap.mall_btn_img_add);
            medicalImageDelIV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are handled, and the picker branch expects a non-null intent
        // carrying IMAGE_PICKER_INFO.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_IMAGE_REQUEST_CODE:
                    ImagePickerInfo info = data.getParcelableExtra("IMAGE_PICKER_INFO");
                    List<String> images = info.getImagePaths();
                    // Only the first returned path is used, and an empty selection does nothing.
                    if (images != null && images.size() > 0) {
                        picPath = images.get(0);
                        // 上传
                        presenter.setDefaultPatient(picPath);
                    }
                    break;
                case 1050: //添加就诊人
                    presenter.loadPatientList();
                    break;
            }
        }
        // super still runs for every request code, including unhandled ones and cancelled results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R2.id.mallBackIV, R2.id.tv_add_medicine_user, R2.id.addPatientTV,
            R2.id.medicalImageIV, R2.id.medicalImageDelIV, R2.id.tv_save})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.mallBackIV) {
            finish();
        } else if (i == R.id.tv_add_medicine_user || i == R.id.addPatientTV) {
            MallMedicineUserEditActivity.startMallMedicineUserEditActivity(mActivity, null, isUserInfoNeed, isForceCheck, isValidate);
        } else if (i == R.id.medicalImageIV) {
            // The picker opens only while no record image URL is stored, so after an upload the
            // image must be deleted before a new one can be picked.
            if (TextUtils.isEmpty(mallMedicalUserInfo.getMedicalRecordImgUrl())) {
                ARouter.getInstance()
                        .build("/ImagePicker/Picker")
                        .withParcelable("IMAGE_PICKER_INFO", new ImagePickerInfo(1, null, ImagePickerInfo.PickMode.SHOW_WINDOW))
                        .navigation(this, CHOOSE_IMAGE_REQUEST_CODE);
            }
        } else if (i == R.id.medicalImageDelIV) {
            // URL, id and local path are cleared together, matching how uploadPhotoSuccess sets
            // them, before the slot is redrawn as the placeholder.
            mallMedicalUserInfo.setMedicalRecordImgUrl(null);
            mallMedicalUserInfo.setMedicalRecordImgId(null);
            mallMedicalUserInfo.setUploadFilePath(null);
            setMaterialImage();
        } else if (i == R.id.tv_save) {//保存
            // When a prescription exists, the selected patient is copied into the info and the
            // rules are checked, with any message shown as a toast. When validation passes and a
            // patient is selected, the presenter is called with that patient's id. This branch
            // returns without calling setDefaultPatient itself.
            if (mallMedicalUserInfo.mRxExist) {
                JKMedicineUser user = mallMedicineUserAdapter.getSelectedUser();
                if (user != null) {
                    mallMedicalUserInfo.setMedicineUser(user);
                }
                if (!PrescriptionRules.validateRules(mallMedicalUserInfo, (isValid, message) -> showCheckToast(isValid, message))) {
                    return;
                }
                if (user != null) {
                    presenter.deletePatient(user.getId());
                }
                return;
            }
            setDefaultPatient();
        }
    }

    private void showCheckToast(Boolean isValid, String message) {
        showToast(message);
    }

    @Override
    public void viewGetPatientsSuccess(List<JKMedicineUser> medicineUsers) {
        // An empty or null list shows the add-patient prompt and leaves the adapter's previous
        // data unchanged.
        if (medicineUsers != null && medicineUsers.size() > 0) {
            patientsLL.setVisibility(View.VISIBLE);
            addPatientTV.setVisibility(View.GONE);
            mallMedicineUserAdapter.setData(medicineUsers);
        } else {
            patientsLL.setVisibility(View.GONE);
            addPatientTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void viewGetPatientsFailure(String errorMsg) {

    }

    @Override
    public void viewSetPatientsDefaultSuccess(String msg) {
        // Both the success and the failure callback return the current info and close the screen,
        // so the outcome does not change the result.
        setDefaultPatient();
    }

    @Override
    public void viewSetPatientsDefaultFailure(String errorMsg) {
        setDefaultPatient();
    }

    private void uploadPhotoSuccess(String medicalRecordPathImg, String medicalRecordImgUrl, String medicalRecordImgId) {
        // Id, URL and local path are stored as a set, because deletion clears all three and
        // setMaterialImage reads the path.
        mallMedicalUserInfo.setMedicalRecordImgId(medicalRecordImgId);
        mallMedicalUserInfo.setMedicalRecordImgUrl(medicalRecordImgUrl);
        mallMedicalUserInfo.setUploadFilePath(medicalRecordPathImg);
        ImageRequest.with(mActivity).load(medicalRecordPathImg).into(medicalImageIV);
        medicalImageDelIV.setVisibility(View.VISIBLE);
    }

    @Override
    public void viewPicCheckResultSuccess(String medicalRecordPathImg, MallPicCheckResult mallPicCheckResult, String medicalRecordImgUrl) {
        String result = mallPicCheckResult.getResult();
        String type = mallPicCheckResult.getType();
        String medicalRecordImgId = mallPicCheckResult.getId();
        // Result "1" keeps the image and shows the review notice. Result "0" offers a choice
        // instead, and any other result keeps the image silently.
        if (result.equals("1")) {
            uploadPhotoSuccess(medicalRecordPathImg, medicalRecordImgUrl, medicalRecordImgId);
            //描述：需求提交后，将由医师/药师人工审核
            MallPicUploadSuccessDialog uploadSuccessDialog = new MallPicUploadSuccessDialog(mActivity,
                    R.mipmap.mall_dialog_success, "上传成功",
                    "需求提交后，将由医师/药师人工审核", 2000);
            uploadSuccessDialog.show();
        } else if (result.equals("0")) { // 无法识别
            String failContent = PrescriptionConfig.getUpdateRxBean().failContent;
            String failButton1 = PrescriptionConfig.getUpdateRxBean().failButton1;
            String failButton2 = PrescriptionConfig.getUpdateRxBean().failButton2;
            //复诊拍照更改弹框内容
            if (type.equals("2")) {
                failContent = PrescriptionConfig.getUpdateCaseBean().failContent;
                failButton1 = PrescriptionConfig.getUpdateCaseBean().failButton1;
                failButton2 = PrescriptionConfig.getUpdateCaseBean().failButton2;
            }

            MallPicUploadFailureDialog uploadFailureDialog = new MallPicUploadFailureDialog(mActivity,
                    failContent, failButton1, failButton2) {
                @Override
                public void firstClick() {
                    // 无法识别时仍使用该图片
                    uploadPhotoSuccess(medicalRecordPathImg, medicalRecordImgUrl, medicalRecordImgId);
                    MallPicUploadSuccessDialog uploadSuccessDialog = new MallPicUploadSuccessDialog(mActivity,
                            R.mipmap.mall_dialog_attention, "",
                            "需求提交后，将由医师/药师人工审核", 2000);
                    uploadSuccessDialog.show();
                }

                @Override
                public void secondClick() {
                    // The second button only shows a deletion notice; the image is never stored,
                    // so the info keeps whatever it held before.
                    MallPicUploadSuccessDialog uploadSuccessDialog = new MallPicUploadSuccessDialog(mActivity,
                            R.mipmap.mall_dialog_success, "删除成功",
                            "", 1500);
                    uploadSuccessDialog.show();
                }
            };
            uploadFailureDialog.show();
        } else {
            uploadPhotoSuccess(medicalRecordPathImg, medicalRecordImgUrl, medicalRecordImgId);
        }
    }

}
