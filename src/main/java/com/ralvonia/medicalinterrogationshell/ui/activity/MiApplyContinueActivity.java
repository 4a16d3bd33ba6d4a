/*
 * Builds a request to continue a prescription and hands it to ApplyInfoPresenter when the user
 * submits. launch packs the inputs into Intent extras, and initData reads them back into fields,
 * so initData has to run before initViews, which reads applyType, drugList and editable.
 * applyDeliver is the shared request object: showApplyInfo, onActivityResult and submitApply each
 * write into it before the presenter receives it. The patient line has two states, set up by
 * updateDoctorAndPatient, and submitApply tells them apart by comparing the displayed text with
 * the prompt string. The presenter reports back through showApplyInfo, onApplyCancelled and
 * onApplyEmpty.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.MiApplyInfo;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.ApplyContinueDeliver;
import com.ralvonia.medicalinterrogation.net.model.DrugInfoDeliver;
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiPatientRecordSelectorActivity;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.medicalinterrogation.ui.dialog.MiTipsDialog;
import com.ralvonia.medicalinterrogationshell.ui.adapter.MiApplyContinueMedicineAdapter;
import com.ralvonia.ui.widget.CircleImageView;
import com.ralvonia.ui.widget.IconTextView;

import app.util.ToastUtils;
import app.util.ScreenUtils;

import app.interrogation.callback.ApplyCallbacks;
import app.doctor.presenter.ApplyInfoPresenter;
import g.w.imageloader.ImageRequest;
import app.analytics.AnalyticsEvents;
import app.interrogation.nav.ChatNavigator;
import app.account.AccountService;
import app.context.ContextManager;
import app.picker.adapter.DividerDecorations;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the ApplyListener that the presenter from getPresenter calls back into. The
 * ButterKnife-bound view fields are filled by MiApplyContinueActivity_ViewBinding.
 */
public class MiApplyContinueActivity extends MiBaseActivity<ApplyCallbacks.ApplyView> implements ApplyCallbacks.ApplyListener {
    public static final String EXTRA_APPLY_CODE = "extra_apply_code";
    public static final String EXTRA_DOCTOR_ID = "extra_doctor_id";
    public static final String EXTRA_DOCTOR_NAME = "extra_doctor_name";
    public static final String EXTRA_PATIENT_ID = "extra_patient_id";
    public static final String EXTRA_APPLY_TYPE = "extra_apply_type";
    public static final String EXTRA_PRESCRIPTION_STATE = "extra_prescription_state";
    public static final String EXTRA_PRESCRIPTION_APPLY_DELIVER = "extra_prescription_apply_deliver";
    /**
     * In initViews, APPLY_TYPE_CONTINUE takes the header text straight from the extras, and any
     * other value asks the presenter for the earlier application instead. initData falls back to
     * APPLY_TYPE_CONTINUE when the extra is absent.
     */
    public static final int APPLY_TYPE_CONTINUE = 1;
    public static final int APPLY_TYPE_REMOTE = 2;
    public static final String EXTRA_PRESCRIPTION_ARCHIVE_ID = "extra_prescription_archiveid";
    public static final String EXTRA_PRESCRIPTION_APPLY_EDITABLE = "extra_prescription_apply_editable";
    public static final String EXTRA_PRESCRIPTION_DRUG_LIST = "extra_prescription_drug_list";
    public static final String EXTRA_STRING_HEAD_IMG = "extra_string_head_img";
    public static final String EXTRA_PRESCRIPTION_ID = "extra_prescription_id";
    public static final String EXTRA_PRESCRIPTION_CODE = "extra_prescription_code";
    /**
     * onActivityResult matches this code to recognise a result from the patient selector.
     */
    private static final int REQUEST_CODE_PATIENT = 101;
    public static final String EXTRA_CUSTOM_NAME = "extra_custom_name";
    public static final String EXTRA_CUSTOM_SEX = "extra_custom_sex";
    public static final String EXTRA_CUSTOM_AGE = "extra_custom_age";
    private String doctorName;
    /**
     * This value is inserted into the mi_apply_continue_tips format. It comes from
     * EXTRA_PRESCRIPTION_STATE, or from showApplyInfo when the presenter supplies the info.
     */
    private String prescriptionStatusText;
    private int applyType;
    /**
     * This is the request sent on submit. It is deserialized from the Intent and then changed by
     * showApplyInfo, onActivityResult, fillDrugList and submitApply.
     */
    private ApplyContinueDeliver applyDeliver;
    @BindView(R2.id.patientInfoTitleTV)
    public TextView patientInfoTitleTV;
    @BindView(R2.id.patientInfoTV)
    public TextView patientInfoTV;
    @BindView(R2.id.commentsET)
    public EditText commentsET;
    @BindView(R2.id.countTV)
    public TextView countTV;
    @BindView(R2.id.patientInfoContainer)
    public RelativeLayout patientInfoContainer;
    @BindView(R2.id.patientInfoArrow)
    public IconTextView patientInfoArrow;
    @BindView(R2.id.doctorNameTV)
    public TextView doctorNameTV;
    @BindView(R2.id.applyTipsTV)
    public TextView applyTipsTV;
    /**
     * Holds the most recent patient choice. It is passed back into the selector on the next
     * choosePatient call.
     */
    private PatientRecord patientRecord;
    @BindView(R2.id.medicineListLL)
    public LinearLayout medicineListLL;
    @BindView(R2.id.medicineRV)
    public RecyclerView medicineRV;
    @BindView(R2.id.doctorAvatar)
    public CircleImageView doctorAvatar;
    private MiApplyContinueMedicineAdapter medicineAdapter;
    /**
     * Drugs taken from the Intent. The list adapter displays them, isAllAmountZero checks them,
     * and fillDrugList turns them into request maps.
     */
    private List<DrugInfoDeliver> drugList;
    /**
     * When true, the medicine list container is shown in initViews; when false it is hidden.
     */
    private boolean editable;
    /**
     * prescriptionId and prescriptionCode are only passed along with analytics events.
     */
    private String prescriptionId;
    private String prescriptionCode;

