/*
 * Shows the detail screen for one prescription. It reads the prescription id, code, coupon serial,
 * snapshot code and patient from the launch intent and asks the presenter for the prescription and
 * its order status. When the data arrives in showOrderStatus, it picks a title, puts a compliance
 * or non-compliance fragment in the container, and sets the bottom button, the state tip and the
 * price. The button's label and action depend on smiFlag, bizSubCode, prescriptionStatus,
 * rxStatus, applyStatus and the order, and most purchase paths end in commitPay, which passes the
 * work to the content fragment's updateCoupon. Coupon results come back through showCoupon. A
 * local receiver registered in onCreate and removed in onDestroy reloads this screen, or opens
 * another one, when a prescription broadcast arrives.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.ApplyContinueDeliver;
import com.ralvonia.medicalinterrogation.net.model.CalculateCouponBean;
import com.ralvonia.medicalinterrogation.net.model.DrugInfoDeliver;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiMedicalInsuranceOrderSubmitActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.medicalinterrogation.ui.dialog.ObtainedDialog;
import com.ralvonia.medicalinterrogation.ui.view.CountdownTextView;
import com.ralvonia.medicalinterrogationshell.ui.fragment.PrescriptionComplianceFragment;
import com.ralvonia.medicalinterrogationshell.ui.fragment.PrescriptionUnComplianceFragment;
import com.ralvonia.medicalinterrogationshell.utils.PatientCheckUtils;
import com.ralvonia.ui.window.ConfirmDialog;

import app.util.ToastUtils;

import app.interrogation.callback.InterrogationCallbacks;
import app.doctor.presenter.PrescriptionSubmitPresenter;
import app.analytics.AnalyticsEvents;
import app.analytics.PriceFormatter;
import com.ralvonia.medicalinterrogationshell.utils.MiPrescriptionUtils;
import app.mall.util.TipKeys;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：处方详情页面
 */


@Route(path = "/medicalinterrogationshell/PrescriptionDetail")
public class PrescriptionDetailActivity extends MiBaseActivity<InterrogationCallbacks.PrescriptionSubmitView> implements InterrogationCallbacks.InterrogationOrderView {

    /**
     * Results with this code are not handled here; onActivityResult forwards them to every
     * fragment the support fragment manager holds.
     */
    public static final int REQUEST_CODE_PRESCRIPTION = 0X69;

    /**
     * Used by startVisitingPerson and submitOrder; a result with this code makes onActivityResult
     * reload the data without the progress bar.
     */
    public static final int REQUEST_CODE_ORDER_SUBMIT = 0X6E;
    /**
     * Passed to the ARouter navigation in openMallOrderDetail; its result also triggers a silent
     * reload.
     */
    public static final int REQUEST_CODE_MALL_ORDER   = 0X78;
    /**
     * Used when navigateToDoctor opens the doctor detail screen; returning from that screen
     * reloads the prescription.
     */
    public static final int REQUEST_CODE_DOCTOR_DETAIL = 0X82;

    /**
     * Local broadcast action the PrescriptionReceiver listens for; the receiver reads the same id,
     * code and coupon serial extras this activity is launched with.
     */
    public static final String PRESCRIPTION_RECEIVE_ACTION = "PRESCRIPTION_RECEIVE_PASSED_MSG_ACTION";

    /**
     * The id and code keys are also read back from the broadcast, so senders must use these exact
     * keys.
     */
    public static final String EXTRA_PRESCRIPTION_ID       = "prescriptionId";
    public static final String EXTRA_PRESCRIPTION_CODE     = "prescription_code";
    /**
     * When true, the bottom bar is hidden and only okTV, which finishes the activity, is shown;
     * the flag is also copied into each fragment's arguments.
     */
    public static final String EXTRA_SIMPLE_VIEW           = "extra_boolean_simple_view";
    public static final String EXTRA_DIVIDER_DRUG          = "extra_boolean_divider_drug";
    /**
     * Snapshot code forwarded to presenter.showPayResult, and to the new screen when a broadcast
     * names a different prescription.
     */
    public static final String EXTRA_SNAP_SHOT_CODE        = "prescription_snap_shot_code";
    /**
     * Price text, filled by showPrice from the prescription's price string.
     */
    @BindView(R.id.mTvRmb)
    public TextView                   mTvRmb;
    @BindView(R.id.okTV)
    public TextView                   okTV;
    /**
     * Made visible only for smiFlag 1 prescriptions whose bizSubCode is not tumushukeSMIOnline.
     */
    @BindView(R.id.rmbHintTV)
    public TextView                   rmbHintTV;
    @BindView(R.id.priceLL)
    public LinearLayout               priceLL;
    /**
     * Shows either a countdown or static text under the price; in countdown mode it reloads the
     * data when the timer finishes.
     */
    @BindView(R.id.tvStateTips)
    public CountdownTextView          tvStateTips;
    /**
     * Kept so onDestroy can unregister it; it stays null until onCreate creates it.
     */
    private PrescriptionReceiver receiver;

    @BindView(R.id.mRlyCommit)
    public RelativeLayout     mRlyCommit;
    /**
     * The single bottom action button. Each state change goes through setBottomButton, which
     * replaces its text, colour and listener, and getSubmitButtonText and updateStateTips read its
     * label back.
     */
    @BindView(R.id.mBtnConfirmPay)
    public Button             mBtnConfirmPay;
    @BindView(R.id.bottomLL)
    public LinearLayout       bottomLL;
    /**
     * The empty default is overwritten in initData with the intent extra, which may be null.
     */
    private String     prescriptionCode = "";
    private String     couponSn;

    /**
     * Set from the intent, replaced by the deep-link query when page is usedrugadvice, and
     * replaced again by the server's id in showOrderStatus.
     */
    private String     prescriptionId;
    private PatientRecord patientRecord;
    /**
     * Latest prescription from the server, null until the first showOrderStatus; the OrDefault
     * getters fall back to the launch values while it is null.
     */
    private              PrescriptionBean        prescription;
    /**
     * The fragment currently in fragmentContainer, replaced on each showOrderStatus; commitPay,
     * showNotice and showCoupon route coupon work through it.
     */
    private              InterrogationCallbacks.CouponView contentFragment;
    private              boolean                 simpleView;
    private              String                  snapShotCode;
    /**
     * Changed only through setSubmitted; nothing in this class sets it on its own.
     */
    private              boolean                 submitted        = false;

