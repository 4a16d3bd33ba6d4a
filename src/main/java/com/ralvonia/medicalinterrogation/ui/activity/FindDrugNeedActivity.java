/*
 * Screen that collects a drug request and hands it to the presenter for upload and submission. On
 * start it restores the logged-in user's draft into the fields and image grid, then calls
 * presenter.loadLatestDoctor(). The chosen patient arrives through onActivityResult or the view
 * callbacks showPatientRecord and onNoPatientRecord and is kept in patientRecord, which submit()
 * requires. Pressing Back saves the fields and images as a draft unless a submit has succeeded.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.database.entity.FindDrugNeedRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.ui.adapter.FindDrugNeedPickImageAdapter;
import com.ralvonia.medicalinterrogation.ui.dialog.FindDrugNeedTipDialog;
import com.ralvonia.medicalinterrogation.ui.view.GridViewInScrollView;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.ui.widget.IconTextView;

import app.account.AccountService;
import app.interrogation.contract.DrugNeedContract;
import app.interrogation.presenter.FindDrugNeedPresenter;

import java.util.ArrayList;

/**
 * 找药需求：就诊人、联系电话、药品信息、描述和图片。离开页面时未提交的内容存为草稿（按用户保存），
 * 下次进入时还原。
 */
@Route(path = "/medicalinterrogation/FindDrugNeedActivity")
public class FindDrugNeedActivity extends MiBaseActivity<DrugNeedContract.DrugNeedPresenter> implements DrugNeedContract.DrugNeedView {
    /**
     * The same cap goes to the image adapter and to the picker, so the grid and the picker agree
     * on at most 9 images.
     */
    private static final int MAX_IMAGES = 9;
    /** The image picker and the preview answer with these codes (see FindDrugNeedPickImageAdapter). */
    private static final int REQUEST_PICK = 100;
    private static final int REQUEST_PREVIEW = 101;
    /**
     * Request code for the patient selector; its result is read as PATIENT_INFO in
     * onActivityResult.
     */
    private static final int REQUEST_PATIENT = 102;

    public TextView patientInfoTitleInfo;
    public TextView choosePatientNameTV;
    public TextView choosePatientSexAgeTV;
    public LinearLayout personalFilesInfoLL;
    public TextView addPatientTV;
    public IconTextView enterIV;
    public RelativeLayout patientRL;
    public TextView phoneTitleTV;
    public EditText phoneET;
    public TextView drugNameTitleTV;
    public EditText drugNameET;
    public TextView factoryNameTitleTV;
    public EditText factoryNameET;
    public TextView drugSizeTitleTV;
    public EditText drugSizeET;
    public TextView drugAmountTitleTV;
    public EditText drugAmountET;
    public AppCompatEditText contentET;
    public ImageView defaultPicsIV;
    public GridViewInScrollView imageItemsGV;
    public LinearLayout defaultPicsLL;
    public Button commitBT;

    private FindDrugNeedPickImageAdapter imageAdapter;
    /**
     * Null until a patient is chosen; submit() refuses to send without it.
     */
    private PatientRecord patientRecord;
    /**
     * Set only in onSubmitSuccess and never reset, so once a submit succeeds Back no longer stores
     * a draft.
     */
    private boolean submitted;

    @Override
    public int getLayout() {
        return R.layout.mi_activity_find_drug_need;
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_find_drug_need_title;
    }

    @Override
    public DrugNeedContract.DrugNeedPresenter getPresenter() {
        return new FindDrugNeedPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        imageAdapter = new FindDrugNeedPickImageAdapter(this, MAX_IMAGES);
        imageItemsGV.setAdapter(imageAdapter);
        // The adapter handles taps on grid cells itself.
        imageItemsGV.setOnItemClickListener(imageAdapter);
        // Must run after the adapter is created, because showImages writes the restored paths into
        // imageAdapter.
        restoreDraft();
        presenter.loadLatestDoctor();
    }

    private void restoreDraft() {
        // Drafts are looked up by user id, so without a login nothing is restored and the fields
        // keep their layout defaults.
        if (!AccountService.getInstance2().isLoggedIn()) {
            return;
        }
        FindDrugNeedRecord draft = presenter.getFindDrugNeedRecord(AccountService.getInstance2().getUserInfo().getUserid());
        if (draft != null) {
            phoneET.setText(draft.getPhone());
            drugNameET.setText(draft.getDrugName());
            factoryNameET.setText(draft.getFactoryName());
            drugSizeET.setText(draft.getDrugSize());
            drugAmountET.setText(draft.getDrugAmount());
            contentET.setText(draft.getContent());
            // A null or empty list from the draft shows the single add picture instead of the
            // grid.
            showImages(draft.getImagePathList());
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.personalFilesInfoLL || id == R.id.addPatientTV) {
            // Passes the current patientRecord, which may be null; the choice comes back under
            // REQUEST_PATIENT.
            MiPatientRecordSelectorActivity.startForResultSimple(this, patientRecord,
                    CreateOrEditPatientRecordActivity.PatientFormMode.MIDDLE.getValue(), REQUEST_PATIENT);
        } else if (id == R.id.defaultPicsIV) {
            // The picker receives the cap and the current paths. The list it returns in
            // onActivityResult replaces the grid's contents.
            ARouter.getInstance().build("/ImagePicker/Picker")
                    .withParcelable("IMAGE_PICKER_INFO", new ImagePickerInfo(MAX_IMAGES, images(), ImagePickerInfo.PickMode.SHOW_WINDOW))
                    .navigation(this, REQUEST_PICK);
        } else if (id == R.id.commitBT) {
            submit();
        }
    }