    /**
     * Puts every argument into its matching extra. drugs is cast to Serializable, so the list
     * passed in must be a Serializable List implementation, such as ArrayList; otherwise the cast
     * throws ClassCastException.
     */
    public static void launch(Activity activity, String doctorName, int applyType, String
            prescriptionState, ApplyContinueDeliver deliver,
                              List<DrugInfoDeliver> drugs, boolean editable, String imgUrl, String
                                      prescriptionId, String prescriptionCode) {
        Intent intent = new Intent(activity, MiApplyContinueActivity.class);
        intent.putExtra(EXTRA_DOCTOR_NAME, doctorName);
        intent.putExtra(EXTRA_APPLY_TYPE, applyType);
        intent.putExtra(EXTRA_PRESCRIPTION_STATE, prescriptionState);
        intent.putExtra(EXTRA_PRESCRIPTION_APPLY_DELIVER, deliver);
        intent.putExtra(EXTRA_PRESCRIPTION_APPLY_EDITABLE, editable);
        intent.putExtra(EXTRA_PRESCRIPTION_DRUG_LIST, (Serializable) drugs);
        intent.putExtra(EXTRA_STRING_HEAD_IMG, imgUrl);
        intent.putExtra(EXTRA_PRESCRIPTION_ID, prescriptionId);
        intent.putExtra(EXTRA_PRESCRIPTION_CODE, prescriptionCode);
        activity.startActivity(intent);
    }

    /**
     * Returns a message when doctorId, patientId or sourceCode is empty, and null when all three
     * are present. submitApply treats a non-empty result as a reason to stop.
     */
    private String checkRequiredParams() {
        if (TextUtils.isEmpty(applyDeliver.getDoctorId())
                || TextUtils.isEmpty(applyDeliver.getPatientId())
                || TextUtils.isEmpty(applyDeliver.getSourceCode())) {
            return "参数不完整";
        }
        return null;
    }

