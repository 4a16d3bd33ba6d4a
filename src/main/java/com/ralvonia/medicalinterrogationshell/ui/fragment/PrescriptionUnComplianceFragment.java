/*
 * Shows one prescription for review and ordering: the patient, the diagnosis, one or two doctors,
 * status art and the drug lists. It also checks the user's choices before an order is sent to the
 * presenter. initView reads the prescription, the preselected patient and the display flags from
 * the fragment arguments, and may show a one-time code-chain alert. initData then formats the
 * headings and calls showOrderStatus, which fills every section from prescriptionBean. The user
 * can pick a patient and a diagnosis, and both choices are written back into prescriptionBean and
 * patientRecord. updateCoupon validates those two fields before submitting, and the presenter
 * answers through onCheckSuccess or onCheckFailed. initData does nothing until prescriptionBean is
 * set, either by initView from the arguments or by an earlier showOrderStatus call.
 */
package com.ralvonia.medicalinterrogationshell.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CalculateCouponBean;
import com.ralvonia.medicalinterrogation.net.model.DrugInfoDeliver;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogation.ui.activity.CreateOrEditPatientRecordActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiPatientRecordSelectorActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiStrictPatientRecordListActivity;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.medicalinterrogation.ui.dialog.SelectDiagnosisPopupWindow;
import com.ralvonia.medicalinterrogation.ui.dialog.ServicesDialog;
import com.ralvonia.medicalinterrogation.ui.view.SingleButtonDialog;
import com.ralvonia.medicalinterrogationshell.R2;
import com.ralvonia.medicalinterrogationshell.ui.activity.PrescriptionApplyActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.PrescriptionDetailActivity;
import com.ralvonia.medicalinterrogationshell.ui.adapter.PrescriptionDrugsAdapter;
import com.ralvonia.medicalinterrogationshell.ui.dialog.MiReceiveSubsidyDialog;
import com.ralvonia.medicalinterrogationshell.utils.PatientCheckUtils;
import com.ralvonia.ui.model.ConfigurableButtonStrings;
import com.ralvonia.ui.model.ConfigurableDialogStrings;
import com.ralvonia.ui.widget.IconTextView;
import com.ralvonia.ui.window.JKConfigurableDialog;
import com.jk.mall.model.ConfigurableStrings;

import app.analytics.AnalyticsEvents;
import app.analytics.UrlMapClickListener;
import app.context.ContextManager;
import app.interrogation.callback.InterrogationCallbacks;
import app.doctor.presenter.PatientRecordPresenter;
import com.ralvonia.medicalinterrogationshell.utils.MiPrescriptionUtils;
import app.base.ui.BaseMvpFragment;
import app.network.remote.RemoteConstantFactory;
import app.picker.adapter.DividerDecorations;
import app.network3.MallConfigApi;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for PatientRecordPresenter, which createPresenter builds with this fragment. It
 * also implements the prescription, coupon and navigation callbacks, so the hosting activity, the
 * presenter and the drug adapters all call back into the same shared fields.
 */
