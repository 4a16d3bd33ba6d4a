/*
 * Shows one prescription passed in through fragment arguments, covering its title, number, date,
 * diagnosis, doctors, patient rows, prescription and non-prescription drug lists, status icon and
 * stamp, and drives the coupon, submit and audit flow for it. initView must run first because it
 * reads the arguments into prescriptionBean, orderStatusBean and patientRecord; initData then
 * copies any passed patient into the bean and calls refreshPrescriptionView to bind everything. A
 * patient picked through selectPatient returns in onActivityResult, which updates the same shared
 * fields. Submitting goes from updateCoupon through submitPrescription and submitWithPatientCheck
 * to the presenter or to the host activity, and the presenter reports back through onCheckSuccess
 * and onCheckFailed.
 */
package com.ralvonia.medicalinterrogationshell.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CalculateCouponBean;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogation.ui.activity.CreateOrEditPatientRecordActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiPatientRecordSelectorActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiStrictPatientRecordListActivity;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.medicalinterrogation.ui.view.MiPrescriptionTextLineView;
import com.ralvonia.medicalinterrogationshell.ui.activity.PrescriptionApplyActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.PrescriptionDetailActivity;
import com.ralvonia.medicalinterrogationshell.utils.PatientCheckUtils;
import com.ralvonia.ui.model.ConfigurableButtonStrings;
import com.ralvonia.ui.model.ConfigurableDialogStrings;
import com.ralvonia.ui.window.JKConfigurableDialog;
import com.jk.mall.model.ConfigurableStrings;