    /**
     * When OK is pressed, the dialog is dismissed, prescription history opens, and this activity
     * finishes, so the user leaves the form instead of returning to it.
     */
    private void showConfirmDialog() {
        new MiTipsDialog(this, getString(R.string.mi_apply_confirm_tips), "", "我知道了", "续方申请") {
            @Override
            public void onOk(Dialog dialog) {
                dialog.dismiss();
                ChatNavigator.openPrescriptionHistory("", 1, true, null);
                finish();
            }
        }.show();
    }

    /**
     * Returns true for a null or empty list, or when every amount is zero or less. For example,
     * amounts [0, 0] give true and [0, 2] give false at the second entry.
     */
    private boolean isAllAmountZero() {
        List<DrugInfoDeliver> deliverList = drugList;
        if (deliverList == null || deliverList.size() == 0) {
            return true;
        }
        for (DrugInfoDeliver info : deliverList) {
            int amount = info.getAmountInt();
            if (amount > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sex "1" maps to the male label; any other value, null included, maps to the female label.
     * For example, ("Wang", "1", "30") gives "Wang (男 30)".
     */
    private String formatPatientInfo(String name, String sex, String age) {
        return name + " (" + (TextUtils.equals("1", sex) ? "男" : "女") + " " + age + ")";
    }

    /**
     * Copies the earlier application's patient, doctor and source fields into applyDeliver. The
     * patient id comes from the logged-in account rather than from info. A null info changes
     * nothing.
     */
    @Override
    public void showApplyInfo(MiApplyInfo info) {
        if (null != info) {
            applyDeliver.setPatientName(info.getCustomerName());
            applyDeliver.setAge(info.getAge());
            applyDeliver.setSex(info.getSex());
            applyDeliver.setSourceCode(info.getSourceCode());
            applyDeliver.setArchiveId(info.getArchiveId());
            applyDeliver.setDoctorId(info.getDoctorId());
            applyDeliver.setPatientId(AccountService.getInstance2().getUserInfo().getUserid());

            doctorName = info.getDoctorName();
            commentsET.setText(info.getMemo());
            // Status "5" picks the expired label; every other value, null included, picks the used
            // label.
            prescriptionStatusText = TextUtils.equals("5", info.getOldPrescriptionStatus()) ?
                    "已过期" : "已使用";
            applyTipsTV.setText(String.format(getString(R.string.mi_apply_continue_tips),
                    prescriptionStatusText));

            updateDoctorAndPatient();
        }
    }

    /**
     * With an archive id, the formatted patient line is shown in black, and the container is
     * disabled with its arrow hidden, so no other patient can be chosen. Without one, the grey
     * prompt is shown and the container stays clickable.
     */
    private void updateDoctorAndPatient() {
        doctorNameTV.setText(doctorName);
        if (applyDeliver.isHasArchiveId()) {
            patientInfoTV.setTextColor(Color.BLACK);
            patientInfoTV.setText(formatPatientInfo(applyDeliver.getPatientName(),
                    applyDeliver.getSex(), applyDeliver.getAge()));
            patientInfoArrow.setVisibility(View.GONE);
            patientInfoContainer.setEnabled(false);
        } else {
            patientInfoTV.setTextColor(getResources().getColor(R.color.mi_color_99));
            patientInfoTV.setText(getString(R.string.mi_apply_tips));
            patientInfoArrow.setVisibility(View.VISIBLE);
            patientInfoContainer.setEnabled(true);
        }
    }

    /**
     * Adds a map of productId and amount only for drugs whose parsed amount is positive; for
     * example, A:2 and B:0 give [{productId=A, amount=2}]. The filter uses getAmountInt, but the
     * map keeps the getAmount string. A null or empty input returns early and leaves the existing
     * drug list on applyDeliver untouched.
     */
    private void fillDrugList(List<DrugInfoDeliver> medicineList) {
        if (medicineList == null || medicineList.isEmpty()) {
            return;
        }
        List<Map<String, String>> drugList = new ArrayList<>();
        for (DrugInfoDeliver info : medicineList) {
            int amount = info.getAmountInt();
            if (amount > 0) {
                Map<String, String> params = new HashMap<>(4);
                params.put("productId", info.getProductId());
                params.put("amount", info.getAmount());
                drugList.add(params);
            }
        }
        applyDeliver.setDrugList(drugList);
    }

    /**
     * This presenter callback shows the confirmation dialog and logs the outcome together with the
     * prescription ids.
     */
    @Override
    public void onApplyCancelled() {
        showConfirmDialog();
        AnalyticsEvents.trackPrescriptionSubmitResult("申请成功", prescriptionId, prescriptionCode);
    }

    /**
     * The selected record comes back through onActivityResult under REQUEST_CODE_PATIENT.
     * submitApply's confirm dialog also calls this method.
     */
    @OnClick(R2.id.patientInfoContainer)
    public void choosePatient() {
        AnalyticsEvents.trackApplicationRenewalPage(ContextManager.getContext(), R.string.patient_choose_b, "就诊人");
        AnalyticsEvents.trackAskPageClick(this, R.string.choose_patient_frompage_b, "申请续方页");
        MiPatientRecordSelectorActivity.startForResult(this, patientRecord, REQUEST_CODE_PATIENT);
    }

    @Override
    public int getLayout() {
        return R.layout.mi_activity_apply_continue;
    }

    /**
     * The deliver object, doctor name, status text, type, drugs, editable flag and avatar are read
     * only when the deliver extra is present. The prescription code and id are read in every case.
     */
    @Override
    public void initData() {
        applyDeliver = (ApplyContinueDeliver) getIntent()
                .getSerializableExtra(EXTRA_PRESCRIPTION_APPLY_DELIVER);
        if (applyDeliver != null) {
            doctorName = getIntent().getStringExtra(EXTRA_DOCTOR_NAME);
            prescriptionStatusText = getIntent().getStringExtra(EXTRA_PRESCRIPTION_STATE);
            applyType = getIntent().getIntExtra(EXTRA_APPLY_TYPE, APPLY_TYPE_CONTINUE);
            drugList = (List<DrugInfoDeliver>) getIntent().getSerializableExtra
                    (EXTRA_PRESCRIPTION_DRUG_LIST);
            editable = getIntent().getBooleanExtra(EXTRA_PRESCRIPTION_APPLY_EDITABLE, false);
            String headImgUrl = getIntent().getStringExtra(EXTRA_STRING_HEAD_IMG);
            // The same mipmap is used while loading and on failure, so the avatar always shows an
            // image.
            ImageRequest.with(this)
                    .url(headImgUrl)
                    .placeholderResId(R.mipmap.mi_ask_reg_hospital)
                    .errorResId(R.mipmap.mi_ask_reg_hospital)
                    .into(doctorAvatar);
        }
        prescriptionCode = getIntent().getStringExtra(EXTRA_PRESCRIPTION_CODE);
        prescriptionId = getIntent().getStringExtra(EXTRA_PRESCRIPTION_ID);
    }

    @Override
    public void initViews() {
        super.initViews();
        AnalyticsEvents.trackPrescriptionApplySubmit();
        patientInfoTitleTV.setText(Html.fromHtml(getResources().getString(R.string.patient_info)));
        // While a finger is down on the comments field, the parent is kept from intercepting the
        // touch so the field can scroll on its own, and interception is allowed again on
        // ACTION_UP. ACTION_MASK removes the pointer-index bits before the comparison. Returning
        // false lets the EditText handle the event as usual.
        commentsET.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.commentsET) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) ==
                        MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
        // For other types, the presenter's result comes back through showApplyInfo, which sets the
        // same tips and calls updateDoctorAndPatient.
        if (applyType == APPLY_TYPE_CONTINUE) {
            applyTipsTV.setText(String.format(getString(R.string.mi_apply_continue_tips),
                    prescriptionStatusText));
            updateDoctorAndPatient();
        } else {
            //获取上一次续方的信息
            presenter.showApplyError(applyDeliver.getSourceCode());
        }
        AnalyticsEvents.trackHealthDoctorPageView(this, R.string
                .application_renewal_page_b, "申请续方页面");
        medicineListLL.setVisibility(editable ? View.VISIBLE : View.GONE);
        // The RecyclerView is set up only when there are drugs; with an empty list it keeps no
        // adapter.
        if (drugList != null && drugList.size() > 0) {
            medicineRV.setLayoutManager(new LinearLayoutManager(mActivity));
            // Draws a 1dp divider in the base background colour between drug rows.
            medicineRV.addItemDecoration(new DividerDecorations(mActivity, 0,
                    ScreenUtils.dpToPx(ContextManager.getContext(), 1.0F), ContextCompat
                    .getColor(ContextManager.getContext(), R.color.mi_base_bg_color)));
            medicineRV.setHasFixedSize(true);
            // Turning off nested scrolling lets the list scroll along with its enclosing page
            // instead of scrolling separately.
            medicineRV.setNestedScrollingEnabled(false);
            medicineAdapter = new MiApplyContinueMedicineAdapter(mActivity, drugList);
            medicineRV.setAdapter(medicineAdapter);
        }
    }

    /**
     * Acts only on RESULT_OK from the patient selector with non-null data. It copies the record
     * into applyDeliver and shows the formatted line, and once that line no longer equals the
     * prompt, submitApply's patient check passes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_PATIENT && data != null) {
            patientInfoTV.setTextColor(Color.BLACK);
            patientRecord = (PatientRecord) data.getParcelableExtra("PATIENT_INFO");
            applyDeliver.setArchiveId(patientRecord.getId());
            applyDeliver.setPatientName(patientRecord.getName());
            applyDeliver.setSex(patientRecord.getSex());
            applyDeliver.setAge(patientRecord.getAgeView());
            patientInfoTV.setText(formatPatientInfo(patientRecord.getName(),
                    patientRecord.getSex(), patientRecord.getAgeView()));
        }
    }

    /**
     * Updates the length counter on every change. It shows a toast when the length is exactly 200,
     * so typing the 200th character displays both the toast and "200/200".
     */
    @OnTextChanged(R2.id.commentsET)
    public void onCommentsChanged(CharSequence sequence, int start, int before, int count) {
        if (sequence == null) {
            return;
        }
        if (sequence.length() == 200) {
            ToastUtils.show(this, "已达输入上线（200字）！");
        }
        countTV.setText(sequence.length() + "/200");
    }

    /**
     * Checks run in this order: required parameters, then at least one positive amount, then a
     * chosen patient. The first failure shows a toast or dialog and stops the submission. Both
     * analytics events are logged before any check.
     */
    @OnClick(R2.id.submitApplyTV)
    public void submitApply() {
        AnalyticsEvents.trackApplicationRenewalPage(ContextManager.getContext(), R.string.submit_apply_b, "提交申请");
        AnalyticsEvents.trackPrescriptionSubmitResult("提交申请", prescriptionId, prescriptionCode);
        String text = checkRequiredParams();
        if (!TextUtils.isEmpty(checkRequiredParams())) {
            ToastUtils.show(this, text);
            return;
        }
        if (isAllAmountZero()) {
            ToastUtils.show(this, "药品数量全部为0，不能提交申请");
            return;
        }
        //判断就诊人信息是否完善
        if (TextUtils.equals(getString(R.string.mi_apply_tips), patientInfoTV.getText()
                .toString())) {
            // Confirming this dialog opens the patient selector through choosePatient; cancelling
            // it leaves the form unchanged.
            new MiConfirmDialog(mActivity, "为了保障您的用药安全，请完善就诊人信息", "取消", "去完善", "提示") {
                @Override
                public void onConfirm(Dialog dialog) {
                    choosePatient();
                    dialog.dismiss();
                }
            }.show();
        } else {
            // The memo and drug list must be written into applyDeliver before the presenter call,
            // because the presenter receives that same object.
            applyDeliver.setMemo(commentsET.getText().toString());
            fillDrugList(drugList);
            presenter.showContinueApply(applyDeliver);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_apply_continue;
    }

    /**
     * This presenter callback only logs the failure event with the prescription ids.
     */
    @Override
    public void onApplyEmpty() {
        AnalyticsEvents.trackPrescriptionSubmitResult("申请失败", prescriptionId, prescriptionCode);
    }

    /**
     * Each call creates a new presenter with this activity as its listener.
     */
    @Override
    public ApplyInfoPresenter getPresenter() {
        return new ApplyInfoPresenter(this);
    }
}
