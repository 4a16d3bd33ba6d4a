/*
 * Runs the prescription-apply screen for one snapshot code. onCreate asks PrescriptionPresenter
 * for the prescription. showApplyPrescription then either forwards to PrescriptionDetailActivity
 * or fills the screen with a fragment, a bottom button, a status tip and a summed price. Depending
 * on status, the bottom button opens the doctor's detail page or a confirm dialog whose data goes
 * back through the presenter as an ApplyForPrescription. The presenter answers through the
 * listener callbacks. needReportResult, set by onApplyRetry, makes the next outcome send one
 * analytics event and is then cleared.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.ApplyForPrescription;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.dialog.MiApplyPrescriptionDialog;
import com.ralvonia.medicalinterrogation.ui.view.CountdownTextView;
import com.ralvonia.medicalinterrogationshell.ui.fragment.PrescriptionUnComplianceFragment;
import com.ralvonia.ui.window.ConfirmDialog;

import app.account.AccountService;
import app.analytics.AnalyticsEvents;
import app.analytics.PriceFormatter;
import app.interrogation.callback.ApplyPrescriptionCallbacks;
import app.doctor.presenter.PrescriptionPresenter;
import com.ralvonia.medicalinterrogationshell.utils.MiPrescriptionUtils;
import app.mall.util.TipKeys;
import app.util.NetworkUtils;

import java.math.BigDecimal;

public class PrescriptionApplyActivity extends MiBaseActivity<ApplyPrescriptionCallbacks.ApplyPrescriptionView> implements ApplyPrescriptionCallbacks.ApplyPrescriptionListener
{
    /**
     * Read from the intent in initData. It is the key of every state request and is also put into
     * the apply form.
     */
    private String snapshotCode;
    /**
     * Holds the last non-null result from the presenter. The code getters return null until it is
     * set.
     */
    private PrescriptionBean prescription;
    private PatientRecord patientRecord;
    private boolean submitting = false;
    /**
     * Set by onApplyRetry and cleared by each report, so one retry yields at most one settle-popup
     * event.
     */
    private boolean needReportResult = false;
    public static final String EXTRA_SNAPSHOT_CODE = "extra_snapshotcode";

    @BindView(R2.id.btn_confirm_pay)
    public Button mBtnConfirmPay;

    @BindView(R2.id.tv_state_tips)
    public CountdownTextView tvStateTips;

    @BindView(R2.id.tv_rmb)
    public TextView mTvRmb;

    @BindView(R2.id.rly_commit)
    public RelativeLayout mRlyCommit;

    @BindView(R2.id.tv_sum_money)
    public TextView mTvSumMoney;

    /**
     * Replaced each time a result loads, and null until the first one. showApplyDialog reads
     * coupon availability and the chosen patient from it.
     */
    private PrescriptionUnComplianceFragment uncomplianceFragment;

    private SpannableString highlightPhone(String text, ClickableSpan callSpan)
    {
        String phone = TipKeys.getServicePhone();
        int position = text.indexOf(phone);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.mi_color_e56767)), 0,
                position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.font_blue02)), position,
                position + phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(callSpan, position,
                position + phone.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Null-safe, so analytics can be sent before any prescription has loaded.
     */
    private String getPrescriptionCode(){
        return prescription == null ? null : prescription.getPrescriptionCode();
    }

    private String getPrescriptionId(){
        return prescription == null ? null : prescription.getId();
    }

    /**
     * Sends two analytics events, then opens DoctorDetailActivity with a DoctorDelivery that
     * carries only the doctor id.
     */
    private void openDoctorDetail(String doctorId)
    {
        AnalyticsEvents.trackPrescriptionApplyPage(this, com.ralvonia.medicalinterrogationshell.R.string.consult_doctor_b, "联系医生");
        AnalyticsEvents.trackPrescriptionApplyOperation("联系医生");
        DoctorDelivery doctorDelivery = DoctorDelivery.newBuilder().build();
        doctorDelivery.setDoctorId(doctorId);
        Intent intent = new Intent(this, DoctorDetailActivity.class);
        intent.putExtra("DOCTOR_DELIVERY", doctorDelivery);
        startActivity(intent);
    }

    private void onConsultDoctorClick(PrescriptionBean prescription)
    {
        openDoctorDetail(prescription.getDoctorId());
    }

    private void onApplyClick()
    {
        showApplyDialog();
    }

    private void showApplyDialog()
    {
        AnalyticsEvents.trackPrescriptionApplyPage(this,com.ralvonia.medicalinterrogationshell.R.string.prescription_apply_b,"处方申请");
        AnalyticsEvents.trackPrescriptionApplyOperation("处方申请");
        // If the fragment exists but reports no available coupon, the dialog is never built,
        // though the two page events above were already sent.
        if (uncomplianceFragment != null && !uncomplianceFragment.isCouponAvailable())
        {
            return;
        }
        new MiApplyPrescriptionDialog(this)
        {
            @Override
            public void onConfirm(Dialog dialog, String failMsg)
            {
                dialog.dismiss();
                AnalyticsEvents.trackPrescriptionSubmitSettlePopup("确认",getPrescriptionId(), getPrescriptionCode());
                // The form is sent only when the fragment exists and has a patient record.
                // Otherwise confirming just closes the dialog and records the tap.
                if(PrescriptionApplyActivity.this.uncomplianceFragment != null)
                {
                    PatientRecord patient = PrescriptionApplyActivity.this.uncomplianceFragment.getPatientRecord();
                    if(patient != null)
                    {
                        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
                        // With no logged-in user the nickname is an empty string, not null.
                        String nickname = userInfo != null ? userInfo.getNickname() : "";
                        // prescription is non-null here, because the apply button is wired only
                        // after a result has been stored.
                        PrescriptionApplyActivity.this.presenter.showApplyForm(new ApplyForPrescription(patient.getAgeView(), failMsg, patient.getId(),
                                PrescriptionApplyActivity.this.prescription.getCustomerId(), patient.getName(), patient.getSex(), PrescriptionApplyActivity.this.prescription.getDiagnosis(),
                                PrescriptionApplyActivity.this.snapshotCode, nickname, PrescriptionApplyActivity.this.prescription.getDrugList()));
                    }
                }
            }

            @Override
            public void closeDialog(Dialog dialog)
            {
                super.closeDialog(dialog);
            }
        }.show();
    }

    public static void startPrescriptionApply(Context context, String snapshotCode){
        startPrescriptionApplyWithRecord(context, snapshotCode, null);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. A null record is still
     * added and reads back as null in initData.
     */
    public static void startPrescriptionApplyWithRecord(Context context, String snapshotCode, PatientRecord patientRecord)
    {
        Intent intent = new Intent(context, PrescriptionApplyActivity.class);
        intent.putExtra(EXTRA_SNAPSHOT_CODE, snapshotCode);
        intent.putExtra("PATIENT_INFO", patientRecord);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Does nothing while the button is unbound. A null listener leaves the button with no click
     * handler, which is how the already-applied state is shown.
     */
    private void setBottomButton(String content, int color,
                                 @Nullable View.OnClickListener listener)
    {
        if (mBtnConfirmPay == null)
        {
            return;
        }
        mBtnConfirmPay.setText(content);
        mBtnConfirmPay.setBackgroundColor(color);
        mBtnConfirmPay.setOnClickListener(listener);
    }

    /**
     * Status 4 or 5 makes the button a contact-doctor action and 2 leaves it inert. Any other
     * status, e.g. 0 or 1, makes it open the apply dialog. Status 3 never reaches this method,
     * because showApplyPrescription leaves the screen first.
     */
    private void updateBottomButton(PrescriptionBean pharmacistStatement)
    {
        if (pharmacistStatement == null)
        {
            return;
        }
        int statusCode = pharmacistStatement.getSnapshotStatus();
        if (statusCode == 4 || statusCode == 5)
        {
            setBottomButton("联系医生", getResources().getColor(R.color.font_blue02),
                    (v) -> onConsultDoctorClick(pharmacistStatement));
        }else if(statusCode == 2)
        {
            setBottomButton("已申请", getResources().getColor(R.color.font_blue02),null);
        } else
        {
            setBottomButton("处方申请", getResources().getColor(R.color.font_blue02),
                    (v) -> onApplyClick());
        }
    }

    /**
     * Expects a non-null bean. The tip view is hidden when the tip is null or empty.
     */
    private void updateStateTips(PrescriptionBean pharmacistStatement)
    {
        tvStateTips.setText(pharmacistStatement.getSnapshotTip());
        if (TextUtils.isEmpty(pharmacistStatement.getSnapshotTip()))
        {
            tvStateTips.setVisibility(View.GONE);
        } else
        {
            tvStateTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new fragment replaces whatever is in fragmentContainer on each result.
     * commitAllowingStateLoss lets the commit go through even if the activity state was saved
     * before the reply arrived; in that case this change is not restored. PATIENT_INFO is added
     * only when a record was passed in.
     */
    private void loadUncomplianceFragment(PrescriptionBean pharmacistStatement)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        uncomplianceFragment = new PrescriptionUnComplianceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PRESCRIPTION_DETAIL", pharmacistStatement);
        if (patientRecord != null)
        {
            bundle.putParcelable("PATIENT_INFO", patientRecord);
        }
        bundle.putInt("PRESCRIPTION_TYPE", 2);
        bundle.putBoolean("extra_boolean_divider_drug", false);
        uncomplianceFragment.setArguments(bundle);
        transaction.replace(R.id.fragmentContainer, uncomplianceFragment);
        transaction.commitAllowingStateLoss();
    }

    private void callPhone(String phone)
    {
        new ConfirmDialog(this, "是否要拨打：" + phone + " ？", "取消", "呼叫")
        {
            @Override
            public void deleteItem(Dialog dialog)
            {
                dialog.dismiss();
                //跳到拨号界面，同时传递电话号码
                Intent dialIntent =
                        new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                mContext.startActivity(dialIntent);
            }
        }.show();
    }

    private void getDataFromServer(boolean shouldShowLoading)
    {
        // With a connection, the loader shows only when asked, and the presenter gets the opposite
        // flag; every caller here passes true, so it gets false. Without a connection, any pending
        // retry report is sent and cleared before the no-network state is shown.
        if (NetworkUtils.isConnected(mActivity))
        {
            if (shouldShowLoading)
            {
                progressBar.startLoading();
            }
            presenter.setApplyState(snapshotCode, !shouldShowLoading);
        } else
        {
            if(needReportResult)
            {
                AnalyticsEvents.trackPrescriptionSubmitSettlePopup("成功",getPrescriptionId(), getPrescriptionCode());
                needReportResult = false;
            }
            progressBar.noNet();
        }
    }

    @Override
    public PrescriptionPresenter getPresenter()
    {
        // Builds a new presenter with this activity as its callback target.
        return new PrescriptionPresenter(this);
    }

    @Override
    public void showApplyPrescription(PrescriptionBean resData)
    {
        // A null result marks the load as failed but keeps any earlier prescription and leaves
        // needReportResult set.
        if (resData == null)
        {
            titleBar.setTitle(com.ralvonia.medicalinterrogationshell.R.string.prescription_apply);
            if(progressBar != null)
            {
                progressBar.loadFail();
            }
            return;
        }
        prescription = resData;
        if(needReportResult)
        {
            AnalyticsEvents.trackPrescriptionSubmitSettlePopup("成功",getPrescriptionId(), getPrescriptionCode());
            needReportResult = false;
        }
        // Status 3 replaces this screen with the detail screen keyed by prescription code, with no
        // animation, and skips all the view updates below.
        if (resData.getSnapshotStatus() == 3)//进入详情界面
        {
            Intent intent = new Intent(PrescriptionApplyActivity.this, PrescriptionDetailActivity.class);
            intent.putExtra("prescriptionId", "");
            intent.putExtra("prescription_code", prescription.getPrescriptionCode());
            intent.putExtra("EXTRA_COUPONSN", "");
            startActivity(intent);
            overridePendingTransition(0, 0);
            PrescriptionApplyActivity.this.finish();
            return;
        }
        if(progressBar != null)
        {
            progressBar.loadSuccess();
        }
        titleBar.setTitle(com.ralvonia.medicalinterrogationshell.R.string.prescription_apply);
        loadUncomplianceFragment(resData);
        updateBottomButton(resData);
        updateStateTips(resData);
        // Overwrites the bean's price with the sum of its drug lines before it is displayed.
        calculateTotalPrice(resData);
    }

        @Override
    public void onApplySuccess()
    {
        AnalyticsEvents.trackPrescriptionSubmitSettlePopup("失败",getPrescriptionId(), getPrescriptionCode());
        needReportResult = false;
    }

    @Override
    public void onApplyFailed()
    {
        if(needReportResult)
        {
            AnalyticsEvents.trackPrescriptionSubmitSettlePopup("成功",getPrescriptionId(), getPrescriptionCode());
            needReportResult = false;
        }
        if(progressBar != null)
        {
            progressBar.loadFail();
        }
    }

    public boolean isSubmitting()
    {
        return submitting;
    }

    /**
     * Adds sale price times amount for each drug line in BigDecimal; e.g. lines of 12.5 × 2 and 3
     * × 1 give 28. A null or empty list gives "0.00". The total is written back into the bean and
     * shown in mTvRmb, and a null bean changes nothing.
     */
    public void calculateTotalPrice(PrescriptionBean prescription)
    {
        if(prescription != null)
        {
            BigDecimal totalPrice = new BigDecimal("0.00");
            if (prescription.getDrugList() != null && prescription.getDrugList().size() > 0)
            {
                for (PrescriptionBean.DrugListBean drugListBean : prescription.getDrugList())
                {
                    totalPrice = totalPrice.add(new BigDecimal(
                            MiPrescriptionUtils.getSalePrice(drugListBean)).multiply(
                            new BigDecimal(drugListBean.getAmount())));
                    LogUtils.e(drugListBean.getProductName()+"==="+drugListBean.getAmount());
                }
            }
            prescription.setPrice(totalPrice.toString());
            LogUtils.e("总数量===="+totalPrice.toString());
            mTvRmb.setText(PriceFormatter.buildPriceSpan(this,prescription.getPrice(),"",false,false));
        }
    }

    public void setSubmitting(boolean submitting)
    {
        this.submitting = submitting;
    }

    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public int getLayout()
    {
        showProgressBar = true;
        return com.ralvonia.medicalinterrogationshell.R.layout.mi_activity_prescription_detail;
    }

    @Override
    public int getTitleResId()
    {
        return 0;
    }

    @Override
    public void initData()
    {
        super.initData();
        snapshotCode = getIntent().getStringExtra(EXTRA_SNAPSHOT_CODE);
        patientRecord = getIntent().getParcelableExtra("PATIENT_INFO");
        AnalyticsEvents.trackHealthDoctorPageView(this,com.ralvonia.medicalinterrogationshell.R.string.prescription_apply_b,"处方申请页");
        AnalyticsEvents.trackPrescriptionApplyBrowse();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getDataFromServer(true);
    }

    @Override
    public void repeatLoadData()
    {
        getDataFromServer(true);
    }

    @Override
    public void onApplyRetry()
    {
        needReportResult = true;
        getDataFromServer(true);
    }
}
