/*
 * Collects a consultation question for one doctor: a text description, up to nine pictures, a
 * patient record and that patient's selected outpatient records. It then passes them to the
 * presenter, which answers through the view callbacks (pay, open chat, off-duty notice, problem
 * details). Launch extras are read by parseIntent before the views are set up, and they choose
 * between two modes. In normal mode the text is editable and is saved as a draft on exit. In
 * pre-asked mode the text is filled read-only from the pre-ask result, and its history tags are
 * mapped to codes on the patient record at submit time. Screens opened for a result come back
 * through onActivityResult and update the patient, images or text.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.ralvonia.audiocall.widget.dialog.ConfirmWithTitleDialog;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.database.entity.QuestionRecord;
import com.ralvonia.medicalinterrogation.entity.MiHistoryConditionDescript;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientList;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CommonInputTags;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.MiArchiveMap;
import com.ralvonia.medicalinterrogation.net.model.PreAskResult;
import com.ralvonia.medicalinterrogation.ui.adapter.PickImageAdapter;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.medicalinterrogation.ui.presenter.AskSubmitQuestionPresenter;
import com.ralvonia.ui.widget.IconTextView;
import com.ralvonia.ui.window.ShowProgressDialog;

import androidx.annotation.NonNull;

import app.util.ToastUtils;
import app.util.KeyboardUtils;
import app.util.ScreenUtils;

import com.ralvonia.bj.network.remoteconstant.RemoteConstantFactory;
import app.account.AccountService;
import app.context.ContextManager;
import com.ralvonia.medicalinterrogation.api.HybridConstantApi;
import app.analytics.AnalyticsEvents;
import app.interrogation.nav.ChatNavigator;
import app.interrogation.adapter.RecordAdapter;
import app.interrogation.contract.PatientRecordContract;
import com.ralvonia.prescription.utils.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 问诊提交页
 *
 */
@Route(path = "/medicalinterrogation/ask")
public class AskSubmitQuestionActivity extends MiBaseActivity<PatientRecordContract.PatientRecordPresenter> implements PatientRecordContract.PatientRecordView {

    public static final String TAG = AskSubmitQuestionActivity.class.getSimpleName();
    public static final String EXTRA_DOCTOR_INFO = "DOCTOR_INFO";
    public static final String EXTRA_USE_STRICT_PATIENT_CHECK = "USE_STRICT_PATIENT_CHECK";
    public static final String EXTRA_ASK_BIZ_SUB_CODE = "ask_biz_sub_code";
    public static final String EXTRA_HAS_PRE_ASKED = "has_pre_asked";
    public static final String EXTRA_PRE_ASKED_RESULT = "pre_asked_result";
    public static final String EXTRA_ASK_TYPE = "extra_ask_type";
    public static final int MAX_PICTURES = 9;
    /**
     * Request codes of the screens this page opens for a result.
     */
    public static final int REQUEST_PICK_IMAGES = 100;
    public static final int REQUEST_PREVIEW_IMAGES = 101;
    public static final int REQUEST_NEW_PATIENT = 102;
    public static final int REQUEST_SELECT_PATIENT = 103;
    public static final int REQUEST_IMPORT_HISTORY = 104;
    public static final int REQUEST_EDIT_GUARDIAN = 105;

    /**
     * Matched against PreAskItem.getName in showPreAskResult to pick which history value each
     * pre-ask item fills.
     */
    private static final String ITEM_ALLERGY_HISTORY = "allergy_history";
    private static final String ITEM_PREGNANCY_HISTORY = "pregnancy_history";
    private static final String ITEM_PAST_HISTORY = "past_history";

    @BindView(R2.id.llDefaultPics)
    public LinearLayout llDefaultPics;
    @BindView(R2.id.gvImageItems)
    public GridView gvImageItems;
    @BindView(R2.id.llInputBoard)
    public LinearLayout llInputBoard;
    @BindView(R2.id.etContent)
    public EditText etContent;
    @BindView(R2.id.tvCount)
    public TextView tvCount;
    @BindView(R2.id.ivEnter)
    public IconTextView ivEnter;
    @BindView(R2.id.ivDefaultPics)
    public ImageView ivDefaultPics;
    @BindView(R2.id.recordDataLL)
    public LinearLayout recordDataLL;
    @BindView(R2.id.recordDataRV)
    public RecyclerView recordDataRV;
    @BindView(R2.id.importQuestionHistoryTV)
    public TextView importQuestionHistoryTV;
    @BindView(R2.id.choosePatientName)
    public TextView choosePatientName;
    @BindView(R2.id.choosePatientSexage)
    public TextView choosePatientSexage;
    @BindView(R2.id.personalFilesInfo)
    public LinearLayout personalFilesInfo;
    @BindView(R2.id.tvAddPatient)
    public TextView tvAddPatient;
    @BindView(R2.id.uploadRecordTitleTV)
    public TextView uploadRecordTitleTV;
    @BindView(R2.id.uploadRecordContentTV)
    public TextView uploadRecordContentTV;
    /**
     * 以下是该页的入参
     */
    private boolean useStrictPatientCheck;
    /**
     * Passed through unchanged to presenter.submitQuestion.
     */
    private String askBizSubCode;
    private boolean hasPreAsked;
    /**
     * Defaults to 1 when the extra is absent; value 3 makes the analytics fee in submit use the
     * round-ask fee instead of the picture-ask fee.
     */
    private int askType;
    /**
     * Draft saved earlier for this doctor, loaded in initViews only in normal mode; onBackPressed
     * compares against it to decide whether to ask before leaving.
     */
    private QuestionRecord questionRecord;
    private DoctorInfo doctorInfo;
    public PatientRecord patientRecord;
    /**
     * Starts empty and is set from an imported history description, then handed back to the
     * history screen on the next import.
     */
    private String askId = "";
    private PickImageAdapter imageAdapter;
    private RecordAdapter recordAdapter;