import app.util.ToastUtils;
import cn.ralvonia.api.utils.DateUtils;
import app.pay.adapter.DrugListAdapter;
import app.interrogation.callback.InterrogationCallbacks;
import app.doctor.presenter.PrescriptionUpdatePresenter;
import com.ralvonia.medicalinterrogationshell.utils.MiPrescriptionUtils;
import app.network.remote.RemoteConstantFactory;
import app.network3.MallConfigApi;
import app.base.ui.BaseMvpFragment;
import app.analytics.UrlMapClickListener;
import g.w.imageloader.ImageRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class PrescriptionComplianceFragment extends BaseMvpFragment<InterrogationCallbacks.PrescriptionOrderView>
        implements InterrogationCallbacks.CouponView, InterrogationCallbacks.InterrogationMenuView {
    /**
     * Argument key under which initView reads the PrescriptionBean parcelable.
     */
    public static final String KEY_PRESCRIPTION_DETAIL = "prescription_detail";
    /**
     * Argument key for the optional OrderStatusBean; when its status is 0 or 8,
     * refreshPrescriptionView shows the used icon.
     */
    public static final String KEY_EXTRA_ORDERS_BEAN = "extra_orders_bean";

    @BindView(R2.id.title_name_tv)
    public TextView titleNameTv;
    @BindView(R2.id.title_name_ll)
    public LinearLayout titleNameLL;
    @BindView(R2.id.PTLV_age_room)
    public MiPrescriptionTextLineView PTLVAgeRoom;
    @BindView(R2.id.PTLV_name_sex)
    public MiPrescriptionTextLineView PTLVNameSex;
    @BindView(R2.id.PTLV_age_room_not_drug)
    public MiPrescriptionTextLineView PTLVAgeRoomNotDrug;
    @BindView(R2.id.PTLV_name_sex_not_drug)
    public MiPrescriptionTextLineView PTLVNameSexNotDrug;
    @BindView(R2.id.PTLV_verify_medicine)
    public MiPrescriptionTextLineView PTLVVerifyMedicine;
    @BindView(R2.id.PTLV_doctor_money)
    public MiPrescriptionTextLineView PTLVDoctorMoney;
    @BindView(R2.id.PTLV_verify_send)
    public MiPrescriptionTextLineView PTLVVerifySend;
    @BindView(R2.id.state_iv)
    public ImageView stateIV;
    @BindView(R2.id.state_iv_not_drug)
    public ImageView stateIVNotDrug;
    @BindView(R2.id.clinic_tv)
    public TextView clinicTv;
    @BindView(R2.id.hospital_iv)
    public ImageView hospitalIV;
    @BindView(R2.id.prescription_id_tv)
    public TextView prescriptionIdTV;
    @BindView(R2.id.prescription_time_tv)
    public TextView prescriptionTimeTV;
    @BindView(R2.id.validity_period_tv)
    public TextView validityPeriodTV;
    @BindView(R2.id.prescribeRV)
    public RecyclerView prescribeRV;
    @BindView(R2.id.prescribe_rv_not_drug)
    public RecyclerView prescribeRVNotDrug;
    @BindView(R2.id.tv_hint_dash)
    public View tvHintDash;
    @BindView(R2.id.tv_hint_bottom)
    public View tvHintBottom;
    /**
     * Divider shown and hidden together with the patient rows of the non-prescription section, so
     * that section has patient info only when there are no prescription drugs.
     */
    @BindView(5220)
    public View PTLVNotDrugLine;
    @BindView(R2.id.drug_list_ll)
    public LinearLayout drugListLL;
    @BindView(R2.id.not_drug_list_ll)
    public LinearLayout notDrugListLL;

    @BindView(R2.id.precription_tips_ll)
    public LinearLayout precriptionTipsLL;
    /**
     * Underlined link that starts patient selection through the click handler bound to the same
     * id.
     */
    @BindView(6669)
    public TextView selectPatientTV;


    /**
     * Shared by every method here; most of them return early when it is null, since everything
     * shown is read from it.
     */
    private PrescriptionBean prescriptionBean;
    private OrderStatusBean orderStatusBean;
    /**
     * Comes from the "PATIENT_INFO" argument or from a selector result; a null value makes
     * updateCoupon ask the user to pick a patient unless the bean already has an archive id.
     */
    private PatientRecord patientRecord;

    // 是否已选择就诊人
    private boolean patientSelected = false;

    /**
     * onActivityResult accepts this code as well as 103, which is the code selectPatient actually
     * uses.
     */
    public static final int REQUEST_CODE_SELECT_PATIENT = 105;

    @Override
    public PrescriptionUpdatePresenter createPresenter() {
        return new PrescriptionUpdatePresenter(this);
    }

    /**
     * Uses a tier price only when tieredPriceFlag is "1" and tiers exist; otherwise it returns
     * ourPrice. Tiers are checked in list order and the first whose minAmount is at or below the
     * amount wins, so list order decides the result. Example: with tiers [min 10 → "8.50", min 1 →
     * "9.00"] and amount 3, the check 3 ≥ 10 fails and 3 ≥ 1 passes, giving "9.00".
     */
    private String resolveTieredPrice(PrescriptionBean.DrugListBean drugListBean) {
        if (TextUtils.equals("1", drugListBean.getTieredPriceFlag())) {
            if (drugListBean.getTieredPriceList() != null && drugListBean.getTieredPriceList().size() > 0) {
                try {
                    String salePrice = "";
                    for (PrescriptionBean.DrugListBean.TieredPriceListBean tieredPriceListBean : drugListBean.getTieredPriceList()) {
                        // A null or non-numeric minAmount makes Integer.parseInt throw
                        // NumberFormatException, which is caught below so ourPrice is returned.
                        if (drugListBean.getAmount() >= Integer.parseInt(tieredPriceListBean.getMinAmount())) {
                            salePrice = tieredPriceListBean.getSalePrice();
                            break;
                        }
                    }
                    // A matching tier with an empty salePrice also falls back to ourPrice.
                    if (!TextUtils.isEmpty(salePrice)) {
                        return salePrice;
                    } else {
                        return drugListBean.getOurPrice();
                    }
                } catch (NumberFormatException e) {
                    return drugListBean.getOurPrice();
                }
            } else {
                return drugListBean.getOurPrice();
            }
        } else {
            return drugListBean.getOurPrice();
        }
    }

    @Override
    public boolean isCouponAvailable() {
        if (prescriptionBean == null) {
            return false;
        }
        // Checks the text shown in the patient rows, not the bean, so it relies on
        // fillPatientFields having run. The sex text is empty for any sex code other than 1 or 2,
        // which also fails this check.
        if (TextUtils.isEmpty(PTLVNameSex.getLeftContent()) ||
                TextUtils.isEmpty(PTLVNameSex.getRightContent()) ||
                TextUtils.isEmpty(PTLVAgeRoom.getLeftContent())) {
            ToastUtils.show(activity, "请完善就诊人信息");
            return false;
        }
        return true;
    }

    private void checkCodeChainDrugs() {
        // The product ids come from remote mall config; when either list is null, nothing is
        // checked.
        List<String> codeChainProductIds = RemoteConstantFactory.getInstance().createServiceProxy(MallConfigApi.class)
                .getCodeChainProductIds();
        // Scans getDrugList, which is separate from the prescription and non-prescription lists
        // used for display.
        List<PrescriptionBean.DrugListBean> drugListBeans = prescriptionBean.getDrugList();
        if (drugListBeans != null && codeChainProductIds != null) {
            for (int i = 0; i < drugListBeans.size(); i++) {
                PrescriptionBean.DrugListBean drugListBean = drugListBeans.get(i);
                if (drugListBean != null) {
                    // Stops at the first match, so at most one dialog appears per call. The host's
                    // submitted or submitting flag is then set, and initView checks it, so later
                    // initView calls in the same host skip this scan.
                    if (codeChainProductIds.contains(drugListBean.getProductId())) {
                        showCodeChainAlertDialog();
                        if (activity instanceof PrescriptionDetailActivity) {
                            ((PrescriptionDetailActivity) activity).setSubmitted(true);
                        } else if (activity instanceof PrescriptionApplyActivity) {
                            ((PrescriptionApplyActivity) activity).setSubmitting(true);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * 售卖的某个药品存在代码链商品，弹出弹窗提示
     */
    private void showCodeChainAlertDialog() {
        ConfigurableStrings configurableStrings = RemoteConstantFactory.getInstance().createServiceProxy(MallConfigApi.class)
                .getConfigurableStrings();
        // The dialog is shown only when the config strings, the code-chain dialog strings and at
        // least one button are all present; otherwise nothing happens.
        if (configurableStrings != null) {
            ConfigurableDialogStrings codeChainAletDialog = configurableStrings.getCodeChainAletTips();
            if (codeChainAletDialog != null) {
                List<ConfigurableButtonStrings> buttons = codeChainAletDialog.getButtons();
                if (buttons != null && buttons.size() > 0) {
                    new JKConfigurableDialog(activity, codeChainAletDialog, new UrlMapClickListener()) .show();
                }
            }
        }
    }

    @Override
    public void updateCoupon(String couponCode, boolean useCoupon) {
        // Guards run in order: no prescription means nothing happens, no patient and no archive id
        // opens the select-patient prompt, and incomplete displayed patient fields give a toast.
        // Only when all pass does the submit go ahead.
        if (prescriptionBean == null) {
            return;
        }
        if (patientRecord == null && !prescriptionBean.isHasArchiveId()) {
            showSelectPatientDialog();
            return;
        }
        if (TextUtils.isEmpty(PTLVNameSex.getLeftContent()) ||
                TextUtils.isEmpty(PTLVNameSex.getRightContent()) ||
                TextUtils.isEmpty(PTLVAgeRoom.getLeftContent())) {
            ToastUtils.show(activity, "请完善就诊人信息");
            return;
        }
        submitPrescription(couponCode, useCoupon);
    }

    @Override
    public void clearCoupon() {

    }

    @Override
    public void applyCoupon(CalculateCouponBean calculateCouponBeans) {
    }

    @Override
    public void showOrderStatus(PrescriptionBean orderStatusBean, OrderStatusBean orderBean) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_fragment_prescription_compliance;
    }

    @Override
    public void initView() {
        // Without arguments, prescriptionBean stays null, so initData returns early and the view
        // is never bound.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        //处方详情
        prescriptionBean = bundle.getParcelable(KEY_PRESCRIPTION_DETAIL);
        orderStatusBean = bundle.getParcelable(KEY_EXTRA_ORDERS_BEAN);
        // "PATIENT_INFO" is the same key used in the selector intent and in the result read in
        // onActivityResult.
        patientRecord = bundle.getParcelable("PATIENT_INFO");
        // The code-chain check runs only for the two known host activities, and only while the
        // host has not yet been marked submitted or submitting.
        if (prescriptionBean != null) {
            if (activity instanceof PrescriptionDetailActivity) {
                if (!((PrescriptionDetailActivity) getActivity()).isSubmitted()) {
                    checkCodeChainDrugs();
                }
            } else if (activity instanceof PrescriptionApplyActivity) {
                if (!((PrescriptionApplyActivity) getActivity()).isSubmitting()) {
                    checkCodeChainDrugs();
                }
            }
        }
    }

    @Override
    public void showMenuTitle(String couponCode) {
        FragmentActivity activity = getActivity();
        if (activity instanceof PrescriptionDetailActivity) {
            ((PrescriptionDetailActivity) activity).submitOrder(couponCode);
        }
    }

    @Override
    public void hideMenu() {
        // Dialog telling the user the prescription went to a pharmacist for review; its confirm
        // button just dismisses it.
        MiConfirmDialog miConfirmDialog =
                new MiConfirmDialog(activity,
                        "审核完毕将会有消息通知您。（审核时间大约为1-2分钟）",
                        "好的", "好的", "处方已提交给药师审核。审核通过即可购买。") {
                    @Override public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                    }
                };
        miConfirmDialog.show();
        // Dismiss locking is set after show().
        miConfirmDialog.setDismissLocked(true);
        // Afterwards a PrescriptionDetailActivity host reloads its data with false, so the page
        // shows the new state.
        FragmentActivity activity = getActivity();
        if (activity instanceof PrescriptionDetailActivity) {
            ((PrescriptionDetailActivity) activity).getDataFromServer(false);
        }
    }

    @Override
    public void initData() {
        if (getActivity() == null) {
            return;
        }
        if (prescriptionBean == null) {
            return;
        }
        // The passed patient is written into prescriptionBean before refreshPrescriptionView,
        // which reads name, sex and age from the bean, so the patient appears on first display.
        if (patientRecord != null) {
            fillPatientInfo(patientRecord);
            // patientSelected is one of the conditions submitWithPatientCheck needs before it
            // sends directly with submit type 1.
            patientSelected = true;
        }
        //初始化界面
        refreshPrescriptionView();
    }

    @OnClick(6669)
    public void selectPatient() {
        // The strict record list is used when smiFlag is 1 or when MiPrescriptionUtils says a
        // prescription drug needs paper; otherwise the general selector opens in MIDDLE form mode.
        // Both paths use request code 103, which onActivityResult handles.
        if (prescriptionBean != null && (prescriptionBean.getSmiFlag() == 1 || MiPrescriptionUtils.isRxDrugNeedPaper(prescriptionBean.getDrugList()))) {
            MiStrictPatientRecordListActivity.startForResultFromFragment(this, patientRecord, true, 103);
        } else {
            Intent intent = new Intent(getActivity(), MiPatientRecordSelectorActivity.class);
            intent.putExtra("PATIENT_INFO", patientRecord);
            intent.putExtra("is_simple_mode", CreateOrEditPatientRecordActivity.PatientFormMode.MIDDLE.getValue());
            startActivityForResult(intent, 103);
        }
    }

    @Override
    public void showMenuPrescription(PrescriptionBean prescriptionBean) {
        FragmentActivity activity = getActivity();
        if (activity instanceof PrescriptionDetailActivity && prescriptionBean != null) {
            ((PrescriptionDetailActivity) activity).startVisitingPerson(prescriptionBean.getId());
        }
    }

    /**
     * 填写处方人信息（就诊人信息）
     */
    private void fillPatientFields(String name, int sex, String age) {
        // Sex code 1 becomes 男 and 2 becomes 女; any other code leaves an empty string.
        String sexText = "";
        if (sex == 1) {
            sexText = "男";
        } else if (sex == 2) {
            sexText = "女";
        }
        PTLVNameSex.setBothText(name, sexText);
        PTLVNameSexNotDrug.setBothText(name, sexText);
        // The age row takes the department as its right text, with an empty string when there is
        // no bean. The non-prescription age row sets only its left side.
        PTLVAgeRoom.setBothText(age, prescriptionBean == null ? "" : prescriptionBean.getDeptName());
        PTLVAgeRoomNotDrug.setLeftContent(age);
    }

    private void fillPatientInfo(PatientRecord patientRecord) {
        // Copies the patient into the bean so later presenter calls and displays carry the name,
        // sex, age and archive id. It writes the bean only and leaves the views alone, so callers
        // must refresh the views separately.
        if (patientRecord == null || prescriptionBean == null) {
            return;
        }
        prescriptionBean.setCustomerName(patientRecord.getName());
        prescriptionBean.setSex(patientRecord.getSexEnum().getBjSex());
        prescriptionBean.setAgeStr(patientRecord.getAgeView());
        prescriptionBean.setArchiveId(patientRecord.getId());
    }

    /**
     * 审核医生
     */
    private void updateVerifyDoctor() {
        if (prescriptionBean == null || PTLVVerifySend == null) {
            return;
        }
        // The reviewing doctor row appears only when the bean has both an audited doctor name and
        // an archive id; otherwise it is hidden.
        if (!TextUtils.isEmpty(prescriptionBean.getAuditedDoctorName()) && prescriptionBean.isHasArchiveId()) {
            PTLVVerifySend.setVisibility(View.VISIBLE);
            PTLVVerifySend.setBothText(prescriptionBean.getAuditedDoctorName(), "");
        } else {
            PTLVVerifySend.setVisibility(View.GONE);
        }
    }

    // 显示选择就诊人弹窗
    private void showSelectPatientDialog() {
        // The confirm button goes straight into selectPatient and then dismisses the prompt;
        // cancel only closes it.
        new MiConfirmDialog(activity, "为了保障您的用药安全，请选择就诊人信息", "取消", "去选择", "提示") {
            @Override public void onConfirm(Dialog dialog) {
                PrescriptionComplianceFragment.this.selectPatient();
                dialog.dismiss();
            }
        }.show();
    }

    /**
     * Sets the host's bottom button to one that opens patient selection. refreshPrescriptionView
     * calls it only when the label is "药师审核中", which only a PrescriptionDetailActivity host can
     * supply, so the cast matches there.
     */
    private void addCompleteInfoButton() {
        if (getActivity() == null) {
            return;
        }
        ((PrescriptionDetailActivity) getActivity()).setBottomButton("完善就诊人信息", getResources().getColor(R.color.font_blue02), view -> {
            selectPatient();
        });
    }

    /**
     * The bottom button sends with submit type 2 and passes the prescription id in the couponCode
     * slot of sendPrescriptionWithPatient.
     */
    private void addSubmitAuditButton() {
        if (getActivity() == null) {
            return;
        }
        ((PrescriptionDetailActivity) getActivity()).setBottomButton("提交审核", getResources().getColor(R.color.font_blue02), view -> {
            sendPrescriptionWithPatient(prescriptionBean.getId(), 2);
        });
    }

    private void bindDrugList() {
        // With only prescription drugs, the section fills the parent height; when non-prescription
        // drugs are also present, it wraps its content so both sections fit.
        if (prescriptionBean.getIsDrugList() != null && !prescriptionBean.getIsDrugList().isEmpty()) {
            drugListLL.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) drugListLL.getLayoutParams();
            //只有处方药
            if (prescriptionBean.getNotDrugList() == null || prescriptionBean.getNotDrugList().size() == 0) {
                // The height is changed on the existing params object, without a setLayoutParams
                // call.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            prescribeRV.setLayoutManager(new LinearLayoutManager(activity));
            prescribeRV.setHasFixedSize(true);
            prescribeRV.setNestedScrollingEnabled(false);
            final DrugListAdapter adapter = new DrugListAdapter(activity, false, prescriptionBean.getIsDrugList(),
                    R.layout.item_see_prescription_details, this);
            prescribeRV.setAdapter(adapter);

            // The hint views are hidden when no non-prescription list follows.
            if (prescriptionBean.getNotDrugList() == null || prescriptionBean.getNotDrugList().isEmpty()) {
                tvHintDash.setVisibility(View.GONE);
                tvHintBottom.setVisibility(View.GONE);
            }
        } else {
            //只有非处方药隐藏处方药
            if (prescriptionBean.getNotDrugList() != null && prescriptionBean.getNotDrugList().size() != 0) {
                drugListLL.setVisibility(View.GONE);
            }
        }
    }

    private void bindNotDrugList() {
        if (prescriptionBean.getNotDrugList() != null && !prescriptionBean.getNotDrugList().isEmpty()) {
            notDrugListLL.setVisibility(View.VISIBLE);
            // The patient rows, divider and status icon of this section are shown only when there
            // is no prescription section to show them.
            if (prescriptionBean.getIsDrugList() == null || prescriptionBean.getIsDrugList().size() == 0) {
                PTLVNameSexNotDrug.setVisibility(View.VISIBLE);
                PTLVAgeRoomNotDrug.setVisibility(View.VISIBLE);
                PTLVNotDrugLine.setVisibility(View.VISIBLE);
                stateIVNotDrug.setVisibility(View.VISIBLE);
            } else {
                PTLVNameSexNotDrug.setVisibility(View.GONE);
                PTLVAgeRoomNotDrug.setVisibility(View.GONE);
                PTLVNotDrugLine.setVisibility(View.GONE);
                stateIVNotDrug.setVisibility(View.GONE);
            }

            prescribeRVNotDrug.setLayoutManager(new LinearLayoutManager(activity));
            prescribeRVNotDrug.setHasFixedSize(true);
            prescribeRVNotDrug.setNestedScrollingEnabled(false);
            final DrugListAdapter adapter = new DrugListAdapter(activity, false, prescriptionBean.getNotDrugList(),
                    R.layout.item_see_prescription_details, this);
            prescribeRVNotDrug.setAdapter(adapter);
        } else {
            notDrugListLL.setVisibility(View.GONE);
        }
    }

    private void submitPrescription(String couponCode, boolean useCoupon) {
        // With useCoupon, the patient check path runs. Without it, the bean and code go to
        // presenter.showOrderFailure.
        if (useCoupon) {
            submitWithPatientCheck(couponCode);
        } else {
            presenter.showOrderFailure(prescriptionBean, couponCode);
        }
    }

    private void sendPrescriptionWithPatient(String couponCode, int submitType) {
        // The call passes the current patientRecord, which may be null here, together with the
        // submit type: 1 from submitWithPatientCheck, 2 from the audit button and 3 from check
        // type 107.
        presenter.showOrderSuccess(prescriptionBean, patientRecord, couponCode, submitType);
    }

    private void submitWithPatientCheck(String couponCode) {
        // A direct send needs all three: a patient picked in this fragment, a non-null record and
        // prescription status 1. In every other case the host submits through showMenuTitle.
        if (patientSelected && patientRecord != null && prescriptionBean.getPrescriptionStatus() == 1) {
            sendPrescriptionWithPatient(couponCode, 1);
        } else {
            showMenuTitle(couponCode);
        }
    }

    private void refreshPrescriptionView() {
        //去完善样式
        selectPatientTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        selectPatientTV.getPaint().setAntiAlias(true);
        // Only a PrescriptionDetailActivity host supplies a button label; other hosts get none.
        String submitBtnText = getActivity() instanceof PrescriptionDetailActivity
                ? ((PrescriptionDetailActivity) getActivity()).getSubmitButtonText() : null;
        // The tips row appears only when the host's label is one of these five and the bean has no
        // archive id. Under "药师审核中" the bottom button is also replaced with the
        // complete-patient-info one.
        if (TextUtils.equals("立即购买", submitBtnText) || TextUtils.equals("再次购买", submitBtnText)
                || TextUtils.equals("预约取药", submitBtnText) || TextUtils.equals("申请续方", submitBtnText) || TextUtils.equals("药师审核中", submitBtnText)) {
            if (!prescriptionBean.isHasArchiveId()) {
                precriptionTipsLL.setVisibility(View.VISIBLE);
                if (TextUtils.equals("药师审核中", submitBtnText)) {
                    addCompleteInfoButton();
                }
            } else {
                precriptionTipsLL.setVisibility(View.GONE);
            }
        } else {
            precriptionTipsLL.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(prescriptionBean.getShowTitle())) {
            titleNameLL.setVisibility(View.GONE);
            titleNameTv.setText("");
        } else {
            titleNameLL.setVisibility(View.VISIBLE);
            titleNameTv.setText(prescriptionBean.getShowTitle());
        }
        if (!TextUtils.isEmpty(prescriptionBean.getId())) {
            prescriptionIdTV.setText("处方编号：" + prescriptionBean.getId());
        }
        // The send time is reformatted to yyyy-MM-dd; any failure clears the date text. When there
        // is no send time, the text is left as it was.
        if (!TextUtils.isEmpty(prescriptionBean.getSendTime())) {
            try {
                String sTime = DateUtils.formatDate(prescriptionBean.getSendTime(), "yyyy-MM-dd");
                prescriptionTimeTV.setText(sTime);
            } catch (Exception e) {
                prescriptionTimeTV.setText("");
            }
        }
        // Patient rows are filled from the bean, so a patient copied in by fillPatientInfo shows
        // here.
        fillPatientFields(prescriptionBean.getCustomerName(), prescriptionBean.getSex(), prescriptionBean.getAgeStr());
        String diagnosis = null;
        // Type 2 prescriptions use their diagnosis list only when it has exactly one entry; with
        // none or several entries, the diagnosis text is set to null. Every other type uses
        // getDiagnosis.
        if ((prescriptionBean.getPrescriptionType() == 2) && prescriptionBean.getDiagnosisList() != null
                && prescriptionBean.getDiagnosisList().size() == 1) {
            diagnosis = prescriptionBean.getDiagnosisList().get(0);
        } else if (prescriptionBean.getPrescriptionType() != 2) {
            diagnosis = prescriptionBean.getDiagnosis();
        }
        clinicTv.setText(diagnosis);
        BigDecimal expressFee = new BigDecimal("0.00");
        if (!TextUtils.isEmpty(prescriptionBean.getPrice())) {
            expressFee = new BigDecimal(prescriptionBean.getPrice()).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
        }
        String bdoctorName = prescriptionBean.getDoctorBName();
        // Type 2 prescriptions show the B doctor name when present; otherwise the regular doctor
        // name is shown.
        if ((prescriptionBean.getPrescriptionType() == 2) && !TextUtils.isEmpty(bdoctorName)) {
            PTLVDoctorMoney.setBothText(bdoctorName, "");
        } else {
            PTLVDoctorMoney.setBothText(prescriptionBean.getDoctorName(), "");
        }
        // Both drug sections are bound after the header so the visibility rules above settle which
        // patient rows show.
        updateVerifyDoctor();
        bindDrugList();
        bindNotDrugList();
        // This order-based icon is set first, and the prescription status switch below may replace
        // it. Example: order status 8 with prescription status 5 ends with the expired icon.
        if (orderStatusBean != null && (orderStatusBean.getStatus() == 0 || orderStatusBean.getStatus() == 8)) {
            stateIV.setImageResource(R.mipmap.img_state_used);
            stateIVNotDrug.setImageResource(R.mipmap.img_state_used);
        }
        // 按处方状态设置状态图标，并加载印章
        switch (prescriptionBean.getPrescriptionStatus()) {
            case 6:
                stateIV.setImageResource(R.mipmap.img_rxstate_used);
                stateIVNotDrug.setImageResource(R.mipmap.img_rxstate_used);
                ImageRequest.with(activity)
                        .load(prescriptionBean.getStampUrl())
                        .into(hospitalIV);
                break;
            case 11:
                stateIV.setImageResource(R.mipmap.img_state_used);
                stateIVNotDrug.setImageResource(R.mipmap.img_state_used);
                ImageRequest.with(activity)
                        .load(prescriptionBean.getStampUrl())
                        .into(hospitalIV);
                break;
            case 2:
            case 3:
            case 4:
            case 31:
            case 41:
                stateIV.setImageResource(R.mipmap.img_rx_state_pay);
                stateIVNotDrug.setImageResource(R.mipmap.img_rx_state_pay);
                ImageRequest.with(activity)
                        .load(prescriptionBean.getStampUrl())
                        .into(hospitalIV);
                break;
            case 5:
                stateIV.setImageResource(R.mipmap.img_state_expired);
                stateIVNotDrug.setImageResource(R.mipmap.img_state_expired);
                ImageRequest.with(activity)
                        .load(prescriptionBean.getStampUrl())
                        .into(hospitalIV);
                break;
            // Other statuses keep whatever icon was set before, from the layout or the order
            // status check above.
            default:
                ImageRequest.with(activity)
                        .load(prescriptionBean.getStampUrl())
                        .into(hospitalIV);
                break;
        }
    }

    private void updateAuditButtons() {
        // Casts the host without a check. The submit-audit button replaces the current one only
        // when the label is "药师审核中" or "完善就诊人信息".
        String submitBtnText = ((PrescriptionDetailActivity) getActivity()).getSubmitButtonText();
        if ("药师审核中".equals(submitBtnText) || "完善就诊人信息".equals(submitBtnText)) {
            //待提交审核
            addSubmitAuditButton();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way; results that are not OK or carry no data
        // leave the state unchanged.
        if (103 == requestCode || REQUEST_CODE_SELECT_PATIENT == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    patientRecord = data.getParcelableExtra("PATIENT_INFO");
                    try {
                        // The steps run in order: the buttons update first, then the rows show the
                        // new patient, the bean takes the patient, and updateVerifyDoctor runs
                        // last so it sees the archive id just written.
                        patientSelected = true;
                        updateAuditButtons();
                        fillPatientFields(patientRecord.getName(), patientRecord.getSexEnum().getBjSex(), patientRecord.getAgeView());
                        fillPatientInfo(patientRecord);
                        updateVerifyDoctor();
                    } catch (NumberFormatException e) {
                        // Only NumberFormatException is caught; earlier steps that already ran
                        // keep their effects.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onCheckSuccess(PrescriptionBean prescriptionBean, String couponCode) {
        // When the presenter's check passes, the same patient rule as a coupon submit decides
        // between a direct send and the host submit.
        submitWithPatientCheck(couponCode);
    }

    @Override
    public void onCheckFailed(PrescriptionBean prescriptionBean, String checkMsg, int checkType) {
        // Codes 101, 103 and 105 open the matching PatientCheckUtils dialog for the bean's archive
        // id. Code 107 sends with submit type 3 when a patient exists, or otherwise asks the host
        // to start the visiting-person flow. Any other code is ignored.
        switch (checkType) {
            case 101:
                PatientCheckUtils.INSTANCE.showRxDrugDialog(getActivity(), prescriptionBean.getArchiveId());
                break;
            case 103:
                PatientCheckUtils.INSTANCE.showAddGuardianDialog(getActivity(), prescriptionBean.getArchiveId());
                break;
            case 107:
                if (patientRecord != null) {
                    sendPrescriptionWithPatient(prescriptionBean.getId(), 3);
                } else {
                    showMenuPrescription(prescriptionBean);
                }
                break;
            case 105:
                PatientCheckUtils.INSTANCE.showOutOfAmountDialog(getActivity(), prescriptionBean.getArchiveId());
                break;
            default:
                break;
        }
    }
}