    /**
     * Opens a read-only screen with only the code and no id or coupon serial; the new-task flag
     * allows a non-activity context to start it.
     */
    public static void startSimpleView(Context context, String prescriptionCode){
        Intent intent = new Intent(context, PrescriptionDetailActivity.class);
        intent.putExtra(EXTRA_PRESCRIPTION_CODE, prescriptionCode);
        intent.putExtra(EXTRA_SIMPLE_VIEW, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Overload with no snapshot code and no patient; both end up as null extras.
     */
    public static void start(Context context,String prescriptionId,String prescriptionCode,String couponSn) {
        startWithSnapShot(context, prescriptionId,prescriptionCode,couponSn, null);
    }

    public static void startWithSnapShot(Context context, String prescriptionId,String prescriptionCode,String couponSn, String snapShotCode) {
        startWithPatient(context, prescriptionId,prescriptionCode,couponSn, snapShotCode, null);
    }

    /**
     * Every full-view launch ends here. The coupon serial and the patient use literal keys that
     * initData reads back unchanged.
     */
    public static void startWithPatient(Context context, String prescriptionId,String prescriptionCode,String couponSn,String snapShotCode,PatientRecord patientRecord) {
        Intent intent = new Intent(context, PrescriptionDetailActivity.class);
        intent.putExtra(EXTRA_PRESCRIPTION_ID, prescriptionId);
        intent.putExtra(EXTRA_PRESCRIPTION_CODE, prescriptionCode);
        intent.putExtra("EXTRA_COUPONSN", couponSn);
        intent.putExtra(EXTRA_SNAP_SHOT_CODE, snapShotCode);
        intent.putExtra("PATIENT_INFO", patientRecord);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Declared as an inner class so it can compare against and reload the enclosing activity's id
     * and code.
     */
    public class PrescriptionReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("PrescriptionDetailActivity  收到广播");
            if(intent == null){
                return;
            }

            String prescriptionId = intent.getStringExtra(EXTRA_PRESCRIPTION_ID);
            String prescriptionCode = intent.getStringExtra(EXTRA_PRESCRIPTION_CODE);
            String couponSn = intent.getStringExtra("EXTRA_COUPONSN");

            // A match on either the id or the code counts as this prescription, and the screen
            // reloads with the progress bar. For example, a broadcast with code RX1 on a screen
            // showing RX1 reloads here. A broadcast with code RX2 and no matching id starts a new
            // detail screen that carries this screen's snapshot code. A broadcast with neither an
            // id nor a code is ignored.
            if((!TextUtils.isEmpty(prescriptionId)  && prescriptionId.equals(PrescriptionDetailActivity.this.prescriptionId)) || (!TextUtils.isEmpty(prescriptionCode)  && prescriptionCode.equals(PrescriptionDetailActivity.this.prescriptionCode))){
                // 广播处方ID跟当前的处方ID相同，重新拉取最新的数据
                getDataFromServer(true);
                ToastUtils.show(PrescriptionDetailActivity.this,"药师已审核通过，可以下单了~");
            }else if(TextUtils.isEmpty(prescriptionId) && TextUtils.isEmpty(prescriptionCode)){
                //抛弃
            }else{
                PrescriptionDetailActivity.startWithSnapShot(PrescriptionDetailActivity.this,prescriptionId,prescriptionCode,couponSn,PrescriptionDetailActivity.this.snapShotCode);
            }
        }
    }

    @Override
    public int getLayout() {
        // Sets base-class flags as a side effect before returning the layout.
        showProgressBar = true;
        statusBarPadding = false;
        return R.layout.mi_activity_prescription_detail;
    }

    @Override
    public void initData() {
        // Without an intent, every field keeps its default, so the first load goes out with an
        // empty code and a null id.
        if(getIntent() == null){
            return;
        }
        prescriptionId = getIntent().getStringExtra(EXTRA_PRESCRIPTION_ID);
        prescriptionCode = getIntent().getStringExtra(EXTRA_PRESCRIPTION_CODE);
        couponSn = getIntent().getStringExtra("EXTRA_COUPONSN");
        snapShotCode = getIntent().getStringExtra(EXTRA_SNAP_SHOT_CODE);
        simpleView = getIntent().getBooleanExtra(EXTRA_SIMPLE_VIEW, false);
        patientRecord = getIntent().getParcelableExtra("PATIENT_INFO");
        // A deep link whose page query is usedrugadvice supplies the id from its own query string
        // and replaces any id extra.
        if(getIntent() != null && getIntent().getData() != null){
            String page = getIntent().getData().getQueryParameter("page");
            if(TextUtils.equals("usedrugadvice",page)){
                prescriptionId = getIntent().getData().getQueryParameter("prescriptionId");
            }
        }

        AnalyticsEvents.trackHealthDoctorPageView(this, R.string.prescription_page_b, "处方详情页");

    }

    @Override
    public void initViews() {
        super.initViews();

    }


    @Override
    public InterrogationCallbacks.PrescriptionSubmitView getPresenter() {
        return new PrescriptionSubmitPresenter(this);
    }

    /**
     * 向服务器拉取处方的详细情况以及状态
     *
     * @param showLoading 是否显示进度条
     */
    public void getDataFromServer(boolean showLoading) {
        // A true showLoading starts the progress bar. The presenter gets the inverse flag, so a
        // silent reload passes true.
        if (showLoading) {
            progressBar.startLoading();
        }
        presenter.showPayResult(prescriptionId,prescriptionCode, !showLoading, snapShotCode);
    }

    @Override
    public void hideLoading() {
        // Called on a load failure; it puts the progress bar into its failed state rather than
        // only hiding it.
        if (progressBar != null) {
            progressBar.loadFail();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the order, mall-order or doctor screen reloads silently whatever the
        // resultCode, so the button reflects any new order or status.
        if (requestCode == PrescriptionDetailActivity.REQUEST_CODE_ORDER_SUBMIT
                || requestCode == PrescriptionDetailActivity.REQUEST_CODE_MALL_ORDER
                || requestCode == PrescriptionDetailActivity.REQUEST_CODE_DOCTOR_DETAIL
                ) {
            getDataFromServer(false);
        }
        // Results for prescription requests are passed to every fragment the manager holds, not
        // just the current content fragment.
        if (requestCode == PrescriptionDetailActivity.REQUEST_CODE_PRESCRIPTION) {
            //将返回值分发到Fragment中
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first load with the progress bar visible, then registers the receiver for
        // PRESCRIPTION_RECEIVE_ACTION.
        getDataFromServer(true);

        IntentFilter intentFilter = new IntentFilter(PRESCRIPTION_RECEIVE_ACTION);
        receiver = new PrescriptionReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,intentFilter);
        AnalyticsEvents.trackPrescriptionBrowse();
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where onCreate never got as far as creating the receiver.
        if(receiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onCheckSuccess(PrescriptionBean prescription, String msg) {
        presenter.showPrescriptionDetail(prescription,1);
    }

    @Override
    public void onCheckFailed(PrescriptionBean prescription, String msg, int status) {
        // Status 101 and 103 each open a PatientCheckUtils dialog for the prescription's archive.
        // Status 105 and 107 are treated as a passed check. Any other status does nothing.
        switch (status) {
            case 101:
                PatientCheckUtils.INSTANCE.showOutOfAmountDialog(this, prescription.getArchiveId());
                break;
            case 103:
                PatientCheckUtils.INSTANCE.showRxDrugDialog(this, prescription.getArchiveId());
                break;
            case 105:
            case 107:
                onCheckSuccess(prescription, msg);
                break;
        }
    }


    @Override
    public void showOrderStatus(PrescriptionBean prescription, @Nullable OrderStatusBean orderBean) {
        // The progress bar is marked as loaded even when the prescription is null, in which case
        // nothing else on screen changes.
        if (progressBar != null) {
            progressBar.loadSuccess();
        }
        if (prescription == null) {
            return;
        }
        this.prescription = prescription;
        this.prescriptionId = prescription.getId();
        // Type 1 gives 处方笺 and any other type gives 用药建议. A null or empty isDrugList together with
        // a non-empty notDrugList overrides both with 建议.
        String title = "处方笺";
        if (prescription.getPrescriptionType() != 1) {
            title = "用药建议";
        }
        if ((prescription.getIsDrugList() == null || prescription.getIsDrugList().size() == 0) &&
                prescription.getNotDrugList() != null &&
                prescription.getNotDrugList().size() != 0) {
            title = "建议";
        }
        titleBar.setTitle(title);
        // An existing order forces the compliance fragment even for a prescription that is not
        // type 1. In that branch updateStateTips gets true, which turns off the non-insurance
        // countdown.
        if (prescription.getPrescriptionType() == 1 || orderBean != null) {
            //完全处方症状或者已经有订单
            updateBottomButton(prescription, orderBean,true);
            updateStateTips(prescription,true);
            showComplianceFragment(prescription, orderBean);
        } else {
            //非完全处方且无订单
            showUnComplianceFragment(prescription);
            updateBottomButton(prescription, orderBean,false);
            updateStateTips(prescription,false);
        }

        // Shows the server's price for now; showCoupon may later replace it with the coupon total
        // or a locally computed sum.
        showPrice(prescription);
    }

    /**
     * 更新底部按钮
     *
     * @param prescription
     * @param orderBean
     */
    private void updateBottomButton(PrescriptionBean prescription, @Nullable OrderStatusBean orderBean,boolean compliance) {
        // Branches are checked in order: simple view, then insurance (smiFlag 1 and not
        // tumushukeSMIOnline), then tumushukeSMIOnline, then ordinary prescriptions. Each path
        // either hides the button or ends in one setBottomButton call.
        if (prescription != null) {
            if(simpleView){
                okTV.setVisibility(View.VISIBLE);
                bottomLL.setVisibility(View.GONE);
                okTV.setOnClickListener(this::onBackClick);
            }else{
                okTV.setVisibility(View.GONE);
                bottomLL.setVisibility(View.VISIBLE);
                mBtnConfirmPay.setVisibility(View.VISIBLE);
                // Insurance prescriptions with status 1 offer a pickup booking, but for jingtaiSMI
                // the click only shows a toast. Any other status links to the doctor.
                if(prescription.getSmiFlag() == 1 && !TextUtils.equals(prescription.getBizSubCode(), "tumushukeSMIOnline")){
                    if(prescription.getPrescriptionStatus() == 1){
                        if(TextUtils.equals(prescription.getBizSubCode(), "jingtaiSMI")){
                            // 不可以购买，仅提示
                            setBottomButton("预约取药", getResources().getColor(R.color.color_e56767), this::onGuangzhouClick);
                        }else {
                            // 预约取药
                            setBottomButton("预约取药", getResources().getColor(R.color.color_e56767), this::onPayClick);
                        }
                    }else{
                        // 联系医生
                        setBottomButton("联系医生", getResources().getColor(R.color.font_blue02), view -> navigateToDoctor(prescription.getDoctorId()));
                    }
                }else if(TextUtils.equals(prescription.getBizSubCode(), "tumushukeSMIOnline")){
                    int prescriptionStatus = prescription.getPrescriptionStatus();
                    int  rxStatus = prescription.getRxStatus();
                    // A status 1 prescription under review (rxStatus 10) gets a label with a null
                    // listener. Any other status 1 buys through commitPay, and every other status
                    // links to the doctor.
                    if(rxStatus == 10 && prescriptionStatus == 1){
                        // 审核中
                        setBottomButton("药师审核中", getResources().getColor(com.ralvonia.medicalinterrogationshell.R.color.font_blue02), null);
                    }else if(prescriptionStatus == 1){
                        // 待购买
                        setBottomButton("立即购买", getResources().getColor(R.color.color_e56767), this::onBuyNowClick);
                    }else{
                        // 联系医生
                        setBottomButton("联系医生", getResources().getColor(R.color.font_blue02),  view -> navigateToDoctor(prescription.getDoctorId()));
                    }

                }else{
                    // 普通处方
                    int prescriptionStatus = prescription.getPrescriptionStatus();
                    // Status 0 hides the button and returns early, before any label is set.
                    if(prescriptionStatus == 0){
                        mBtnConfirmPay.setVisibility(View.GONE);
                        return;
                    }
                    int  rxStatus = prescription.getRxStatus();
                    // Order matters here: status 6 and 5 are tested before rxStatus. So an expired
                    // prescription with rxStatus 2 still reaches updateApplyButton, but a status
                    // 11 prescription with rxStatus 2 shows the contact-doctor button instead of
                    // its order.
                    if(prescriptionStatus == 6){
                        // 联系医生
                        setBottomButton("联系医生", getResources().getColor(com.ralvonia.medicalinterrogationshell.R.color.font_blue02),  view -> navigateToDoctor(prescription.getDoctorId()));
                    }else if (prescriptionStatus == 5) {
                        // 已过期处方
                        updateApplyButton(prescription);
                    } else if(rxStatus == 2){
                        // 联系医生
                        setBottomButton("联系医生", getResources().getColor(R.color.font_blue02),  view -> navigateToDoctor(prescription.getDoctorId()));
                    }else if(rxStatus == 10 && prescriptionStatus == 1){
                        // 审核中
                        setBottomButton("药师审核中", getResources().getColor(com.ralvonia.medicalinterrogationshell.R.color.font_blue02), null);
                    }else if (prescriptionStatus == 11) {
                        // A cancelled order on a status 11 prescription falls back to the
                        // repurchase or renewal flow.
                        if(orderBean != null && orderBean.getIsCanceledOrder()){
                            updateApplyButton(prescription);
                        }else{
                            // orderBean may be null here; onOrderClick then shows a toast instead
                            // of opening the order.
                            setBottomButton("查看订单", getResources().getColor(R.color.color_e56767), v -> onOrderClick(orderBean, v));
                        }
                    } else if (prescriptionStatus == 2) {
                        // Status 2 uses the same apply flow as expired prescriptions. Anything not
                        // matched above, for example status 1 with rxStatus 0, gets the buy
                        // button.
                        updateApplyButton(prescription);
                    } else {
                        // 购买
                        setBottomButton("立即购买", getResources().getColor(R.color.color_e56767), this::onBuyClick);
                    }
                }
            }
        }
    }

    /**
     * Fills tvStateTips with a countdown, the prescription title, or a tip with a clickable
     * service phone, following the same branch split as updateBottomButton. It must run after
     * updateBottomButton, because the 已申请 branch reads the label that call just set.
     */
    private void updateStateTips(PrescriptionBean prescription, boolean hasOrder) {
        // 底部状态栏展示
        if(prescription.getSmiFlag() == 1 && !TextUtils.equals(prescription.getBizSubCode(), "tumushukeSMIOnline")){
            if(1 == this.prescription.getPrescriptionStatus()){
                // The countdown runs only when orderFlag is the string 1 and lastSecond is
                // positive. Its finish listener reloads silently, so the expired state replaces
                // the buy options.
                if (TextUtils.equals("1", prescription.getOrderFlag()) && prescription.getLastSecond() > 0) {
                    // 待购买状态
                    tvStateTips.setVisibility(View.VISIBLE);
                    tvStateTips.init("处方将于%s后过期，请及时预约取药。", prescription.getLastSecond(), 1);
                    tvStateTips.start(0);
                    tvStateTips.setOnCountDownListener(new CountdownTextView.OnCountDownListener() {
                        @Override
                        public void onTick() {

                        }

                        @Override
                        public void onFinish() {
                            getDataFromServer(false);
                        }
                    });
                }else{
                    tvStateTips.setVisibility(View.GONE);
                }
            }else{
                // 其他状态
                if(!TextUtils.isEmpty(this.prescription.getTitle())){
                    tvStateTips.setVisibility(View.VISIBLE);
                    tvStateTips.setText(this.prescription.getTitle());
                }else {
                    tvStateTips.setVisibility(View.GONE);
                }
            }

        }else {
            // For tumushukeSMIOnline the tip is only the title, hidden when the title is empty.
            if(TextUtils.equals(prescription.getBizSubCode(), "tumushukeSMIOnline")){
                tvStateTips.setVisibility(TextUtils.isEmpty(prescription.getTitle()) ? View.GONE : View.VISIBLE);
                tvStateTips.setText(prescription.getTitle());
            }else if (!hasOrder && TextUtils.equals("1", prescription.getOrderFlag()) && prescription.getLastSecond() > 0) {
                //显示时间等状态 -- 非医保
                tvStateTips.setVisibility(View.VISIBLE);
                tvStateTips.init("处方将于%s后过期，请及时购买", prescription.getLastSecond(), 1);
                tvStateTips.start(0);
                tvStateTips.setOnCountDownListener(new CountdownTextView.OnCountDownListener() {
                    @Override
                    public void onTick() {

                    }

                    @Override
                    public void onFinish() {
                        getDataFromServer(false);
                    }
                });
            } else{
                // Any countdown from an earlier load is detached before static text replaces it.
                if(tvStateTips != null){
                    tvStateTips.detach();
                }
                // This branch depends on the exact label that updateApplyButton sets, so changing
                // that label also removes the phone tip.
                if(TextUtils.equals("已申请",mBtnConfirmPay.getText().toString())){
                    tvStateTips.setVisibility(View.VISIBLE);
                    tvStateTips.setMovementMethod(LinkMovementMethod.getInstance());
                    // The string resource takes the service phone as its format argument, and
                    // buildPhoneLinkText then finds that same number in the result to place the
                    // link.
                    String tipsText = String.format(PrescriptionDetailActivity.this.getString(R.string.mi_had_apply_tips),TipKeys.getServicePhone());
                    tvStateTips.setText(buildPhoneLinkText(tipsText, new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            callPhone(TipKeys.getServicePhone());
                            // Makes the highlight drawn on the tapped span transparent.
                            tvStateTips.setHighlightColor(getResources().getColor(android.R.color.transparent));
                        }

                        @Override
                        public void updateDrawState(TextPaint paint) {
                            paint.setUnderlineText(false);
                        }
                    }));
                }else {
                    tvStateTips.setVisibility(TextUtils.isEmpty(prescription.getTitle()) ? View.GONE : View.VISIBLE);
                    tvStateTips.setText(prescription.getTitle());
                }
            }
        }
    }

    /**
     * 更新申请续方的按钮状态
     *
     * @param prescription
     */
    private void updateApplyButton(PrescriptionBean prescription) {
        // An rxDrug of the string 0 goes straight to repurchase, before applyStatus is checked.
        if (TextUtils.equals("0", prescription.getRxDrug())) {
            setBottomButton("再次购买", getResources().getColor(R.color.color_e56767), view -> repurchase(prescription.getPrescriptionCode()));
            return;
        }
        String apply = prescription.getApplyStatus();
        // applyStatus 0 allows a renewal request, and 1 shows a label with no listener. Any other
        // value, including null, links to the doctor.
        if (TextUtils.equals("0", apply)) {
            // For an expired prescription shown in the non-compliance fragment, the patient info
            // is made visible together with the renewal button.
            if (prescription.getPrescriptionStatus() == 5 && contentFragment != null && contentFragment instanceof PrescriptionUnComplianceFragment) {
                ((PrescriptionUnComplianceFragment) contentFragment).setPatientInfoShown(true);
            }
            setBottomButton("申请续方", getResources().getColor(R.color.mi_color_1e9bff), view -> applyContinue(prescription));
        } else if (TextUtils.equals("1", apply)) {
            // 已申请，按钮不响应
            setBottomButton("已申请", getResources().getColor(R.color.mi_color_1e9bff), null);
        } else {
            setBottomButton("联系医生", getResources().getColor(R.color.mi_color_1e9bff), view -> navigateToDoctor(prescription.getDoctorId()));
        }
    }

    /**
     * 申请续方
     */
    private void applyContinue(PrescriptionBean prescription) {
        // The renewal request goes ahead only when the content fragment reports a coupon as
        // available; otherwise the click does nothing. The later callbacks showPrescriptionStatus
        // and showPrescriptionCard lead on to startApplyContinue.
        if (contentFragment != null && contentFragment.isCouponAvailable()) {
            AnalyticsEvents.trackPrescriptionPage(PrescriptionDetailActivity.this, R.string.application_renewal_b, "申请续方");
            AnalyticsEvents.trackPrescriptionOperation("申请续方", getPrescriptionIdOrDefault(), getPrescriptionCodeOrDefault());
            presenter.showPrescription(prescription);
        }
    }

    /**
     * Every drug is wrapped in a DrugInfoDeliver, so an empty drug list leaves deliverList null.
     * The diagnosis is passed only when isDiagnosisHasChange is true. Status 5 is labelled 已过期 and
     * every other status 已使用, and the flag passed is the negation of drugAmountEditable.
     */
    private void startApplyContinue(PrescriptionBean prescription, int prescriptionType) {
        List<DrugInfoDeliver> deliverList = null;
        for (PrescriptionBean.DrugListBean drugListBean : prescription.getDrugList()) {
            if (deliverList == null) {
                deliverList = new ArrayList<>();
            }
            deliverList.add(new DrugInfoDeliver(drugListBean));
        }
        String diagnosis = null;
        if (prescription.isDiagnosisHasChange()) {
            diagnosis = prescription.getDiagnosis();
        }
        MiApplyContinueActivity.launch(this, prescription.getDoctorName(), prescriptionType,
                prescription.getPrescriptionStatus() == 5 ? "已过期" : "已使用",
                new ApplyContinueDeliver(prescription.getAgeStr(), prescription.getArchiveId(),
                        prescription.getDoctorId(), "", prescription.getCustomerId(),
                        prescription.getCustomerName(), String.valueOf(prescription.getSex()),
                        prescription.getPrescriptionCode(), diagnosis), deliverList,
                !(prescription.drugAmountEditable()),
                prescription.getHeadImg(), prescription.getId(),prescription.getPrescriptionCode());
    }

    /**
     * 显示非合规处方
     *
     * @param prescriptionDetailBean
     */
    private void showUnComplianceFragment(PrescriptionBean prescriptionDetailBean) {
        // contentFragment points at the new fragment before the transaction commits, so coupon
        // callbacks that arrive right away already reach it.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        PrescriptionUnComplianceFragment prescriptionUnComplianceFragment = new PrescriptionUnComplianceFragment();
        contentFragment = prescriptionUnComplianceFragment;
        // The drug list is submitted unless the prescription is status 1 with rxStatus 10 or 2. It
        // reads the prescription field, which showOrderStatus sets before this call.
        if (!(prescriptionDetailBean.getPrescriptionStatus() == 1 && (prescriptionDetailBean.getRxStatus() == 10 || prescriptionDetailBean.getRxStatus() == 2))) {
            presenter.submitDrugList(prescriptionId, getDrugInfoDeliverList(), false);
        }
        Bundle bundle = new Bundle();
        // PRESCRIPTION_TYPE is always 1 and the drug divider flag is always true for this
        // fragment; the patient is added only when one was passed in at launch.
        bundle.putInt("PRESCRIPTION_TYPE", 1);
        bundle.putParcelable("PRESCRIPTION_DETAIL", prescriptionDetailBean);
        bundle.putBoolean(EXTRA_SIMPLE_VIEW, simpleView);
        bundle.putBoolean(EXTRA_DIVIDER_DRUG, true);
        if(patientRecord != null){
            bundle.putParcelable("PATIENT_INFO",patientRecord);
        }
        prescriptionUnComplianceFragment.setArguments(bundle);
        beginTransaction.replace(R.id.fragmentContainer, prescriptionUnComplianceFragment);
        // commitAllowingStateLoss lets the swap run even when the data arrives after the activity
        // state was saved; the fragment is then not restored from that state.
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Reads the prescription field, so it must be set first; submitDrugList and the showCount
     * dialog check for this. Returns null rather than an empty list when there are no drugs, and
     * each entry holds the product id and the amount as a string, e.g. amount 2 becomes "2".
     */
    private List<DrugInfoDeliver> getDrugInfoDeliverList() {
        List<DrugInfoDeliver> deliverList = null;
        for (PrescriptionBean.DrugListBean drugListBean : prescription.getDrugList()) {
            if (deliverList == null) {
                deliverList = new ArrayList<>();
            }
            deliverList.add(new DrugInfoDeliver(drugListBean.getProductId(), String.valueOf(drugListBean.getAmount())));
        }
        return deliverList;
    }

    /**
     * 显示合规处方
     *
     * @param prescriptionDetailBean
     * @param orderBean
     */
    private void showComplianceFragment(PrescriptionBean prescriptionDetailBean, @Nullable OrderStatusBean orderBean) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        PrescriptionComplianceFragment complianceFragment = new PrescriptionComplianceFragment();
        contentFragment = complianceFragment;
        // Here the list is submitted only for status 1 when rxStatus is neither 10 nor 2, and with
        // null drugs. The non-compliance case is the opposite: it skips only that combination.
        if (prescriptionDetailBean.getPrescriptionStatus() == 1 && prescriptionDetailBean.getRxStatus() != 10 && prescriptionDetailBean.getRxStatus() != 2) {
            presenter.submitDrugList(prescriptionId, null, false);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("prescription_detail", prescriptionDetailBean);
        // orderBean may be null and is stored in the arguments as null.
        bundle.putParcelable("extra_orders_bean", orderBean);
        bundle.putBoolean(EXTRA_SIMPLE_VIEW, simpleView);
        if(patientRecord != null){
            bundle.putParcelable("PATIENT_INFO",patientRecord);
        }
        complianceFragment.setArguments(bundle);
        beginTransaction.replace(R.id.fragmentContainer, complianceFragment);
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Opens the visiting-person screen for a result using the loaded prescription's details, so
     * the prescription must already be loaded. Its result comes back under
     * REQUEST_CODE_ORDER_SUBMIT and reloads this screen.
     */
    public void startVisitingPerson(String prescriptionId) {
        MiVisitingPersonActivity.launchForResult(this,
                prescriptionId,
                prescription.getPrescriptionCode(),
                couponSn,
                prescription.getDoctorId(),
                prescription.getCustomerName(),
                prescription.getArchiveId(),
                prescription.getAgeStr(),
                String.valueOf(prescription.getSex()),
                String.valueOf(prescription.getSmiFlag()), REQUEST_CODE_ORDER_SUBMIT);
    }


    public void showPrice(PrescriptionBean prescriptionDetailBean) {
        // The price is always redrawn. The offline pickup hint and the zero left margin are
        // applied only for insurance prescriptions that are not tumushukeSMIOnline, and nothing in
        // this class hides the hint again once shown.
        mTvRmb.setText(PriceFormatter.buildPriceSpan(this,prescriptionDetailBean.getPrice(),"",false,false));
        if(prescriptionDetailBean.getSmiFlag() == 1 && !TextUtils.equals(prescription.getBizSubCode(), "tumushukeSMIOnline")){
            rmbHintTV.setVisibility(View.VISIBLE);
            rmbHintTV.setText("(线下取药，通过医保电子凭证支付)");
            ((ViewGroup.MarginLayoutParams) priceLL.getLayoutParams()).leftMargin = 0;
        }
    }

    @Override
    public void showCoupon(CalculateCouponBean couponBean, boolean simpleCanBuy) {
        if (couponBean != null && contentFragment != null) {
            if (prescription.getPrescriptionStatus() == 1) {
                // 可以购买
                if(!TextUtils.isEmpty(couponBean.getSubsidyPrice())){
                    // 有补贴价格
                    String subsidyText = String.format(getResources().getString(R.string.mi_subsidy_price), PriceFormatter.formatFenAsYuan(couponBean.getSubsidyPrice()));
                    LogUtils.i("补贴--" + subsidyText);
                    setBottomButton(buildTitleSpan(subsidyText), getResources().getColor(R.color.color_e56767), view -> handleCoupon(couponBean));
                }else {
                    if(simpleCanBuy){
                        setBottomButton("立即购买", getResources().getColor(R.color.color_e56767), this::onCommitClick);
                    }
                }
            }

            // A non-empty totalProductPrice replaces the stored price. Otherwise, when
            // simpleCanBuy is true, the price is summed locally from the drug list.
            if(!TextUtils.isEmpty(couponBean.getTotalProductPrice())){
                prescription.setPrice(couponBean.getTotalProductPrice());
                showPrice(prescription);
            } else {
                if(simpleCanBuy){
                    calculatePrice(prescription);
                }
            }

            contentFragment.applyCoupon(couponBean);
        }
    }

    /**
     * Shows characters 0 to 4 at 15sp in bold, leaves character 5 unstyled, and shows the rest at
     * 12sp. The title needs at least six characters for the second span's range to be valid.
     */
    private CharSequence buildTitleSpan(String title) {
        SpannableString spannableString = new SpannableString(title);
        AbsoluteSizeSpan largeSizeSpan = new AbsoluteSizeSpan(15, true);
        spannableString.setSpan(largeSizeSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan smallSizeSpan = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(smallSizeSpan, 6, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 处理支付流程和领券流程
     *
     * @param couponBean
     */
    private void handleCoupon(CalculateCouponBean couponBean) {
        // A non-empty sendActSn goes to presenter.showTip first; without one the purchase
        // continues straight to commitPay.
        AnalyticsEvents.trackPrescriptionOperation("领补贴购买（领券工具项目）", getPrescriptionIdOrDefault(), getPrescriptionCodeOrDefault());
        if (!TextUtils.isEmpty(couponBean.getSendActSn())) {
            presenter.showTip(couponBean.getSendActSn());
        } else {
            commitPay();
        }
    }

    @OnClick(R.id.mBtnConfirmPay)
    public void commitPay(){
        AnalyticsEvents.trackPrescriptionPage(this, R.string.buy_now_b, "立即购买");
        AnalyticsEvents.trackPrescriptionOperation("立即购买", getPrescriptionIdOrDefault(), getPrescriptionCodeOrDefault());
        contentFragment.updateCoupon(prescriptionId, false);
    }

    @Override
    public void repeatLoadData() {
        getDataFromServer(true);
    }

    @Override
    public void showCount(int businessCode) {
        // Only business code 20441006 is handled; any other code does nothing. Confirm retries
        // commitPay. Closing the dialog resubmits the drug list instead, sending the list and the
        // true flag only when a non-compliance fragment and a loaded prescription are present.
        if (businessCode == 20441006) {
            new MiConfirmDialog(mActivity, "原优惠券已被抢光，是否继续购买？", "取消下单", "继续下单") {
                @Override
                public void initViews(Bundle savedInstanceState) {
                    super.initViews(savedInstanceState);
                    // The dialog can be closed only through its buttons, so one of the two paths
                    // below always runs.
                    setCanceledOnTouchOutside(false);
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    PrescriptionDetailActivity.this.commitPay();
                }

                @Override
                public void closeDialog(Dialog dialog) {
                    super.closeDialog(dialog);
                    boolean isUnCompliance = PrescriptionDetailActivity.this.contentFragment instanceof PrescriptionUnComplianceFragment && PrescriptionDetailActivity.this.prescription != null;
                    PrescriptionDetailActivity.this.presenter.submitDrugList(PrescriptionDetailActivity.this.prescriptionId, isUnCompliance ? PrescriptionDetailActivity.this.getDrugInfoDeliverList() : null, isUnCompliance);
                }
            }.show();
        }
    }


    private void onBackClick(View v) {
        finish();
    }

    private void onGuangzhouClick(View v) {
        // Shows a toast only; nothing is bought from this button.
        ToastUtils.show(mActivity,"当前处方为广州复诊处方，请到微信公众号查看");
    }

    private void onPayClick(View v) {
        commitPay();
    }

    private void onBuyNowClick(View v) {
        commitPay();
    }

    private void onCommitClick(View v) {
        commitPay();
    }

    @Override
    public void showEmpty() {
        commitPay();
    }

    @Override
    public void showNotice(String notice) {
        contentFragment.updateCoupon(notice, true);
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    @Override
    public void showPrescriptionStatus(PrescriptionBean prescription, int prescriptionType) {
        startApplyContinue(prescription, prescriptionType);
    }

    @Override
    public void showPrescriptionCard(PrescriptionBean prescription, int prescriptionType, String msg) {
        // Only the confirm button continues to startApplyContinue; the other button just closes
        // the dialog.
        new MiConfirmDialog(this, "医生休息中，无法及时审批您的续方申请，是否确定继续提交续方申请？", "暂不申请", "继续申请") {
            @Override
            public void onConfirm(Dialog dialog) {
                startApplyContinue(prescription, prescriptionType);
                dialog.dismiss();
            }
        }.show();
    }

    @Override
    public void showWarning(String doctorId) {
        String message = getResources().getString(com.ralvonia.medicalinterrogationshell.R.string.mi_continue_disable_tips);
        new MiConfirmDialog(this, message, "取消", "去咨询医生") {
            @Override
            public void onConfirm(Dialog dialog) {
                DoctorDelivery delivery = DoctorDelivery.newBuilder().build();
                delivery.setDoctorId(doctorId);
                Intent intent = new Intent(PrescriptionDetailActivity.this, DoctorDetailActivity.class);
                intent.putExtra("DOCTOR_DELIVERY", delivery);
                getContext().startActivity(intent);
            }
        }.show();
    }

    @Override
    public void showHint(String doctorName) {
        ToastUtils.show(this, String.format("您好，%s医生暂不提供线上服务，请选择其他医生开具处方。", doctorName));
    }

    @Override
    public int getTitleResId() {
        return R.string.medicine_advice;
    }

    @Override
    public void refreshOrder() {

    }

    private void onOrderClick(OrderStatusBean orderBean, View v) {
        // Opens the mall order for orderBean's order code, or shows a toast when no order was
        // returned.
        if (orderBean != null) {
            openMallOrderDetail(orderBean.getOrdersCode(), orderBean.getStatusTips(), "" + orderBean.getStatus());
        } else {
            ToastUtils.show(this, "订单获取失败");
        }
    }



    /**
     * 拉起电话
     *
     * @param telPhone
     */
    private void callPhone(String telPhone) {
        // Asks for confirmation before dialling. ACTION_DIAL only fills in the number in the
        // dialer and does not place the call.
        new ConfirmDialog(this, "是否要拨打：" + telPhone + " ？", "取消", "呼叫") {
            @Override
            public void deleteItem(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telPhone));
                mContext.startActivity(intent);
            }
        }.show();
    }

    /**
     * 生成可以点击拨打的textview
     *
     * @param showContent  显示内容
     * @param clickableSpan 点击富文本
     * @return
     */
    private SpannableString buildPhoneLinkText(String showContent, ClickableSpan clickableSpan) {
        // Gives the text before the phone number one colour and the number another, and makes only
        // the number clickable; text after the number keeps the view's default colour. The phone
        // number must appear in showContent for the ranges to be valid.
        String content = TipKeys.getServicePhone();
        int start = showContent.indexOf(content);
        int end = start + content.length();
        SpannableString spBothSide = new SpannableString(showContent);
        spBothSide.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mi_color_e56767)), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spBothSide.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_blue02)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spBothSide.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spBothSide;
    }

    private void onBuyClick(View v) {
        commitPay();
    }

    /**
     * 重新购买
     */
    private void repurchase(String prescriptionCode) {
        AnalyticsEvents.trackPrescriptionPage(this, R.string.buy_agin_b, "处方详情页");
        AnalyticsEvents.trackPrescriptionOperation("再次购买", getPrescriptionIdOrDefault(), getPrescriptionCodeOrDefault());
        presenter.showMessage(prescriptionCode);
    }

    private void openMallOrderDetail(String orderCode, String statusTips, String orderStatus) {
        // Opens the route for a result, so the REQUEST_CODE_MALL_ORDER return triggers a silent
        // reload.
        ARouter.getInstance().build("/mall/MallOrderDetails")
                .withString("orderId", orderCode)
                .navigation(this, REQUEST_CODE_MALL_ORDER);
    }


    public void setBottomButton(CharSequence charSequence, int bg, @Nullable View.OnClickListener onClickListener) {
        // The null check covers calls made before the views are bound. bg is a resolved colour
        // value, as getColor returns, not a resource id. A null listener removes the action, so
        // the label is display-only.
        if (mBtnConfirmPay == null) {
            return;
        }
        mBtnConfirmPay.setText(charSequence);
        mBtnConfirmPay.setBackgroundColor(bg);
        mBtnConfirmPay.setOnClickListener(onClickListener);
    }


    public void calculatePrice(PrescriptionBean prescriptionDetailBean) {
        // Sums sale price times amount over the drug list with BigDecimal. For example, 12.50 × 2
        // plus 3.00 × 1 gives 28.00. The sum is written into the prescription's price and shown;
        // an empty or null list gives 0.00.
        if (prescriptionDetailBean != null) {
            // 算出总价
            BigDecimal price = new BigDecimal("0.00");
            if (prescriptionDetailBean.getDrugList() != null && prescriptionDetailBean.getDrugList().size() > 0) {
                for (PrescriptionBean.DrugListBean drugBean : prescriptionDetailBean.getDrugList()) {
                    BigDecimal drugPrice = new BigDecimal(MiPrescriptionUtils.getSalePrice(drugBean));
                    BigDecimal amount = new BigDecimal(drugBean.getAmount());
                    BigDecimal sum = drugPrice.multiply(amount);
                    price = price.add(sum);
                    LogUtils.e(drugBean.getProductName() + "===" + drugBean.getAmount());
                }
            }
            prescriptionDetailBean.setPrice(price.toString());
            LogUtils.e("总数量====" + price.toString());
            showPrice(prescriptionDetailBean);
        }
    }

    /**
     * 提交订单，医保处方与普通处方跳转不同的下单页
     */
    public void submitOrder(String prescriptionId) {
        // Requires a loaded prescription. Insurance prescriptions go to one of two insurance order
        // screens, chosen by bizSubCode, with the id as given. Ordinary ones go to
        // OrderSubmitActivity, take the loaded id when the argument is empty, and also carry
        // couponSn. Both start for REQUEST_CODE_ORDER_SUBMIT, so returning reloads this screen.
        if (1 == this.prescription.getSmiFlag()) {
            Intent intent = new Intent();
            if (TextUtils.equals(this.prescription.getBizSubCode(), "tumushukeSMIOnline")) {
                intent.setClass(this, MiMedicalInsuranceXJOnlineOrderSubmitActivity.class);
            } else {
                intent.setClass(this, MiMedicalInsuranceOrderSubmitActivity.class);
            }
            intent.putExtra("extra_prescription_id", prescriptionId);
            intent.putExtra("extra_doctor_id", this.prescription.getDoctorId());
            intent.putExtra("extra_consumer_name", this.prescription.getCustomerName());
            startActivityForResult(intent, REQUEST_CODE_ORDER_SUBMIT);
        } else {
            Intent intent = new Intent(this, OrderSubmitActivity.class);
            if (TextUtils.isEmpty(prescriptionId) && this.prescription != null) {
                prescriptionId = this.prescription.getId();
            }
            intent.putExtra(EXTRA_PRESCRIPTION_ID, prescriptionId);
            intent.putExtra("EXTRA_COUPONSN", couponSn);
            intent.putExtra("extra_doctor_id", this.prescription.getDoctorId());
            intent.putExtra("extra_prescription_patient_name", this.prescription.getCustomerName());
            startActivityForResult(intent, REQUEST_CODE_ORDER_SUBMIT);
        }
    }

    public void submitDrugList(boolean flag) {
        // Sends the drug list only when a non-compliance fragment and a loaded prescription are
        // present, otherwise null; flag is passed through unchanged.
        boolean isUnCompliance = contentFragment instanceof PrescriptionUnComplianceFragment && prescription != null;
        presenter.submitDrugList(prescriptionId, isUnCompliance ? getDrugInfoDeliverList() : null, flag);
    }

    /**
     * Returns the launch value until the server prescription arrives, then the server's value; the
     * id getter below follows the same rule.
     */
    public String getPrescriptionCodeOrDefault() {
        return prescription == null ? prescriptionCode : prescription.getPrescriptionCode();
    }

    public String getPrescriptionIdOrDefault() {
        return prescription == null ? prescriptionId : prescription.getId();
    }

    public String getSubmitButtonText() {
        // Reads back the label setBottomButton last set.
        return mBtnConfirmPay.getText().toString();
    }

	private void navigateToDoctor(String doctorId) {
        // Every contact-doctor path sends this same tracking label. The doctor screen is started
        // for a result, so returning from it reloads the prescription.
        AnalyticsEvents.trackPrescriptionOperation("联系医生（景泰医保）", getPrescriptionIdOrDefault(), getPrescriptionCodeOrDefault());
        DoctorDelivery doctorDelivery = DoctorDelivery.newBuilder().build();
        doctorDelivery.setDoctorId(doctorId);
        Intent intent = new Intent(PrescriptionDetailActivity.this, DoctorDetailActivity.class);
        intent.putExtra("DOCTOR_DELIVERY", doctorDelivery);
        startActivityForResult(intent, REQUEST_CODE_DOCTOR_DETAIL);
	}

    private void showInvalidDialog() {
        // Confirm goes to navigateToDoctor, which reads the prescription field, so the
        // prescription must already be loaded.
        new MiConfirmDialog(this, "处方已作废，无法继续购买，如需继续购药请您联系医生", "返回", "联系医生") {
            @Override
            public void onConfirm(Dialog dialog) {
                navigateToDoctor(PrescriptionDetailActivity.this.prescription.getDoctorId());
            }
        }.show();
    }

    private void showObtainedDialog() {
        // Continue only dismisses the dialog.
        new ObtainedDialog(this) {
            @Override
            public void onContinue(Dialog dialog) {
                dialog.dismiss();
            }
        }.show();
    }

}