    private void submit() {
        // Checks run in order: patient, then phone, then drug name. The first one missing shows a
        // toast and stops. The other fields are optional and are sent as empty text.
        if (patientRecord == null) {
            showShortToast("请选择就诊人");
        } else if (TextUtils.isEmpty(text(phoneET))) {
            showShortToast("请输入联系电话");
        } else if (TextUtils.isEmpty(text(drugNameET))) {
            showShortToast("请输入药品名称");
        } else {
            presenter.uploadAndSubmitDrugNeed(text(phoneET), text(drugNameET), text(factoryNameET), text(drugSizeET),
                    text(drugAmountET), text(contentET), images(), patientRecord);
        }
    }

    private static String text(EditText editText) {
        // A null Editable gives an empty string, and the text is trimmed, so a field holding only
        // spaces counts as empty in the checks.
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    private ArrayList<String> images() {
        // Never returns null, so the presenter and the picker always get a list, possibly empty.
        return imageAdapter.getPaths() == null ? new ArrayList<>() : imageAdapter.getPaths();
    }

    /** With images the grid shows them (and the add cell); without, the single add picture shows. */
    private void showImages(ArrayList<String> paths) {
        // For example, an empty list makes hasImages false: the adapter gets null, the grid is
        // hidden and the add picture is shown.
        boolean hasImages = paths != null && !paths.isEmpty();
        imageAdapter.setPaths(hasImages ? paths : null);
        imageItemsGV.setVisibility(hasImages ? View.VISIBLE : View.GONE);
        defaultPicsLL.setVisibility(hasImages ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data is ignored for all three requests, so cancelling
        // the picker keeps the current images.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK) {
            ImagePickerInfo pickerInfo = data.getParcelableExtra("IMAGE_PICKER_INFO");
            // A missing extra turns into null here, which empties the grid and shows the add
            // picture.
            showImages(pickerInfo == null ? null : pickerInfo.getImagePaths());
        } else if (requestCode == REQUEST_PREVIEW) {
            ImagePreviewInfo previewInfo = data.getParcelableExtra("IMAGE_PREVIEW_INFO");
            showImages(previewInfo == null ? null : previewInfo.getImagePaths());
        } else if (requestCode == REQUEST_PATIENT) {
            PatientRecord record = data.getParcelableExtra("PATIENT_INFO");
            // A null record is ignored, so the current patient stays selected.
            if (record != null) {
                showPatientRecord(record);
            }
        }
    }

    @Override
    public void showPatientRecord(PatientRecord record) {
        // Stored before the null check, so a null record also clears the field before
        // onNoPatientRecord runs.
        patientRecord = record;
        if (record == null) {
            onNoPatientRecord();
            return;
        }
        personalFilesInfoLL.setVisibility(View.VISIBLE);
        addPatientTV.setVisibility(View.GONE);
        choosePatientNameTV.setText(record.getName());
        // An empty sex skips getSexEnum and shows nothing. For example, an empty sex and a null
        // age view give the text " ".
        String sex = TextUtils.isEmpty(record.getSex()) ? "" : record.getSexEnum().getStringValue();
        choosePatientSexAgeTV.setText(sex + " " + (record.getAgeView() == null ? "" : record.getAgeView()));
    }

    @Override
    public void onNoPatientRecord() {
        patientRecord = null;
        personalFilesInfoLL.setVisibility(View.GONE);
        addPatientTV.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubmitSuccess() {
        // Set before the dialog is shown, so a later Back does not save the request that was just
        // submitted as a draft.
        submitted = true;
        new FindDrugNeedTipDialog(this, false, "您的找药需求已提交，我们会尽快与您联系", "确定") {
            @Override
            public void confirm(Dialog dialog) {
                dialog.dismiss();
                // Confirming closes both the dialog and the screen; finish() does not pass through
                // onBackPressed, so no draft is saved.
                finish();
            }
        }.show();
    }

    @Override
    public void onSubmitFailed(String msg) {
        // Falls back to a generic failure text when the presenter gives no message.
        showShortToast(TextUtils.isEmpty(msg) ? "提交失败" : msg);
    }

    @Override
    public void onBackPressed() {
        if (!submitted) {
            // The draft holds the trimmed field texts and image paths only; the chosen patient is
            // not passed, so it is not kept.
            presenter.saveDrugNeed(text(phoneET), text(drugNameET), text(factoryNameET), text(drugSizeET),
                    text(drugAmountET), text(contentET), images());
        }
        super.onBackPressed();
    }
}