    /**
     * Patient id of the last loaded outpatient list; showPatient skips reloading when the shown
     * patient has this id.
     */
    private String listPatientId;

    /**
     * Once the presenter reports onNewPatientRequested, createPatient opens patient creation
     * rather than selection.
     */
    private boolean newPatientRequested = false;

    /**
     * Raw comma-separated tag strings from the pre-ask result, filled by showPreAskResult and stay
     * null in normal mode.
     */
    private String pregnancyHistory = null;
    private String pastHistory = null;
    private String allergyHistory = null;
    /**
     * Keyed by tag display name (bizName) and built by loadArchiveTags; each stays null when its
     * config list is absent.
     */
    private HashMap<String, CommonInputTags> pregnancyHistoryMap;
    private HashMap<String, CommonInputTags> allergyHistoryMap;
    private HashMap<String, CommonInputTags> pastHistoryMap;
    private List<PreAskResult.PreAskItem> preAskItems;


    @Override
    public PatientRecordContract.PatientRecordPresenter getPresenter() {
        // A new presenter bound to this view is returned on each call.
        return new AskSubmitQuestionPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.mi_acticity_ask_submit_question;
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_describe_question;
    }

    @Override
    public void initData() {
        //判断是否登录
        if (!AccountService.getInstance2().isLoggedIn()) {
            AccountService.getInstance2().navigateToLogin();
            finish();
            return;
        }

        // Extras must be read here, before initViews, because initViews branches on hasPreAsked,
        // doctorInfo and useStrictPatientCheck.
        parseIntent(getIntent());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        super.initViews();

        /*
         * sensors start
         */
        AnalyticsEvents.trackHealthDoctorPageView(this, R.string.ask_page_b, "问题描述页面");
        AnalyticsEvents.trackHealthDoctorPageView(this, R.string.Expert_Consultation_to_submit_b, "专家问诊提交页");
        AnalyticsEvents.trackHealthDoctorPageViewWithKey("Disease_description_page_b", "普通问诊病情描述");
        /**
         * sensors end
         */
        etContent.addTextChangedListener(new WordCountWatcher());
        // Starts the counter at zero; the same format string is refilled by WordCountWatcher as
        // the text changes.
        tvCount.setText(Html.fromHtml(String.format(
                getString(R.string.mi_you_need_input_st_word_else), 0)));
        titleBar.setOnReturnClickListener(v -> onBackClicked(v));
        titleBar.setRightContent(R.string.mi_submit);
        titleBar.setRightColor(Color.parseColor("#1E9BFF"));
        titleBar.setOnRightClickListener(this::onSubmitClicked);
        // MAX_PICTURES is passed both here and to the picker in addPicture, so the two limits stay
        // the same.
        imageAdapter = new PickImageAdapter(this, MAX_PICTURES);
        // Starts with an empty record list so recordAdapter is never null before the outpatient
        // list arrives.
        initRecordAdapter(new ArrayList<>());

        gvImageItems.setAdapter(imageAdapter);
        gvImageItems.setOnItemClickListener(imageAdapter);

        // Must run after the adapters exist, since showPatient may trigger an outpatient list load
        // whose callback uses recordAdapter.
        refreshPatientInfo();
        etContent.setOnTouchListener((v, event) -> onEditTouch(v, event));

        // Pre-asked mode: tag maps are loaded first so submit can later translate the history
        // values filled in by showPreAskResult.
        if (hasPreAsked) {
            //仅保留图片上传功能，其他改为只读
            loadArchiveTags();
            showPreAskResult();
        } else {
            // Drafts are keyed by the doctor's user id, or null when no doctor was passed; a found
            // draft restores both text and pictures.
            QuestionRecord record = presenter.queryRecord(doctorInfo == null ? null : String.valueOf(doctorInfo.getUserId()));
            questionRecord = record;
            if (record != null) {
                etContent.setText(questionRecord.getQuestion());
                // Puts the cursor after the restored text.
                etContent.setSelection(etContent.getText().length());
                showPickedImages(questionRecord.getImagePathList());
            }
        }
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onSubmitClicked(View v) {
        // Passing true records the "ask now" analytics click; the off-duty dialog resubmits with
        // false.
        submit(true);
    }

    /**
     * Keeps tvCount showing the length of the trimmed text, so leading and trailing spaces are not
     * counted.
     */
    public class WordCountWatcher implements TextWatcher {

        private WordCountWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }

            String trim = s.toString().trim();
            int length = trim.length();

            // Example: typing "  abc " shows 3.
            tvCount.setText(Html.fromHtml(String.format(
                    getString(R.string.mi_you_need_input_st_word_else), length)));
        }
    }

    /**
     * 选择或新建就诊人
     */
    @Optional
    @OnClick({R2.id.llAddPatient, R2.id.tvAddPatient})
    public void createPatient() {

        // In pre-asked mode the patient is fixed and cannot be changed.
        if (hasPreAsked) {
            return;
        }

        //  m神策start
        AnalyticsEvents.trackAskPageClick(this, R.string.patient_choose_b, "就诊人");


        KeyboardUtils.hideSoftInput(this, etContent);
        // Set by onNewPatientRequested; from then on this opens creation under REQUEST_NEW_PATIENT
        // instead of selection under REQUEST_SELECT_PATIENT.
        if (newPatientRequested) {
            AnalyticsEvents.trackAskPageClick(this, R.string.new_patient_frompage_b, "问题描述页");

            // Strict mode uses the strict creation screen; otherwise the general form is opened in
            // MIDDLE mode.
            if (useStrictPatientCheck) {
                MiStrictCreatePatientRecordActivity.startForSelect(this, true, REQUEST_NEW_PATIENT);
            } else {
                CreateOrEditPatientRecordActivity.startFromMsg(this, true,
                        CreateOrEditPatientRecordActivity.PatientFormMode.MIDDLE.getValue(),
                        REQUEST_NEW_PATIENT,
                        false);
            }

        } else {

            AnalyticsEvents.trackAskPageClick(this, R.string.choose_patient_frompage_b, "问题描述页");

            if (useStrictPatientCheck) {
                // The current patient is passed so the list can show it as the present choice.
                MiStrictPatientRecordListActivity.startForResult(this, patientRecord, REQUEST_SELECT_PATIENT);
            } else {
                MiPatientRecordSelectorActivity.startForResultSimple(this,
                        patientRecord, CreateOrEditPatientRecordActivity.PatientFormMode.MIDDLE.getValue(),
                        REQUEST_SELECT_PATIENT);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed results change nothing on the page.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The picker and the preview both replace the shown images.
        if (requestCode == REQUEST_PICK_IMAGES || requestCode == REQUEST_PREVIEW_IMAGES) {
            ArrayList<String> images = null;

            if (requestCode == REQUEST_PICK_IMAGES) {
                // The picker and preview results are read without a null check, so these branches
                // assume an intent carrying the info extra.
                ImagePickerInfo pickerInfo = intent.getParcelableExtra("IMAGE_PICKER_INFO");
                images = pickerInfo.getImagePaths();

            } else if (requestCode == REQUEST_PREVIEW_IMAGES) {
                ImagePreviewInfo previewInfo = intent.getParcelableExtra(
                        "IMAGE_PREVIEW_INFO");
                images = previewInfo.getImagePaths();

            }

            showPickedImages(images);
        } else if (requestCode == REQUEST_NEW_PATIENT || requestCode == REQUEST_SELECT_PATIENT || requestCode == REQUEST_EDIT_GUARDIAN) {

            // Without an intent the current patient is shown again unchanged; with one, the
            // returned record replaces it, even if that record is null.
            if (null != intent) {
                this.patientRecord = intent.getParcelableExtra("PATIENT_INFO");
            }

            // Reloads the outpatient list when the returned patient differs from listPatientId.
            showPatient(patientRecord);
        }

        // Handled apart from the chain above; the imported text replaces the description and the
        // cursor goes to its end.
        if (requestCode == REQUEST_IMPORT_HISTORY) {
            if (intent != null) {
                MiHistoryConditionDescript descript = intent.getParcelableExtra
                        ("extra_condition_descript");
                askId = descript.getAskId();
                etContent.setText(descript.getAskCtx());
                etContent.setSelection(etContent.getText().length());
            }

            // Hides the keyboard after a 100 ms delay, once the returned screen has settled and
            // the new text is set.
            etContent.postDelayed(this::hideKeyboard, 100);

        }
    }

    /**
     * 添加病情图片
     */
    @OnClick(R2.id.ivDefaultPics)
    public void addPicture() {
        //  m神策 start
        AnalyticsEvents.trackAskPageClick(this, R.string.condition_picture_choose_b, "病情资料");
        /**
         * sensors end
         */
        AnalyticsEvents.trackProblemOperationClick("上传图片");
        KeyboardUtils.hideSoftInput(this, etContent);

        // The current images are passed so the picker starts with them selected, capped at the
        // same MAX_PICTURES.
        ImagePickerInfo mImagePickerInfo = new ImagePickerInfo(
                MAX_PICTURES, imageAdapter.getImages(), ImagePickerInfo.PickMode.SHOW_WINDOW);
        ARouter.getInstance().build("/ImagePicker/Picker")
                .withParcelable("IMAGE_PICKER_INFO", mImagePickerInfo)
                .navigation(this, REQUEST_PICK_IMAGES);
    }

    /**
     * 输入框获得焦点时由其自身处理滑动
     */
    private boolean onEditTouch(View v, MotionEvent event) {
        // While the edit box has focus, the parent is asked not to intercept touches so the text
        // box can scroll its own content; a scroll action lets the parent intercept again.
        if (this.etContent != null && this.etContent.hasFocus()) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction()
                    & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_SCROLL:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        // Returning false leaves normal EditText handling (cursor, selection) in place.
        return false;
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this, etContent);
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(this, etContent);

        String text = etContent.getText().toString().trim();
        ArrayList<String> imagePaths = imageAdapter.getImages();
        // With no text, the page just closes: an images-only draft is not offered for saving.
        if (TextUtils.isEmpty(text)) {
            super.onBackPressed();
            return;
        }

        // No saved draft: any text counts as a change and the exit confirmation is shown.
        if (questionRecord == null) {
            confirmExit(text, imagePaths);
        } else {
            // Set false when the pictures differ from the draft. Traced cases: both null means
            // unchanged; current null and draft non-null means changed; current empty and draft
            // null means unchanged; otherwise equals decides.
            boolean imageEmpty = true;
            if ((imagePaths != null || questionRecord.getImagePathList() != null) &&
                    (imagePaths == null ||
                            ((imagePaths.size() != 0 || questionRecord.getImagePathList() != null) && !imagePaths.equals(questionRecord.getImagePathList())))
            ) {
                imageEmpty = false;
            }

            // Confirmation is needed if the text or the pictures differ from the draft; an
            // identical draft lets the page close directly.
            if (!TextUtils.isEmpty(text) && (!TextUtils.equals(questionRecord.getQuestion(), text)
                    || !imageEmpty)) {
                confirmExit(text, imagePaths);
            } else {
                super.onBackPressed();
            }
        }
    }

    //-----------presenter 回调-------------

    @Override
    public void showPatient(PatientRecord patientRecord) {

        // A null record clears the field and shows the add/select prompt, whose wording depends on
        // strict mode.
        if (patientRecord == null) {

            this.patientRecord = null;
            tvAddPatient.setText(useStrictPatientCheck ? R.string.mi_select : R.string.mi_add);
            tvAddPatient.setVisibility(View.VISIBLE);
            personalFilesInfo.setVisibility(View.GONE);
            choosePatientName.setText(null);
            choosePatientSexage.setText(null);

        } else {
            //就诊人不为空
            this.patientRecord = patientRecord;

            tvAddPatient.setVisibility(View.GONE);
            personalFilesInfo.setVisibility(View.VISIBLE);

            choosePatientName.setText(this.patientRecord.getName());
            // Sex, age and the city name cut to four characters are shown only when both sex and
            // age are present; otherwise a prompt asks to complete them.
            if (!TextUtils.isEmpty(this.patientRecord.getAgeView()) && !TextUtils.isEmpty(this.patientRecord.getSex())) {
                choosePatientSexage.setText(String.format(getString(R.string.mi_sex_age_city),
                        this
                                .patientRecord
                                .getSexEnum()
                                .getStringValue(),
                        this.patientRecord.getAgeView(),
                        StringUtils.truncate(this.patientRecord.getCityName(), 4, "")));
            } else {
                choosePatientSexage.setText("（请完善性别、年龄）");
            }

            // Loads outpatient records only when the patient changed since the last loaded list,
            // so showing the same patient twice does not reload.
            if (presenter != null && this.patientRecord != null &&
                    !TextUtils.equals(this.patientRecord.getId(), listPatientId)) {
                presenter.loadOutPatientList(this.patientRecord.getId());
            }
        }
    }

    public void refreshPatientInfo() {
        PatientRecord record = null;

        // Normal mode keeps any passed-in patient; with none, the presenter is asked for a
        // default, and the empty state is shown meanwhile.
        if (!useStrictPatientCheck) {
            record = patientRecord;
            if (record == null) {
                presenter.loadDefaultPatient();
            }

        } else {
            // Strict mode accepts the passed-in patient only when its authentication flag is "1";
            // otherwise showPatient(null) clears patientRecord.
            if (patientRecord != null
            && TextUtils.equals(patientRecord.getAuthenticationFlag(), "1")) {
                record = patientRecord;
            }
        }

        showPatient(record);
    }

    @Override
    public void navigateToPay(String price, String id) {
        // Uses doctorInfo without a null check, so this callback expects a doctor to have been
        // passed in.
        PayActivity.startPayActivity(mActivity, price, id,
                String
                        .valueOf(doctorInfo.getUserId()),
                String
                        .valueOf(doctorInfo.getParentDepartmentId()), askType);
        // Closes this page so going back from payment does not return here.
        finish();
    }

    @Override
    public void onVisibilityChanged(boolean b) {
        if (b) {
            // Only one loading dialog is shown at a time; it closes itself after 15000 ms if not
            // hidden first.
            if (!ShowProgressDialog.isLoadingShowing()) {
                ShowProgressDialog.showLoadingWithTimeout(mActivity, "", "", false, 15000);
            }
        } else {
            ShowProgressDialog.hideDialog();
        }
    }

    @Override
    public void showOffDutyDialog(String offDutyText) {
        // Marks the doctor off duty locally before asking whether to continue.
        if (doctorInfo != null) {
            //设置医生为下班状态
            doctorInfo.setOnDutyStatus(false);
        }

        Dialog dialog = new MiConfirmDialog(this, TextUtils.isEmpty(offDutyText) ? "" :
                offDutyText,
                "取消",
                "继续提问") {

            @Override
            public void onConfirm(Dialog dialog) {
                // Continuing resubmits with analytics off, so the "ask now" click is not counted
                // twice.
                AskSubmitQuestionActivity.this.submit(false);
            }
        };
        dialog.show();

    }

    @Override
    public void openProblemDetails(String problemId) {
        MiProblemDetailsActivity.start(this, problemId, null);
        // Replaced by the problem details page, so back from there does not land here.
        finish();
    }

    private void submit(boolean trackBI) {
        AnalyticsEvents.trackProblemOperationClick("提交");
        KeyboardUtils.hideKeyboard(this);
        String question = etContent.getText().toString().trim();

        // The length is counted after trimming, so at least five non-edge-space characters are
        // required.
        if (question.length() < 5) {
            ToastUtils.show(ContextManager.getContext(), "请输入不少于5个字的病情描述");
            return;
        }

        // Submission needs a patient with both sex and age filled in.
        if (patientRecord == null || TextUtils.isEmpty(patientRecord.getSex()) || TextUtils.isEmpty(patientRecord.getAgeView())) {
            ToastUtils.show(ContextManager.getContext(),
                    "请完善就诊人信息");
            return;
        }

        // A patient needing a guardian stops the submission; the dialog leads to editing the
        // record, which returns under REQUEST_EDIT_GUARDIAN.
        if (patientRecord.ifGuardian()) {
            showGuardianDialog();
            return;
        }

        KeyboardUtils.hideKeyboard(this);
        ArrayList<String> historyCodes = null;

        // Selected record codes are sent only while the record list is visible; otherwise an empty
        // list is sent, never null.
        if (recordDataLL.getVisibility() == View.VISIBLE
                && recordAdapter != null) {
            historyCodes = recordAdapter.getSelectedHistoryCodes();
        }
        if (historyCodes == null) {
            historyCodes = new ArrayList<>();
        }

        KeyboardUtils.hideSoftInput(this, etContent);
        // With no doctor, nothing is submitted after the checks above.
        if (doctorInfo != null) {
            // sensor start
            if (trackBI) {
                AnalyticsEvents.trackAskPageClick(this,
                        R.string.ask_now_b, "立即提问");
            }
            // sensor start
            if (hasPreAsked){
                AnalyticsEvents.trackDiseaseDescriptionPage(this,
                        R.string.disease_description_page_submit, "提交");
            }
            // sensor end

            if (hasPreAsked && patientRecord != null) {

                applyPregnancyHistory();

                if (pastHistory != null) {
                    Pair<String, String> pastHistoryPair = splitTags(
                            pastHistory, pastHistoryMap);
                    patientRecord.setPreviousHistoryLabels(pastHistoryPair.first);
                    patientRecord.setPreviousHistoryComments(pastHistoryPair.second);
                }

                if (allergyHistory != null) {
                    Pair<String, String> allergyHistoryPair = splitTags(allergyHistory, allergyHistoryMap);
                    patientRecord.setDrugAllergyLabels(allergyHistoryPair.first);
                    patientRecord.setDrugAllergyComments(allergyHistoryPair.second);
                }
            }

            presenter.submitQuestion(doctorInfo,
                    question,
                    imageAdapter.getImages(),
                    patientRecord,
                    historyCodes,
                    askBizSubCode,
                    hasPreAsked,
                    askType);

            // The analytics fee is the round-ask fee when askType is 3, else the picture-ask fee.
            AnalyticsEvents.trackDoctorInfoDetailPage(this,
                    R.string.consultprices_app, String.valueOf(askType == 3 ? doctorInfo.getRoundAskFee() : doctorInfo.getPicAskFee()));
        }
    }

    @Override
    public void onOutPatientListLoaded(String listPatientId, MiOutPatientList list) {
        // Stored before the checks so a second showPatient for the same patient does not reload
        // the list.
        this.listPatientId = listPatientId;

        // A null or empty list clears any selected codes and swaps to the no-records texts.
        if (list == null || list.getList() == null || list.getList().isEmpty()) {
            clearRecordAdapter();
            hideRecordList();
        } else {
            showRecordList();

            if (recordAdapter == null) {
                initRecordAdapter(list.getList());
            } else {
                // Selection is reset to every code in the new list before the adapter gets the
                // data, so all loaded records start selected.
                refreshSelectedHistory(list.getList());
                recordAdapter.setData(list.getList());
            }
        }
    }

    @Override
    public void onRecordsEmpty() {
        clearRecordAdapter();
        hideRecordList();
    }

    @OnClick(R2.id.importQuestionHistoryTV)
    public void importQuestionHistory() {
        AnalyticsEvents.trackProblemOperationClick("历史病情导入");
        KeyboardUtils.hideSoftInput(this, etContent);

        // Import needs a patient, since history is looked up by the patient id.
        if (patientRecord == null) {
            ToastUtils.show(ContextManager.getContext(), "请先选择就诊人");
            return;
        }

        // The current askId and trimmed text are passed so the history screen can show the present
        // choice.
        MiHistoryConditionDescriptActivity.start(this,
                patientRecord.getId(), askId,
                etContent.getText().toString().trim(),
                REQUEST_IMPORT_HISTORY);
    }

    /**
     * The visible list and the no-records state use different title and content texts, swapped
     * together here and in hideRecordList.
     */
    public void showRecordList() {
        recordDataLL.setVisibility(View.VISIBLE);
        uploadRecordTitleTV.setText(getString(R.string.mi_ask_upload_title));
        uploadRecordContentTV.setText(getString(R.string.mi_ask_upload_content));
    }

    public void hideRecordList() {
        recordDataLL.setVisibility(View.GONE);
        uploadRecordTitleTV.setText(getString(R.string.mi_ask_record_title));
        uploadRecordContentTV.setText(getString(R.string.mi_ask_upload_content_no_list));
    }


    /**
     * Empties the list returned by getSelectedHistoryCodes in place; with no adapter, nothing
     * happens.
     */
    private void clearRecordAdapter() {
        if (recordAdapter == null) {
            return;
        }
        List<String> historyCodes = recordAdapter.getSelectedHistoryCodes();
        if (historyCodes != null) {
            historyCodes.clear();
        }
    }


    private void parseIntent(Intent intent) {
        // The patient extra uses the literal "PATIENT_INFO" key, the same key used for patient
        // results in onActivityResult.
        doctorInfo = intent.getParcelableExtra(EXTRA_DOCTOR_INFO);
        patientRecord = intent.getParcelableExtra("PATIENT_INFO");
        useStrictPatientCheck = intent.getBooleanExtra(EXTRA_USE_STRICT_PATIENT_CHECK, false);
        askBizSubCode = intent.getStringExtra(EXTRA_ASK_BIZ_SUB_CODE);
        hasPreAsked = intent.getBooleanExtra(EXTRA_HAS_PRE_ASKED, false);
        // Defaults: strict check false, not pre-asked, askType 1, matching what start() leaves
        // unset.
        askType = intent.getIntExtra(EXTRA_ASK_TYPE, 1);

        String preAsked = intent.getStringExtra(EXTRA_PRE_ASKED_RESULT);
        // The pre-ask JSON is parsed only when present; the exit check below runs only inside this
        // branch, so pre-asked mode with no JSON stays open with no items.
        if (!TextUtils.isEmpty(preAsked)) {
            //解析预问诊结果
            Gson gson = new Gson();
            PreAskResult result = gson.fromJson(preAsked, PreAskResult.class);
            if (result != null) {
                preAskItems = result.getData();
            }
            // Pre-asked mode with no items has nothing to show, so the page closes.
            if (hasPreAsked && (preAskItems == null || preAskItems.isEmpty())) {
                LogUtils.e("预问诊汇总数据没有，将退出提问页");
                finish();
            }

        }
    }

    /**
     * 初始化门诊病历列表
     */
    private void initRecordAdapter(List<MiOutPatientList.ListBean> listBeans) {
        // A null list is replaced by an empty one so the adapter always has data.
        if (listBeans == null) {
            listBeans = new ArrayList<>();
        }

        recordAdapter = new RecordAdapter(this, listBeans);
        // The adapter must be assigned before this call, as refreshSelectedHistory returns early
        // when recordAdapter is null.
        refreshSelectedHistory(listBeans);
        recordDataRV.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter.setOnItemClickListener(this::onRecordItemClick);
        recordAdapter.setListener(mListBean -> AnalyticsEvents.trackAskPageView(ContextManager.getContext(), R.string.medical_record_b, "病历"));
        recordDataRV.setAdapter(recordAdapter);
    }

    private void onRecordItemClick(View view, View itemView, RecyclerView.ViewHolder holder, int position, Object item) {
        // Only outpatient record items open a detail page; other item types are ignored.
        if (!(item instanceof MiOutPatientList.ListBean)) {
            return;
        }

        MiOutPatientList.ListBean listBean = (MiOutPatientList.ListBean) item;
        MiOutPatientDetailActivity.startWithCode(this, listBean.getMedicalHistoryCode());
    }

    /**
     * Replaces the selection with every record code in the list, selecting all loaded records by
     * default. Example: records with codes "m1" and "m2" leave the selection as [m1, m2].
     */
    private void refreshSelectedHistory(List<MiOutPatientList.ListBean> listBeans) {
        if (recordAdapter == null) {
            return;
        }

        List<String> historyCodes = recordAdapter.getSelectedHistoryCodes();

        if (historyCodes == null) {
            return;
        }

        historyCodes.clear();

        if (listBeans != null && !listBeans.isEmpty()) {
            for (MiOutPatientList.ListBean listBean : listBeans) {
                historyCodes.add(listBean.getMedicalHistoryCode());
            }
        }
    }

    private void showPickedImages(ArrayList<String> images) {
        // A null or empty list shows the add-picture button and gives the adapter an empty list
        // rather than null.
        if (images == null || images.size() == 0) {
            ivDefaultPics.setVisibility(View.VISIBLE);
            gvImageItems.setVisibility(View.GONE);
            imageAdapter.setImages(new ArrayList<>());
        } else {
            ivDefaultPics.setVisibility(View.GONE);
            gvImageItems.setVisibility(View.VISIBLE);
            imageAdapter.setImages(images);
        }

    }

    /**
     * Deletes the first character, if any, and returns the rest. Callers build strings with a
     * separator in front of every part, so this strips the first separator: ",a,b" becomes "a,b".
     */
    private String trimLeadingComma(@NonNull StringBuilder builder) {
        if (builder.length() > 0) {
            builder.delete(0, 1);
        }
        return builder.toString();
    }

    /**
     * Splits comma-separated tags into known codes and unknown names using dataMap keyed by
     * display name. Example: "A,B,X" where A and B map to bizCodes c1 and c2 gives ("c1,c2", "X").
     * Empty tags or a null map give two empty strings.
     */
    private Pair<String, String> splitTags(String tags, HashMap<String, CommonInputTags> dataMap) {

        StringBuilder codes = new StringBuilder();
        StringBuilder names = new StringBuilder();

        if (!TextUtils.isEmpty(tags) && dataMap != null) {
            String[] tagsArray = tags.split(",");

            for (String tag : tagsArray) {
                CommonInputTags inputTags = dataMap.get(tag);
                if (inputTags != null) {
                    codes.append(",").append(inputTags.getBizCode());
                } else {
                    names.append(",").append(tag);
                }
            }

        }

        return new Pair<>(trimLeadingComma(codes),
                trimLeadingComma(names));
    }

    private void showPreAskResult() {

        // Pre-asked mode leaves only picture upload usable; text entry, history import and the
        // counter are hidden.
        ivEnter.setVisibility(View.GONE);
        importQuestionHistoryTV.setVisibility(View.GONE);
        tvCount.setVisibility(View.GONE);

        etContent.setEnabled(false);
        // Caps the read-only text at 800 characters, and lets the box grow to fit its content with
        // a 105 dp minimum height.
        InputFilter[] filters = {new InputFilter.LengthFilter(800)};
        etContent.setFilters(filters);
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams)etContent.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        etContent.setLayoutParams(layoutParams);
        etContent.setMinHeight(ScreenUtils.dpToPx(this, 105.0F));


        if (null != preAskItems) {
            StringBuilder builder = new StringBuilder();
            // Each item adds a newline then "desc：value". The leading newline is removed below, so
            // items (D1,V1) and (D2,V2) give "D1：V1\nD2：V2".
            for (PreAskResult.PreAskItem item : preAskItems) {
                builder.append("\n");
                builder.append(item.getDesc()).append("：").append(item.getValue());

                // Besides building the text, the three history values are kept for submit. If a
                // name repeats, the later item's value wins.
                switch (item.getName()) {
                    case ITEM_PREGNANCY_HISTORY:
                        //妊娠史
                        pregnancyHistory = item.getValue();
                        break;
                    case ITEM_ALLERGY_HISTORY:
                        //过敏史
                        allergyHistory = item.getValue();
                        break;
                    case ITEM_PAST_HISTORY:
                        //既往史
                        pastHistory = item.getValue();

                        break;
                }
            }

            String content = trimLeadingComma(builder);
            etContent.setText(content);
        }


    }

    private void loadArchiveTags() {
        // Tag lists come from remote configuration. Each map is keyed by bizName, so a later tag
        // with the same display name replaces an earlier one.
        MiArchiveMap archiveMap = RemoteConstantFactory.getInstance().obtain(HybridConstantApi.class).getArchiveMapConfig();
        if (archiveMap != null) {

            if (archiveMap.getPregnancy_history() != null) {
                for (CommonInputTags tag : archiveMap.getPregnancy_history()) {

                    if (pregnancyHistoryMap == null) {
                        pregnancyHistoryMap = new HashMap<>();
                    }

                    pregnancyHistoryMap.put(tag.getBizName(), tag);
                }
            }

            if (archiveMap.getAllergy_history() != null) {

                for (CommonInputTags tag : archiveMap.getAllergy_history()) {

                    if (allergyHistoryMap == null) {
                        allergyHistoryMap = new HashMap<>();
                    }

                    allergyHistoryMap.put(tag.getBizName(), tag);
                }

            }

            if (archiveMap.getPast_history() != null) {


                for (CommonInputTags tag : archiveMap.getPast_history()) {

                    if (pastHistoryMap == null) {
                        pastHistoryMap = new HashMap<>();
                    }

                    pastHistoryMap.put(tag.getBizName(), tag);
                }

            }
        }


    }

    /**
     * Only pregnancy tags found in the map count; when several match, the last match's bizCode is
     * used. Birth state is left untouched when none match.
     */
    private void applyPregnancyHistory() {
        String value = null;

        if (!TextUtils.isEmpty(pregnancyHistory) && pregnancyHistoryMap != null) {

            String[] tagArray = pregnancyHistory.split(",");

            for (String tag : tagArray) {

                CommonInputTags inputTags = pregnancyHistoryMap.get(tag);
                if (inputTags != null) {
                    value = inputTags.getBizCode();
                }
            }
        }

        //设置怀孕状态
        if (!TextUtils.isEmpty(value)) {
            patientRecord.setBirthState(value);
        }

    }

    private void showGuardianDialog() {
        // The confirm button opens the edit screen for the current patient, strict or general by
        // mode. The result returns as REQUEST_EDIT_GUARDIAN and replaces the patient.
        new ConfirmWithTitleDialog(this, getString(R.string.mi_add_guardian_title),
                getString(R.string.mi_add_guardian_content),
                getString(R.string.mi_add_guardian_cancel),
                getString(R.string.mi_add_guardian_confirm)) {

            @Override
            public void onOkClick(@Nullable Dialog dialog) {
                dismiss();
                if (useStrictPatientCheck) {
                    MiStrictCreatePatientRecordActivity.startWithRecord(AskSubmitQuestionActivity.this, patientRecord, REQUEST_EDIT_GUARDIAN);

                } else {
                    CreateOrEditPatientRecordActivity.startWithRecord(AskSubmitQuestionActivity.this,
                            CreateOrEditPatientRecordActivity.PatientFormMode.MIDDLE.getValue(),
                            patientRecord, REQUEST_EDIT_GUARDIAN);
                }
            }

            @Override
            public void initViews(@Nullable Bundle savedInstanceState) {
                super.initViews(savedInstanceState);
                // Left-aligns the longer explanatory content text.
                setContentGravity(Gravity.LEFT);
            }
        }.show();

    }

    //----------------------------------

    private void confirmExit(String text, ArrayList<String> imagePaths) {
        // Shown only when onBackPressed finds unsaved text or changed pictures; cancelling keeps
        // the user on the page.
        Dialog dialog = new MiConfirmDialog(this,
                "提交问诊需完善问题描述，退出前请确认您的问题描述信息，是否确定退出当前页面？",
                "取消",
                "确定",
                "提示") {

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                // Drafts are saved only in normal mode, keyed by the doctor's user id, so pre-ask
                // text is never stored as a draft.
                if (!hasPreAsked) {
                    AskSubmitQuestionActivity.this.presenter.saveQuestion(text, imagePaths, doctorInfo == null ? null :
                            String.valueOf(doctorInfo.getUserId()));
                }
                // Calls the base back handling directly, skipping this class's onBackPressed so
                // the dialog does not open again.
                AskSubmitQuestionActivity.super.onBackPressed();
            }
        };

        dialog.show();
    }

    // -------------------

    public static void start(DoctorInfo doctorInfo, boolean useStrictPatientCheck, String bizSubCode) {
        // Sets only the doctor, strict check and sub-code, so pages opened this way run in normal
        // mode with askType 1.
        ARouter.getInstance().build("/medicalinterrogation/ask")
                .withParcelable(EXTRA_DOCTOR_INFO, doctorInfo)
                .withBoolean(EXTRA_USE_STRICT_PATIENT_CHECK, useStrictPatientCheck)
                .withString(EXTRA_ASK_BIZ_SUB_CODE, bizSubCode)
                .navigation();
    }

    @Override
    public void onNewPatientRequested() {
        // Only switches createPatient from selection to creation; nothing is opened here.
        this.newPatientRequested = true;
    }

    @Override
    public void onInfoConfirmed(InterrogationInfo interrogationInfo) {
        // Copies the current patient into the conversation info; patientRecord must be non-null
        // when this is called.
        interrogationInfo.setPatientRecord(patientRecord);
        interrogationInfo.setArchiveId(patientRecord.getId());
        interrogationInfo.setSex(patientRecord.getSexEnum());

        ChatNavigator.openDoctorConversation(doctorInfo, interrogationInfo, true, false);
        // Closes this page after the chat opens.
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new launch intent re-reads all extras and reruns the whole view setup, including the
        // draft or pre-ask branch.
        parseIntent(intent);
        initViews();
    }
}