public class PrescriptionUnComplianceFragment extends BaseMvpFragment<InterrogationCallbacks.PrescriptionActionView>
        implements InterrogationCallbacks.InterrogationPrescriptionView, InterrogationCallbacks.CouponView,
        InterrogationCallbacks.InterrogationNavigation {

    /**
     * This object is changed in place: a chosen diagnosis, a chosen patient and the page type are
     * written into it. The same object is later handed to the presenter, so what is stored here is
     * exactly what gets submitted.
     */
    private PrescriptionBean prescriptionBean;
    /**
     * Each public view field below is injected by ButterKnife from its R2 id. They are null until
     * binding has run, so no method that touches them may be called before then.
     */
    @BindView(R2.id.rl_diagnose)
    public RelativeLayout rlDiagnose;
    @BindView(R2.id.patient_info_title_tv)
    public TextView patientInfoTitleTV;
    @BindView(R2.id.patient_info_tv)
    public TextView patientInfoTV;
    @BindView(R2.id.patient_info_arrow)
    public IconTextView patientInfoArrow;
    @BindView(R2.id.patient_info_container)
    public RelativeLayout patientInfoContainer;
    @BindView(R2.id.select_diagnosis_iv)
    public ImageView selectDiagnosisIV;
    @BindView(R2.id.mTvDiagnose)
    public TextView mTvDiagnose;
    @BindView(R2.id.rv_drug_list)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.rv_not_drug_list)
    public RecyclerView mNotDragRecyclerView;
    @BindView(R2.id.security_hint)
    public TextView securityHint;
    @BindView(R2.id.rl_security)
    public RelativeLayout rlSecurity;
    @BindView(R2.id.getSubsidyRL)
    public RelativeLayout getSubsidyRL;
    @BindView(R2.id.iv_status)
    public ImageView ivStatus;
    
    @BindView(R2.id.diagnose_ll)
    public LinearLayout diagnoseLL;

    @BindView(R2.id.line)
    public View line;
    @BindView(R2.id.line1)
    public View line1;    
    @BindView(R2.id.mTvDoctorName)
    public TextView mTvDoctorName;
    @BindView(R2.id.mTvBDoctorName)
    public TextView mTvBDoctorName;
    @BindView(R2.id.mTvBDoctorNameTips)
    public TextView mTvBDoctorNameTips;
    @BindView(R2.id.doctorInfoLL)
    public LinearLayout doctorInfoLL;
    @BindView(R2.id.mTvMedicalAdvice)
    public TextView mTvMedicalAdvice;
    @BindView(R2.id.tv_hint)
    public TextView tvHint;
    @BindView(R2.id.tv_hint_bottom)
    public View tvHintBottom;
    @BindView(R2.id.tv_hint_dash)
    public View tvHintDash;
    @BindView(R2.id.llIcons)
    public LinearLayout llIcons;
    @BindView(R2.id.healthProductsTipsYV)
    public TextView healthProductsTipsYV;

    @BindView(R2.id.mNotDragRecyclerViewLine)
    public View mNotDragRecyclerViewLine;
    /**
     * Used only when the split-list mode (dividerDrug) is on and the prescription has non-drug
     * items.
     */
    private PrescriptionDrugsAdapter notDrugsAdapter;
    private PrescriptionDrugsAdapter drugsAdapter;
    /**
     * The chosen patient. Null means none has been chosen yet, and in that case submission for
     * non-normal prescriptions depends on prescriptionBean.isPatientInfoValid() instead.
     */
    private PatientRecord patientRecord;

    /**
     * Set from outside through setPatientInfoShown. On normal-type pages it works together with
     * lastSecond > 0 to decide whether the patient row responds to taps and whether its arrow
     * stays visible.
     */
    private boolean patientInfoShown = false;
    /**
     * Read from the fragment arguments. When true, choosePatient only shows a toast and never
     * opens a picker.
     */
    private boolean simpleView;
    /**
     * Read from the fragment arguments. When true, drug and non-drug items go to two separate
     * lists; otherwise getDrugList fills a single list.
     */
    private boolean dividerDrug;
    /**
     * Set only by showOrderStatus when the detail activity's submit button shows the buy-now
     * literal. While it is true, updateCoupon skips the diagnosis and patient checks.
     */
    private boolean healthProductsMode = false;

    /**
     * Both request codes are accepted by onActivityResult, so a picker started with either code
     * updates the patient in the same way.
     */
    private static final int PATIENT_SELECT_REQUEST_CODE = 100;
    public static final int PATIENT_EDIT_REQUEST_CODE = 105;

    // 处方类型
    public static final String PRESCRIPTION_TYPE_KEY = "PRESCRIPTION_TYPE";
    /**
     * The page type taken from the arguments, defaulting to PRESCRIPTION_TYPE_NORMAL. It is
     * separate from prescriptionBean.getPrescriptionType(). When the page is scanned,
     * showOrderStatus copies this value onto the bean.
     */
    private int prescriptionType;
    
    //处方详情
    public static final String PRESCRIPTION_DETAIL_KEY = "PRESCRIPTION_DETAIL";

    // 处方普通类型
    public static final int PRESCRIPTION_TYPE_NORMAL = 1;

    // 处方扫描类型
    public static final int PRESCRIPTION_TYPE_SCANNED = 2;

    /**
     * Passes this fragment as the presenter's view, so the presenter's results arrive through the
     * callback methods below.
     */
    @Override
    public InterrogationCallbacks.PrescriptionActionView createPresenter() {
        return new PatientRecordPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_fragment_prescription_uncompliance;
    }

    /**
     * Records the analytics event before any other check, so a tap is tracked even when no popup
     * opens. The popup opens only for non-normal prescriptions with at least two diagnoses. For
     * example, a normal prescription, or a diagnosis list with a single entry, returns right after
     * tracking.
     */
    @OnClick(R2.id.diagnose_ll)
    public void chooseDiagnosis() {
        if(prescriptionBean == null) {
            return;
        }
        // The literal 1 here is the same as PRESCRIPTION_TYPE_NORMAL, so normal pages and apply
        // pages log to different analytics pages.
        if (prescriptionType == 1) {
            AnalyticsEvents.trackPrescriptionPage(activity, R.string.diagnosis_choose_b, "诊断");
        } else {
            AnalyticsEvents.trackPrescriptionApplyPage(activity, R.string.diagnosis_choose_b, "诊断");
        }
        if (prescriptionBean.getPrescriptionType() == 1) {
            return;
        }
        if (prescriptionBean.getDiagnosisList() == null || prescriptionBean.getDiagnosisList().size() <= 1) {
            return;
        }
        // The popup lists every diagnosis from the bean. A selection is routed to
        // onDiagnosisSelected, which also closes the window.
        SelectDiagnosisPopupWindow popupWindow = new SelectDiagnosisPopupWindow(getActivity(), prescriptionBean.getDiagnosisList(), (window, diagnosisString) -> {
            onDiagnosisSelected(window, diagnosisString);
        });
        popupWindow.showAsDropDown(diagnoseLL);
    }

    /**
     * Changes the text color from the placeholder grey set in showOrderStatus, stores the choice
     * on the bean and sets the changed flag. After this, the non-empty diagnosis check in
     * isCouponAvailable and updateCoupon passes.
     */
    private void onDiagnosisSelected(PopupWindow window, String diagnosisString) {
        mTvDiagnose.setTextColor(getResources().getColor(R.color.mi_color_blue_btn));
        prescriptionBean.setDiagnosis(diagnosisString);
        prescriptionBean.setDiagnosisHasChange(true);
        mTvDiagnose.setText(diagnosisString);
        window.dismiss();
    }

    /**
     * The checks run in order and stop at the first block. The simple view comes first, then a
     * scanned prescription whose scan-doctor flag equals 1, and then the page-specific rules. Only
     * a tap that passes every check is tracked and opens a picker.
     */
    @OnClick(R2.id.patient_info_container)
    public void choosePatient() {
        if (simpleView) {
            ToastUtils.show(getActivity(), "当前不可修改就诊人，您可重新扫码修改就诊人信息后再次购买。");
            return;
        }
        if (prescriptionBean.getPrescriptionType() == PRESCRIPTION_TYPE_SCANNED && prescriptionBean.getScanDoctorConfirmed() == 1) {
            ToastUtils.show(getActivity(), "处方审核后不可修改，请重新扫码修改就诊人信息后再次申请。");
            return;
        }
        // On normal pages the row responds only when patientInfoShown is set or lastSecond is
        // positive. These are the same conditions showOrderStatus uses to keep the arrow visible.
        if (prescriptionType == 1) {
            if (patientInfoShown || (prescriptionBean != null && prescriptionBean.getLastSecond() > 0)) {
                AnalyticsEvents.trackPrescriptionPage(activity, R.string.patient_choose_b, "就诊人");
                AnalyticsEvents.trackPrescriptionApplyOperation("就诊人");
                AnalyticsEvents.trackAskPageClick(activity, R.string.choose_patient_frompage_b, "处方详情页");
            } else {
                return;
            }
        } else {
            // On every other page the row responds only when the snapshot status equals 1,
            // matching the arrow rule in showOrderStatus.
            if (prescriptionBean.getSnapshotStatus() == 1) {
                AnalyticsEvents.trackPrescriptionApplyPage(activity, R.string.patient_choose_b, "就诊人");
                AnalyticsEvents.trackPrescriptionApplyOperation("就诊人");
            } else {
                return;
            }
        }
        // Drugs for which MiPrescriptionUtils.isRxDrugNeedPaper returns true open the strict
        // patient list. All others open the general selector in the MIDDLE form mode, with the
        // calling activity's simple class name as the origin. Both paths use
        // PATIENT_SELECT_REQUEST_CODE, so the result is handled by onActivityResult.
        if (prescriptionBean != null && MiPrescriptionUtils.isRxDrugNeedPaper(prescriptionBean.getDrugList())) {
            MiStrictPatientRecordListActivity.startForResultFromFragment(PrescriptionUnComplianceFragment.this, patientRecord, true, PATIENT_SELECT_REQUEST_CODE);
        } else {
            Intent intent = new Intent(getActivity(), MiPatientRecordSelectorActivity.class);
            intent.putExtra("PATIENT_INFO", patientRecord);
            intent.putExtra("is_simple_mode", CreateOrEditPatientRecordActivity.PatientFormMode.MIDDLE.getValue());
            intent.putExtra("is_from_type", activity.getClass().getSimpleName());
            startActivityForResult(intent, PATIENT_SELECT_REQUEST_CODE);
        }
    }

    /**
     * Returns silently when the fragment is detached or no prescription was supplied. Otherwise it
     * renders the HTML headings and runs the full showOrderStatus pass with no order status.
     */
    @Override
    public void initData() {
        if (getActivity() == null) {
            return;
        }
        if (prescriptionBean == null) {
            return;
        }
        patientInfoTitleTV.setText(Html.fromHtml(getResources().getString(R.string.patient_info)));
        tvHint.setText(Html.fromHtml(getResources().getString(R.string.mi_prescription_hint)));
        showOrderStatus(prescriptionBean, null);
    }

    /**
     * Does anything only inside PrescriptionDetailActivity and only for a non-null prescription;
     * it forwards the prescription id to startVisitingPerson. onCheckFailed calls it for code 107
     * when no patient is chosen.
     */
    @Override
    public void showPrescriptionInfo(PrescriptionBean prescription) {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof PrescriptionDetailActivity) || prescription == null) {
            return;
        }
        PrescriptionDetailActivity prescription_detail_activity = (PrescriptionDetailActivity) activity;
        prescription_detail_activity.startVisitingPerson(prescription.getId());
    }

    /**
     * Replaces the current prescription and then redraws every section from it. The
     * orderStatusBean argument is never read, which is why initData can pass null.
     */
    @Override
    public void showOrderStatus(PrescriptionBean prescription, OrderStatusBean orderStatusBean) {
        prescriptionBean = prescription;
        // On a scanned page the bean's own type is overwritten to scanned. Every type check on the
        // bean after this line therefore sees the page type.
        if (prescriptionType == PRESCRIPTION_TYPE_SCANNED) {
            prescription.setPrescriptionType(PRESCRIPTION_TYPE_SCANNED);
        }
        // The patient line comes from one of three sources. For normal or valid-patient
        // prescriptions it uses the bean's customer fields. For scanned pages it uses the snapshot
        // patient fields. Otherwise it uses the preselected record. A sex value of 0 falls back to
        // the male literal, so a customer "Li", sex 0 and age "30" renders as Li（男 30）.
        if (prescriptionBean.getPrescriptionType() == PRESCRIPTION_TYPE_NORMAL
                || prescriptionBean.isPatientInfoValid()) {
            patientInfoTV.setTextColor(Color.BLACK);
            patientInfoTV.setText(formatNameSexAge(prescriptionBean.getCustomerName(), prescriptionBean.getSex() != 0 ? Sex.setBjValue(prescriptionBean.getSex()).getStringValue() : "男", prescriptionBean.getAgeStr()));
            // Only the archive id is copied into the new record. The other fields of this record
            // stay at PatientRecord's defaults.
            patientRecord = new PatientRecord();
            patientRecord.setId(prescriptionBean.getArchiveId());
        } else if (prescriptionType == PRESCRIPTION_TYPE_SCANNED && prescriptionBean.isSnapShotPatientInfoValid()) {
            patientInfoTV.setTextColor(Color.BLACK);
            patientInfoTV.setText(formatNameSexAge(prescriptionBean.getPatientName(), prescriptionBean.getPatientSex() != 0 ? Sex.setBjValue(prescriptionBean.getPatientSex()).getStringValue() : "男", prescriptionBean.getPatientAge()));
            patientRecord = new PatientRecord();
            patientRecord.setId(prescriptionBean.getArchiveId());
        } else {
            // Without a usable patient from the bean, the record from the arguments is shown and
            // copied into the bean. If there is no such record, presenter.onActionCancel is
            // called.
            if (patientRecord != null) {
                showPatientRecord(patientRecord);
            } else {
                presenter.onActionCancel();
            }
        }
        // A scanned prescription shows a diagnosis up front only when its list has exactly one
        // entry; with two or more entries it stays null until the user picks one. Other types show
        // the bean's single diagnosis string.
        String diagnosis = null;
        if (prescriptionBean.getPrescriptionType() == PRESCRIPTION_TYPE_SCANNED) {
            if (prescriptionBean.getDiagnosisList() != null && prescriptionBean.getDiagnosisList().size() == 1) {
                diagnosis = prescriptionBean.getDiagnosisList().get(0);
            }
        } else {
            diagnosis = prescriptionBean.getDiagnosis();
        }
        // These branches only hide the arrow and never show it again. For normal prescriptions the
        // arrow is always hidden, whatever the page rules below say.
        if(prescriptionBean.getPrescriptionType() == PRESCRIPTION_TYPE_NORMAL) {
            patientInfoArrow.setVisibility(View.GONE);
        }
        if (prescriptionType == 1) {
            if (!patientInfoShown && (prescriptionBean == null || prescriptionBean.getLastSecond() <= 0)) {
                patientInfoArrow.setVisibility(View.GONE);
            }
        } else {
            if (prescriptionBean.getSnapshotStatus() != 1) {
                patientInfoArrow.setVisibility(View.GONE);
            }
        }
        // setText runs before the multi-diagnosis block at the end. That block may replace this
        // text with the choose-a-diagnosis prompt.
        mTvDiagnose.setText(diagnosis);
        // Builds the lists before the doctor and status sections are filled, using the split flag
        // read in initView.
        setupDrugLists(dividerDrug);

        String doctorName = prescriptionBean.getDoctorName();
        String doctorBName = prescriptionBean.getDoctorBName();
        // Only scanned prescriptions can show two doctors. Every other type shows the first doctor
        // under the generic label.
        if (prescriptionBean.getPrescriptionType() != PRESCRIPTION_TYPE_SCANNED) {
            setSingleDoctorName(doctorName, "医生：");
        } else {
            setDoubleDoctorNames(doctorName, doctorBName, "医生：");
        }


        // Only status values 2 and 5 change the image, and each uses its own drawable. Any other
        // status leaves the image view as the layout or an earlier call left it.
        if (prescriptionBean.getPrescriptionStatus() == 2) {
            ivStatus.setImageResource(R.mipmap.img_paystatus);
            ivStatus.setVisibility(View.VISIBLE);
        } else if (prescriptionBean.getPrescriptionStatus() == 5) {
            ivStatus.setImageResource(R.mipmap.img_paystatus01);
            ivStatus.setVisibility(View.VISIBLE);
        }
        
        // Applies only to non-doctor prescriptions shown in PrescriptionDetailActivity. If the
        // submit button text equals the buy-now literal, the patient, diagnosis, doctor and status
        // sections are hidden and a tips line is shown. Any other text restores them.
        if (!prescriptionBean.isDoctorRxStatus()) {
            //非医生处方时，按提交按钮文案切换显示
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof PrescriptionDetailActivity) {
                PrescriptionDetailActivity prescription_detail_activity = (PrescriptionDetailActivity) activity;
                if (TextUtils.equals("立即购买", prescription_detail_activity.getSubmitButtonText())) {
                    //显示购买引导文字的时候，隐藏其它控件和图标
                    healthProductsTipsYV.setVisibility(View.VISIBLE);
                    ivStatus.setVisibility(View.GONE);
                    rlDiagnose.setVisibility(View.GONE);
                    patientInfoContainer.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    doctorInfoLL.setVisibility(View.GONE);
                    healthProductsMode = true;
                } else {
                    healthProductsTipsYV.setVisibility(View.GONE);
                    ivStatus.setVisibility(View.VISIBLE);
                    rlDiagnose.setVisibility(View.VISIBLE);
                    patientInfoContainer.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    doctorInfoLL.setVisibility(View.VISIBLE);
                    healthProductsMode = false;
                }
            }
        }

        // This check comes last, so everything above runs whatever the diagnosis count. For
        // multi-diagnosis prescriptions it clears the stored diagnosis and shows the prompt and
        // the picker icon. This forces a choice before isCouponAvailable or updateCoupon will
        // pass.
        if (!prescriptionBean.isMultiplyDiagnosis()) {
            return;
        }
        prescriptionBean.setDiagnosis(null);
        mTvDiagnose.setText(Html.fromHtml(getResources().getString(R.string.mi_doctor_choose)));
        mTvDiagnose.setTextColor(0xFF3F3F3F);
        selectDiagnosisIV.setVisibility(View.VISIBLE);
    }

    /**
     * With a second doctor present, each name gets its own fixed label and the second row is
     * shown; doctorLabel is ignored. Without one, it falls back to the single-doctor layout using
     * doctorLabel.
     */
    private void setDoubleDoctorNames(String doctorName, String doctorBName, String doctorLabel) {
        if (!TextUtils.isEmpty(doctorBName)) {
            mTvBDoctorName.setVisibility(View.VISIBLE);
            mTvBDoctorNameTips.setVisibility(View.VISIBLE);
            mTvDoctorName.setText(buildColoredLabelSpan(doctorName, "面诊医生："));
            mTvBDoctorName.setText(buildColoredLabelSpan(doctorBName, "处方医生："));
        } else {
            setSingleDoctorName(doctorName, doctorLabel);
        }
    }

    /**
     * Hides the second-doctor row and its tips. Call it whenever only one name is displayed,
     * because the double layout may have made that row visible earlier.
     */
    private void setSingleDoctorName(String doctorName, String doctorLabel) {
        mTvBDoctorName.setVisibility(View.GONE);
        mTvBDoctorNameTips.setVisibility(View.GONE);
        mTvDoctorName.setText(buildColoredLabelSpan(doctorName, doctorLabel));
    }

    /**
     * Shows a single name but prefers the second doctor's. For example, names "A" and "B" display
     * B under doctorLabel, and an empty second name falls back to A.
     */
    private void setDoctorNamesForSingle(String doctorName, String doctorBName, String doctorLabel) {
        if (!TextUtils.isEmpty(doctorBName)) {
            mTvBDoctorName.setVisibility(View.GONE);
            mTvBDoctorNameTips.setVisibility(View.GONE);
            mTvDoctorName.setText(buildColoredLabelSpan(doctorBName, doctorLabel));
        } else {
            setSingleDoctorName(doctorName, doctorLabel);
        }
    }

    /**
     * Applies the generic doctor label through buildColoredLabelSpan.
     */
    private SpannableString buildDoctorLabelSpan(String doctorName) {
        return buildColoredLabelSpan(doctorName, "医生：");
    }

    /**
     * The label and the content are joined, and the split point is the label length. For example,
     * a three-character label and content "Li" give five characters: [0,3) takes the label color
     * and [3,5) the content color. A null content is joined as the text null.
     */
    private SpannableString buildColoredLabelSpan(String content, String label) {
        int length = label.length();
        int mi_patient_rounded_rectangle = getResources().getColor(R.color.mi_patient_rounded_rectangle);
        int color_1a1a1a = getResources().getColor(R.color.color_1a1a1a);
        SpannableString spannableString = new SpannableString(label + content);
        spannableString.setSpan(new ForegroundColorSpan(mi_patient_rounded_rectangle), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color_1a1a1a), length, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * For example, name "Li", sex "M" and age "30" give Li（M 30）, with full-width parentheses
     * around a space-separated sex and age.
     */
    private String formatNameSexAge(String name, String sex, String age) {
        return name + "（" + sex + " " + age + "）";
    }

    /**
     * A null record leaves the current text unchanged. Otherwise the text is reset to black,
     * replacing the red prompt color that showContent sets.
     */
    private void showPatientInfo(PatientRecord patientRecord) {
        if (patientRecord == null) {
            return;
        }
        patientInfoTV.setTextColor(Color.BLACK);
        patientInfoTV.setText(formatNameSexAge(patientRecord.getName(), patientRecord.getSexEnum().getStringValue(), patientRecord.getAgeView()));
    }

    /**
     * Without arguments the fragment keeps its defaults and stops here. In that case
     * prescriptionBean stays null, so initData later does nothing.
     */
    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        prescriptionBean = bundle.getParcelable(PRESCRIPTION_DETAIL_KEY);
        patientRecord = bundle.getParcelable("PATIENT_INFO");
        simpleView = bundle.getBoolean("extra_boolean_simple_view", false);
        dividerDrug = bundle.getBoolean("extra_boolean_divider_drug", false);
        // A missing type argument means a normal page.
        prescriptionType = bundle.getInt(PRESCRIPTION_TYPE_KEY, PRESCRIPTION_TYPE_NORMAL);
        // The activity's submitted or submitting flag is read here and set by checkCodeChainAlert
        // when the alert is triggered. This way the alert appears at most once per activity, even
        // when the fragment is created again.
        if (prescriptionBean != null) {
            if (activity instanceof PrescriptionDetailActivity) {
                if (!((PrescriptionDetailActivity) getActivity()).isSubmitted()) {
                    checkCodeChainAlert();
                }
            } else if (activity instanceof PrescriptionApplyActivity) {
                if (!((PrescriptionApplyActivity) getActivity()).isSubmitting()) {
                    checkCodeChainAlert();
                }
            }
        }
    }

    /**
     * Split mode fills both lists; otherwise only the single drug list is filled.
     */
    private void setupDrugLists(boolean isDividerDrug) {
        if (isDividerDrug) {
            setupIsDrugList();
            setupNotDrugList();
        } else {
            setupDrugList();
        }
    }

    /**
     * Does nothing for a null or empty list, and in that case the hint views keep their layout
     * visibility. When the list has items, the fragment registers itself as the adapter's action
     * listener and hides both hint views.
     */
    private void setupDrugList() {
        if (prescriptionBean.getDrugList() != null && prescriptionBean.getDrugList().size() > 0) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            mRecyclerView.addItemDecoration(new DividerDecorations(activity, 0, ScreenUtils.dpToPx(ContextManager.getContext(), 1.0F), ContextCompat.getColor(ContextManager.getContext(), R.color.mi_base_bg_color)));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);
            drugsAdapter = new PrescriptionDrugsAdapter(activity, prescriptionBean.drugAmountEditable(), prescriptionBean.getDrugList(),PrescriptionUnComplianceFragment.this);
            drugsAdapter.setActionListener(this);
            mRecyclerView.setAdapter(drugsAdapter);
            tvHintDash.setVisibility(View.GONE);
            tvHintBottom.setVisibility(View.GONE);
        }

    }

    /**
     * The hint views stay visible while non-drug items also exist, so they separate the two lists.
     * They are hidden only when this is the sole list.
     */
    private void setupIsDrugList() {
        if (prescriptionBean.getIsDrugList() != null && prescriptionBean.getIsDrugList().size() > 0) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            mRecyclerView.addItemDecoration(new DividerDecorations(activity, 0, ScreenUtils.dpToPx(ContextManager.getContext(), 1.0F), ContextCompat.getColor(ContextManager.getContext(), R.color.mi_base_bg_color)));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);
            drugsAdapter = new PrescriptionDrugsAdapter(activity, prescriptionBean.drugAmountEditable(), prescriptionBean.getIsDrugList(),PrescriptionUnComplianceFragment.this);
            drugsAdapter.setActionListener(this);
            mRecyclerView.setAdapter(drugsAdapter);
            if (prescriptionBean.getNotDrugList() == null || prescriptionBean.getNotDrugList().isEmpty()) {
                tvHintDash.setVisibility(View.GONE);
                tvHintBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one entry per drug, carrying the product id and the amount as a string. For example,
     * amount 2 becomes "2". The result is null, not an empty list, when the drug list has no
     * items.
     */
    private List<DrugInfoDeliver> buildDrugInfoList() {
        List<DrugInfoDeliver> drugInfoDelivers = null;
        for (PrescriptionBean.DrugListBean drugListBean : prescriptionBean.getDrugList()) {
            if (drugInfoDelivers == null) {
                drugInfoDelivers = new ArrayList<>();
            }
            drugInfoDelivers.add(new DrugInfoDeliver(drugListBean.getProductId(), String.valueOf(drugListBean.getAmount())));
        }
        return drugInfoDelivers;
    }

    // 阶梯价：取第一个满足起购数量的价格，否则取原价
    private String getDrugPrice(PrescriptionBean.DrugListBean drugListBean) {
        // Tiered pricing applies only when the flag equals the string "1"; otherwise the plain
        // price is returned. The tiers are scanned in list order, and the first one whose minimum
        // the amount reaches wins, not the cheapest.
        if (TextUtils.equals("1", drugListBean.getTieredPriceFlag())) {
            if (drugListBean.getTieredPriceList() != null && drugListBean.getTieredPriceList().size() > 0) {
                try {
                    String price = "";
                    for (PrescriptionBean.DrugListBean.TieredPriceListBean tieredPriceListBean : drugListBean.getTieredPriceList()) {
                        // Example: tiers (min "10", price "8.00") then (min "5", price "9.00")
                        // with amount 6. The first tier fails because 6 < 10, and the second
                        // matches because 6 >= 5, so the result is "9.00". A non-numeric minimum
                        // jumps to the catch and returns the plain price.
                        if (drugListBean.getAmount() >= Integer.parseInt(tieredPriceListBean.getMinAmount())) {
                            price = tieredPriceListBean.getSalePrice();
                            break;
                        }
                    }
                    // A matched tier with an empty sale price also falls back to the plain price,
                    // because the loop has already stopped.
                    if (!TextUtils.isEmpty(price)) {
                        return price;
                    }
                    return drugListBean.getOurPrice();
                } catch (NumberFormatException e) {
                    return drugListBean.getOurPrice();
                }
            }
            return drugListBean.getOurPrice();
        }
        return drugListBean.getOurPrice();
    }

    /**
     * When only non-drug items exist, the diagnosis and doctor rows are hidden along with the
     * separator. When both kinds exist, the separator line between the two lists is shown.
     */
    private void setupNotDrugList() {
        if (prescriptionBean.getNotDrugList() != null && prescriptionBean.getNotDrugList().size() > 0) {

            if (prescriptionBean.getIsDrugList() != null && prescriptionBean.getIsDrugList().size() > 0) {
                mNotDragRecyclerViewLine.setVisibility(View.VISIBLE);
            } else {
                rlDiagnose.setVisibility(View.GONE);
                doctorInfoLL.setVisibility(View.GONE);
                mNotDragRecyclerViewLine.setVisibility(View.GONE);
            }
            mNotDragRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            mNotDragRecyclerView.addItemDecoration(new DividerDecorations(activity, 0, ScreenUtils.dpToPx(ContextManager.getContext(), 1.0F), ContextCompat.getColor(ContextManager.getContext(), R.color.mi_base_bg_color)));
            mNotDragRecyclerView.setHasFixedSize(true);
            mNotDragRecyclerView.setNestedScrollingEnabled(false);
            notDrugsAdapter = new PrescriptionDrugsAdapter(activity, prescriptionBean.drugAmountEditable(), prescriptionBean.getNotDrugList(), PrescriptionUnComplianceFragment.this);
            notDrugsAdapter.setActionListener(this);
            mNotDragRecyclerView.setAdapter(notDrugsAdapter);
        } else {
            mNotDragRecyclerViewLine.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false as soon as any drug has a positive amount. For example, amounts [0, 0, 1] give
     * false, while a null bean, an empty list or all amounts at zero or below give true.
     */
    public boolean isDrugAmountEmpty() {
        if (prescriptionBean == null) {
            return true;
        }
        if (prescriptionBean.getDrugList() != null && prescriptionBean.getDrugList().size() > 0) {
            for (PrescriptionBean.DrugListBean drugListBean : prescriptionBean.getDrugList()) {
                if (drugListBean.getAmount() > 0) {
                    return false;
                }
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * Opens the subsidy dialog with the current product ids and amounts, so amount changes made
     * since the page opened are included.
     */
    @OnClick(R2.id.getSubsidyRL)
    public void getSubsidy() {
        new MiReceiveSubsidyDialog(activity, buildDrugInfoList()).show();
    }

    /**
     * The subsidy entry is shown only when the coupon result allows an entrance and at least one
     * drug has a positive amount. Every other case hides it.
     */
    @Override
    public void applyCoupon(CalculateCouponBean couponBean) {
        if (couponBean.isCouponEntrance()) {
            if (isDrugAmountEmpty()) {
                getSubsidyRL.setVisibility(View.GONE);
            } else {
                getSubsidyRL.setVisibility(View.VISIBLE);
            }
        } else {
            getSubsidyRL.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the patient line with the complete-the-patient prompt in the error color.
     * showPatientInfo resets the color to black once a patient is known.
     */
    @Override
    public void showContent() {
        patientInfoTV.setTextColor(getResources().getColor(R.color.mi_color_e56767));
        patientInfoTV.setText(ContextManager.getContext().getString(com.ralvonia.medicalinterrogationshell.R.string.mi_perfect_prescription_tips));
    }

    /**
     * Stores the record, even a null one. A non-null record is displayed and copied into the bean
     * so that it will be submitted; a null record shows the prompt.
     */
    @Override
    public void showPatientRecord(PatientRecord patientRecord) {
        this.patientRecord = patientRecord;
        if (patientRecord != null) {
            showPatientInfo(patientRecord);
            fillPatientRecord(patientRecord);
        } else {
            showContent();
        }
    }

    /**
     * A silent precheck that shows a toast for the first failing rule only. The rules are checked
     * in this order: a diagnosis must be picked when several exist, a patient is needed for
     * non-normal types, and at least one drug must have a positive amount when amounts are
     * editable. Unlike updateCoupon, it never skips checks in health-products mode.
     */
    @Override
    public boolean isCouponAvailable() {
        if (prescriptionBean == null) {
            return false;
        }
        if (prescriptionBean.isMultiplyDiagnosis() && TextUtils.isEmpty(prescriptionBean.getDiagnosis())) {
            ToastUtils.show(ContextManager.getContext(), "请选择诊断信息");
            return false;
        }
        if (prescriptionBean.getPrescriptionType() != PRESCRIPTION_TYPE_NORMAL) {
            if (!(patientRecord != null || prescriptionBean.isPatientInfoValid())) {
                ToastUtils.show(ContextManager.getContext(), "请您完善就诊人信息");
                return false;
            }
        }
        if (prescriptionBean.drugAmountEditable() && isDrugAmountEmpty()) {
            ToastUtils.show(ContextManager.getContext(), "请选择药品");
            return false;
        }
        return true;
    }

    /**
     * Submission entry point. Outside health-products mode it requires a chosen diagnosis when
     * several exist, and for non-normal types a patient; a missing patient opens a dialog instead
     * of a toast. Editable amounts must include a positive one and go through a confirm dialog.
     * Non-editable prescriptions go to submitWithPatientCheck with false, whatever checkPatient
     * was.
     */
    @Override
    public void updateCoupon(String prescriptionId, boolean checkPatient) {
        if (prescriptionBean == null) {
            return;
        }
        if(!healthProductsMode) {
            if (prescriptionBean.isMultiplyDiagnosis() && TextUtils.isEmpty(prescriptionBean.getDiagnosis())) {
                ToastUtils.show(ContextManager.getContext(), "请选择诊断信息");
                return;
            }
            if (prescriptionBean.getPrescriptionType() != PRESCRIPTION_TYPE_NORMAL) {
                if (patientRecord == null && !prescriptionBean.isPatientInfoValid()) {
                    showChoosePatientDialog();
                    return;
                }
            }
        }
        if (prescriptionBean.drugAmountEditable()) {
            if (isDrugAmountEmpty()) {
                ToastUtils.show(ContextManager.getContext(), "请选择药品");
                return;
            }
            showSubmitConfirmDialog(prescriptionId, checkPatient);
        } else  {
            submitWithPatientCheck(prescriptionId,false);
        }

    }

    /**
     * With true, it submits directly through the presenter's success path with code 1. With false,
     * it hands the bean to presenter.onActionFailure instead.
     */
    public void submitWithPatientCheck(String prescriptionId, boolean checkPatient) {
        if(checkPatient) {
            submitPrescription(prescriptionId, 1);
        }else {
            presenter.onActionFailure(prescriptionBean, prescriptionId);
        }
    }

    /**
     * Confirming runs choosePatient, whose own checks still apply. So the dialog may end with only
     * a toast and no picker.
     */
    private void showChoosePatientDialog() {
        new MiConfirmDialog(activity, "为了保障您的用药安全，请选择就诊人人信息", "取消", "去选择", "提示") {
            @Override
            public void onConfirm(Dialog dialog) {
                choosePatient();
                dialog.dismiss();
            }
        }.show();
    }

    /**
     * The dialog is dismissed before submitting, and submission happens only on confirm.
     * Cancelling leaves the amounts editable.
     */
    private void showSubmitConfirmDialog(String prescriptionId, boolean checkPatient) {
        new MiConfirmDialog(getActivity(), "根据国家法规要求与用药安全，请确认您已在线下门诊完成问诊且处方药品数量无误，提交后将无法修改", "返回修改", "确认下单", "提示") {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                submitWithPatientCheck(prescriptionId,checkPatient);
            }
        }.show();
    }

    /**
     * The detail activity reloads its data from the server, while the apply activity only
     * recalculates the total from the current bean. Other hosts are ignored.
     */
    @Override
    public void clearCoupon() {
        if (prescriptionBean == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof PrescriptionDetailActivity) {
                PrescriptionDetailActivity prescription_detail_activity = (PrescriptionDetailActivity) activity;
                prescription_detail_activity.getDataFromServer(true);
            } else if (activity instanceof PrescriptionApplyActivity) {
                PrescriptionApplyActivity prescription_apply_activity = (PrescriptionApplyActivity) activity;
                prescription_apply_activity.calculateTotalPrice(prescriptionBean);
            }
        }
    }

    /**
     * Only PrescriptionDetailActivity submits the order; on any other host this call does nothing.
     */
    @Override
    public void showProgress(String prescriptionId) {
        FragmentActivity activity = getActivity();
        if (activity instanceof PrescriptionDetailActivity) {
            PrescriptionDetailActivity prescription_detail_activity = (PrescriptionDetailActivity) activity;
            prescription_detail_activity.submitOrder(prescriptionId);
        }
    }

    /**
     * The prescription argument is ignored. submitPrescription sends the fragment's own bean and
     * patient.
     */
    @Override
    public void onCheckSuccess(PrescriptionBean prescription, String prescriptionId) {
        submitPrescription(prescriptionId, 1);
    }

    /**
     * Codes 101, 103 and 105 each pass the archive id to a different PatientCheckUtils dialog.
     * Code 107 submits with code 3 when a patient is chosen, and otherwise forwards the
     * prescription to showPrescriptionInfo. Any other code does nothing.
     */
    @Override
    public void onCheckFailed(PrescriptionBean prescription, String errorMsg, int errorCode) {
        switch (errorCode) {
            case 101:
                PatientCheckUtils.INSTANCE.showRxDrugDialog(getActivity(), prescription.getArchiveId());
                break;
            case 103:
                PatientCheckUtils.INSTANCE.showOutOfAmountDialog(getActivity(), prescription.getArchiveId());
                break;
            case 105:
                PatientCheckUtils.INSTANCE.showAddGuardianDialog(getActivity(), prescription.getArchiveId());
                break;
            case 107:
                if (patientRecord != null) {
                    submitPrescription(prescription.getId(), 3);
                } else {
                    showPrescriptionInfo(prescription);
                }
                break;
        }
    }

    /**
     * The second argument is passed to the presenter unchanged as a code, and the values used in
     * this class are 1 and 3. The fragment's current bean and patient, including any in-place
     * edits, go with it.
     */
    private void submitPrescription(String panelId, int errorCode) {
        presenter.onActionSuccess(prescriptionBean, patientRecord, panelId, errorCode);
    }

    /**
     * Only records the decrement quantity event, on the page chosen by the page type.
     */
    @Override
    public void navigateBack() {
        if (prescriptionType == PRESCRIPTION_TYPE_NORMAL) {
            AnalyticsEvents.trackPrescriptionPage(activity, R.string.quantity_choose_b, "减-1");
        } else {
            AnalyticsEvents.trackPrescriptionApplyPage(activity, R.string.quantity_choose_b, "减-1");
        }
    }

    /**
     * Only records the increment quantity event, on the page chosen by the page type.
     */
    @Override
    public void navigateToPay() {
        if (prescriptionType == PRESCRIPTION_TYPE_NORMAL) {
            AnalyticsEvents.trackPrescriptionPage(activity, R.string.quantity_choose_b, "加+1");
        } else {
            AnalyticsEvents.trackPrescriptionApplyPage(activity, R.string.quantity_choose_b, "加+1");
        }
    }

    /**
     * Only records the text-box quantity event, on the page chosen by the page type.
     */
    @Override
    public void navigateToCart() {
        if (prescriptionType == PRESCRIPTION_TYPE_NORMAL) {
            AnalyticsEvents.trackPrescriptionPage(activity, R.string.quantity_choose_b, "文本框");
        } else {
            AnalyticsEvents.trackPrescriptionApplyPage(activity, R.string.quantity_choose_b, "文本框");
        }
    }

    /**
     * Results for either request code are used only when they are OK and carry data. The returned
     * record replaces patientRecord even if the extra is null; in that case the display and the
     * bean stay unchanged, but the field becomes null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PATIENT_SELECT_REQUEST_CODE || requestCode == PATIENT_EDIT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                patientRecord = data.getParcelableExtra("PATIENT_INFO");
                showPatientInfo(patientRecord);
                fillPatientRecord(patientRecord);
            }
        }

    }

    /**
     * Copies the name, archive id, age text and sex into the bean so that the submitted
     * prescription carries the chosen patient. It does nothing if either object is null.
     */
    private void fillPatientRecord(PatientRecord patientRecord) {
        if (patientRecord != null && prescriptionBean != null) {
            prescriptionBean.setCustomerName(patientRecord.getName());
            prescriptionBean.setArchiveId(patientRecord.getId());
            prescriptionBean.setAgeStr(patientRecord.getAgeView());
            prescriptionBean.setSex(patientRecord.getSexEnum().getBjSex());
        }
    }


    /**
     * Checks the drugs against the remotely configured code-chain product ids. It stops at the
     * first match, so the dialog shows at most once per call. The activity flag is set right after
     * the dialog attempt, even if showCodeChainDialog returned early for missing configuration. A
     * null drug list or a null id list skips the check.
     */
    private void checkCodeChainAlert() {
        MallConfigApi mall_config_api = RemoteConstantFactory.getInstance().createServiceProxy(MallConfigApi.class);
        List<String> code_chain_product_ids = mall_config_api.getCodeChainProductIds();
        List<PrescriptionBean.DrugListBean> drug_list = prescriptionBean.getDrugList();
        if (drug_list == null || code_chain_product_ids == null) {
            return;
        }
        for (int i = 0; i < drug_list.size(); i++) {
            PrescriptionBean.DrugListBean drug_list_bean = drug_list.get(i);
            if (drug_list_bean != null && code_chain_product_ids.contains(drug_list_bean.getProductId())) {
                showCodeChainDialog();
                if (activity instanceof PrescriptionDetailActivity) {
                    PrescriptionDetailActivity prescription_detail_activity = (PrescriptionDetailActivity) activity;
                    prescription_detail_activity.setSubmitted(true);
                } else if (activity instanceof PrescriptionApplyActivity) {
                    PrescriptionApplyActivity prescription_apply_activity = (PrescriptionApplyActivity) activity;
                    prescription_apply_activity.setSubmitting(true);
                }
                break;
            }
        }
    }

    /**
     * Shows nothing unless the configured strings, the code-chain tips and at least one button are
     * all present. Button clicks are handled by UrlMapClickListener.
     */
    private void showCodeChainDialog() {
        MallConfigApi mall_config_api = RemoteConstantFactory.getInstance().createServiceProxy(MallConfigApi.class);
        ConfigurableStrings configurable_strings = mall_config_api.getConfigurableStrings();
        if (configurable_strings == null) {
            return;
        }
        ConfigurableDialogStrings code_chain_alet_tips = configurable_strings.getCodeChainAletTips();
        if (code_chain_alet_tips == null) {
            return;
        }
        List<ConfigurableButtonStrings> buttons = code_chain_alet_tips.getButtons();
        if (buttons == null || buttons.size() <= 0) {
            return;
        }
        new JKConfigurableDialog(activity, code_chain_alet_tips, new UrlMapClickListener()).show();
    }

    /**
     * Needs an attached activity to host the services dialog; when detached it does nothing.
     */
    @OnClick(R2.id.rl_security)
    public void security() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        new ServicesDialog(activity).show();
    }

    /**
     * Opens only when both doctor names are present, since the notice text names two doctors.
     */
    @OnClick(5647)
    public void showDoctorDialog() {
        if (TextUtils.isEmpty(prescriptionBean.getDoctorName()) || TextUtils.isEmpty(prescriptionBean.getDoctorBName())) {
            return;
        }
        // The content is set in initViews, after the base setup, so the text size and the styled
        // text override the empty content passed to the constructor.
        new SingleButtonDialog(getContext(), "", "我知道了") {
            @Override
            public void initViews(Bundle savedInstanceState) {
                super.initViews(savedInstanceState);
                contentTV.setTextSize(15f);
                contentTV.setText(buildDoctorNoticeSpan(prescriptionBean.getDoctorName(),
                        prescriptionBean.getDoctorBName()));
            }
        }.show();
    }

    /**
     * Colours five runs: the fixed opening, the first doctor, the fixed middle, the second doctor
     * and the fixed ending. With two-character names the runs are [0,6), [6,8), [8,26), [26,28)
     * and [28,32), because the opening is 6 characters, the middle 18 and the ending 4. Ranges
     * come from the lengths of the fixed parts and the names.
     */
    private SpannableString buildDoctorNoticeSpan(String doctorName, String doctorBName) {
        int color_66 = getResources().getColor(R.color.mi_color_66);
        int color_1e9bff = getResources().getColor(R.color.im_color_1e9bff);
        String text = "该用药方案由" + doctorName + "医生提供，并提供后续服务，处方审核由" + doctorBName + "医生完成";
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(color_66), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // All offsets count String.length units, so names of any length shift the later ranges by
        // the same amount.
        int middleStart = 6 + doctorName.length();
        int bNameStart = middleStart + "医生提供，并提供后续服务，处方审核由".length();
        int endStart = bNameStart + doctorBName.length();
        spannableString.setSpan(new ForegroundColorSpan(color_1e9bff), 6, middleStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color_66), middleStart, bNameStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color_1e9bff), bNameStart, endStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color_66), endStart, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Returns the patient currently chosen, which may have been set by the arguments, by a picker
     * result or by showPatientRecord, or may be null.
     */
    public PatientRecord getPatientRecord() {
        return patientRecord;
    }

    /**
     * Affects only later calls. choosePatient reads the flag on each tap, while the arrow is
     * updated only on the next showOrderStatus.
     */
    public void setPatientInfoShown(boolean patientInfoShown) {
        this.patientInfoShown = patientInfoShown;
    }
}
