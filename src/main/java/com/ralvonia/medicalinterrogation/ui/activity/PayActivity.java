/*
 * Screen for paying an inquiry fee: it reads the inquiry, doctor and amount from the intent, loads
 * pay types, coupon data and pay detail through AskPayPresenter, and lets the user pick Alipay or
 * WeChat Pay and a coupon. A pay tap captures the chosen type, reloads the pay detail with type 2,
 * checks whether the fee changed, then either pays directly or applies the selected coupon first
 * and pays whatever remains. showOrderPay and payWithOrderString hand the resulting order to the
 * WeChat or Alipay helper. The fields payType, payAskCoupon, isNoCouponUsed and isFreeAsk carry
 * state between these callbacks. A zero remaining amount skips payment and asks
 * ConversationListPresenter for conversation details, and openDetailPage then opens the doctor
 * conversation and closes this screen.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.AskPayDetail;
import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;
import com.ralvonia.medicalinterrogation.entity.CouponSelectUse;
import com.ralvonia.medicalinterrogation.entity.PayAskCoupon;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.MyDoctorInfo;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.dialog.CouponBottomDialog;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.medicalinterrogation.ui.view.CountdownTextView;
import com.jk.mall.model.MallPayType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ActivityManagerUtils;
import app.util.ToastUtils;

import com.jakewharton.rxbinding.view.RxView;
import app.interrogation.contract.ConversationContract;
import app.interrogation.contract.PaymentContract;
import app.interrogation.presenter.ConversationListPresenter;
import app.interrogation.presenter.AskPayPresenter;
import app.analytics.AnalyticsEvents;
import app.analytics.FormatUtils;
import com.jk.mall.utils.PayUtils;
import app.interrogation.nav.ChatNavigator;
import app.pay.manager.AlipayPay;
import app.pay.manager.WxPayHelper;
import app.pay.callback.PayResultListener;
import app.account.AccountService;
import app.context.ContextManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves three roles: payment view for AskPayPresenter, conversation view for the
 * ConversationListPresenter created in requestDoctorInfo, and listener for the coupon bottom
 * dialog.
 */
public class PayActivity extends MiBaseActivity<AskPayPresenter> implements PaymentContract.PaymentView, ConversationContract.ConversationView, CouponBottomDialog.OnCouponSelectedListener {

    public static final String EXTRA_PAY_MONEY = "payMoney";
    public static final String EXTRA_DOCTOR_ID = "doctorId";
    public static final String EXTRA_PARENT_DEPARTMENT_ID = "parentDepartmentId";
    public static final String EXTRA_ASK_ID = "askId";

    /**
     * Kept private, so only startPayActivity writes it; initData falls back to 1 when it is
     * missing.
     */
    private static final String EXTRA_ASK_TYPE = "extra_ask_type";

    @BindView(5788)
    public TextView gotoPayTV;

    @BindView(6026)
    public LinearLayout mLlPay;

    @BindView(7000)
    public TextView mTvPayMoney;

    @BindView(6924)
    public TextView mTvAskCouponStatus;

    @BindView(6595)
    public RelativeLayout rlTotalPay;



    @BindView(6587)
    public RelativeLayout rlAskCoupon;

    @BindView(6430)
    public View payTypeSeparateLine;

    @BindView(6019)
    public LinearLayout llDesc;

    @BindView(5318)
    public View aliPayView;
    @BindView(6494)
    public RadioButton mRbAliPayChoice;

    @BindView(7087)
    public View weChatPayView;
    @BindView(6495)
    public RadioButton mRbWxPayChoice;

    @BindView(5549)
    public CountdownTextView countdownTV;

    @BindView(7038)
    public TextView mTvTotalMoney;

    /**
     * Set to true by a successful SDK payment or by markFreeAsk; openDetailPage passes it as the
     * third argument to openDoctorConversation.
     */
    private boolean isFreeAsk = false;
    /**
     * True after the user chooses no coupon in the dialog; payAskFee then pays the full payMoney,
     * and updateCouponView shows the no-subsidy text.
     */
    private boolean isNoCouponUsed = false;
    /**
     * Starts true so the first onResume skips the reload that initViews already started; onResume
     * then clears it, so every later resume reloads the pay detail with type 1.
     */
    private boolean hasResumed = true;

    private String totalMoney;
    private String doctorId;
    private String askId;
    private String parentDepartmentId;
    private int askType;

    private ConversationListPresenter doctorPresenter;
    /**
     * Captured from the checked radio button at pay-tap time, so payWithType uses the choice made
     * at that moment.
     */
    private MallPayType payType;
    /**
     * Latest coupon info from showPayCoupon; showCouponSelect clears its list and coupon number
     * after a coupon has been applied.
     */
    private PayAskCoupon payAskCoupon;
    private CouponBottomDialog couponDialog;

    @Override
    public int getLayout() {
        // These base-class flags are set here because getLayout runs before the view is built.
        showProgressBar = true;
        statusBarPadding = false;
        return R.layout.activity_pay;
    }

    @Override
    public void initData() {
        super.initData();

        totalMoney = getIntent().getStringExtra(EXTRA_PAY_MONEY);
        doctorId = getIntent().getStringExtra(EXTRA_DOCTOR_ID);
        askId = getIntent().getStringExtra(EXTRA_ASK_ID);
        parentDepartmentId = getIntent().getStringExtra(EXTRA_PARENT_DEPARTMENT_ID);
        askType = getIntent().getIntExtra(EXTRA_ASK_TYPE, 1);

    }

    @Override
    public void initViews() {
        super.initViews();

        // totalMoney comes straight from the intent extra and is only displayed; the amount
        // actually paid comes from payAskCoupon or CouponSelectUse.
        mTvTotalMoney.setText(FormatUtils.formatPriceYuan(totalMoney));
        titleBar.setTitle(R.string.mi_buy_service);
        titleBar.setOnReturnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                back();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The click subscription must exist before loading starts, so a pay tap is handled as soon
        // as the page is usable.
        initListener();
        loadAskPayDetail();
        // A retry from the progress bar repeats the same page-data request.
        progressBar.setRepeatLoadDataListener(() -> loadAskPayDetail());
    }

    @OnClick(6587)
    public void onClickAskCoupon(View view) {
        AnalyticsEvents.trackBuyServicePage(this,R.string.inquiry_coupon_b,"问诊券");
        couponDialog = new CouponBottomDialog(PayActivity.this, CouponBottomDialog.CouponSource.ASK);
        couponDialog.setSelectListener(PayActivity.this);
        // The list stays null until showPayCoupon has stored coupon data.
        couponDialog.couponList = payAskCoupon == null ? null : payAskCoupon.getUsableList();
        // No coupon is highlighted when the user has opted out or when no coupon data has arrived
        // yet.
        if (isNoCouponUsed) {
            //不使用优惠券
            couponDialog.selectedId = "";
        } else {
            if (payAskCoupon != null) {
                couponDialog.selectedId = payAskCoupon.getCouponSn();
            } else {
                couponDialog.selectedId = "";
            }
        }
        couponDialog.show();
    }

    @OnClick(5318)
    public void onClickAli(View view) {
        AnalyticsEvents.trackBuyServicePage(this,R.string.ali_pay_b,"支付宝支付");
        // isChecked is true only if Alipay was not yet selected; tapping the option that is
        // already selected returns early, so exactly one of the two radios stays checked.
        boolean isChecked = !mRbAliPayChoice.isChecked();
        if (!isChecked) return;
        mRbAliPayChoice.setChecked(isChecked);
        mRbWxPayChoice.setChecked(!isChecked);
    }

    @OnClick(7087)
    public void onClickWx(View view) {
        AnalyticsEvents.trackBuyServicePage(this,R.string.wechat_pay_b,"微信支付");
        boolean isChecked = !mRbWxPayChoice.isChecked();
        if (!isChecked) return;
        mRbWxPayChoice.setChecked(isChecked);
        mRbAliPayChoice.setChecked(!isChecked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // doctorPresenter exists only once requestDoctorInfo has run.
        if (doctorPresenter != null) {
            doctorPresenter.detach();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasResumed) {
            // Type 1 refreshes only the countdown; the fee check in showAskPayDetail runs only for
            // type 2.
            presenter.loadPayDetail(askId, 1);
        }
        hasResumed = false;
    }

    private void loadAskPayDetail() {
        // The progress bar is ended by viewGetPayTypeSuccess on success or by showPayTypeError on
        // failure.
        progressBar.startLoading();
        presenter.loadPayPageData(doctorId, askId, "1", parentDepartmentId, "", askType);
    }

    /**
     * 问诊倒计时
     *
     * @param remainAskTime  剩余时间
     * @param patientTipText 提示文案，其中 ${time} 会替换为剩余时间
     */
    private void updateCountdown(String remainAskTime, String patientTipText) {
        // With no tip the countdown is hidden; with a tip but no remaining time the raw tip is
        // shown; only when both are present is the time parsed and counted down.
        if (TextUtils.isEmpty(patientTipText) || TextUtils.isEmpty(remainAskTime)) {
            if (!TextUtils.isEmpty(patientTipText)) {
                countdownTV.setVisibility(View.VISIBLE);
                countdownTV.setText(patientTipText);
            } else {
                countdownTV.setVisibility(View.GONE);
            }
        } else {
            try {
                // A non-numeric time throws here; the empty catch below leaves the countdown as it
                // was.
                long askTime = Long.parseLong(remainAskTime);
                if (askTime <= 0) {
                    // An expired or zero time shows a static tip with the placeholder replaced by
                    // "00".
                    patientTipText = patientTipText.replace("${time}", "00");
                    countdownTV.setVisibility(View.VISIBLE);
                    countdownTV.setText(patientTipText);
                } else {
                    if (countdownTV != null) {
                        // This runs on every reload, so the view is detached before init receives
                        // the new remaining time.
                        countdownTV.detach();
                        // Turning the placeholder into %s lets String.format fill it; for example
                        // "wait ${time}" becomes "wait %s" and is then formatted with
                        // second2TimeSecondCN(askTime).
                        patientTipText = patientTipText.replace("${time}", "%s");
                        countdownTV.setVisibility(View.VISIBLE);
                        // The first text is set at once so the tip shows before the countdown's
                        // first tick.
                        countdownTV.setText(String.format(patientTipText, countdownTV.second2TimeSecondCN(askTime)));
                        countdownTV.init(patientTipText, askTime, 101);
                        countdownTV.start(0);
                        countdownTV.setOnCountDownListener(new CountdownTextView.OnCountDownListener() {
                            @Override
                            public void onTick() {
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    private void initListener() {
        // throttleFirst lets only the first click in each one-second window through; taps at 0.0
        // s, 0.4 s and 1.2 s start payment at 0.0 s and 1.2 s only.
        RxView.clicks(gotoPayTV)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(this::onPayClicked);
    }

    private void onPayClicked(Void v) {
        startImmediatePay();
    }

    /**
     * Only checks for a pay type and requests fresh pay detail; the payment itself starts later,
     * in checkFeeChanged.
     */
    public void startImmediatePay()
    {
        AnalyticsEvents.trackBuyServicePage(this,R.string.immediate_payment_b,"立即支付");
        // Stored in the field because payWithType reads it after the asynchronous detail and
        // coupon replies.
        payType = getPayType();
        if (payType == null) {
            showToast("请选择支付方式");
            return;
        }

        // With an empty askId nothing further happens. Otherwise the reply arrives in
        // showAskPayDetail with type 2.
        if (!TextUtils.isEmpty(askId)) {
            presenter.loadPayDetail(askId, 2);
        }
    }

    @Override
    public void showPayTypeError(String errorMsg) {
        progressBar.loadFail(errorMsg);
    }

    @Override
    public AskPayPresenter getPresenter() {
        return new AskPayPresenter(this);
    }

    /**
     * 获取支付方式成功
     */
    @Override
    public void viewGetPayTypeSuccess(List<MallPayType> typeList) {
        progressBar.loadSuccess();
        // With an empty list both options keep their layout visibility and neither radio gets a
        // tag.
        if (typeList == null || typeList.isEmpty()) {
            return;
        }
        // Counts recognised types so the separator shows only when both options do; [ALI, WX]
        // gives 2 and a visible line, while [ALI, other] gives 1 and no line.
        int count = 0;
        //支付方式
        for (MallPayType payType : typeList) {
            if (payType == null) {
                continue;
            }
            //支付宝
            if (PayUtils.PAY_TYPE_ALI.equals(payType.getPayType())) {
                count += 1;
                aliPayView.setVisibility(View.VISIBLE);
                // The tag holds the MallPayType object so getPayType can return it later.
                mRbAliPayChoice.setTag(payType);
            } else if (PayUtils.PAY_TYPE_WX.equals(payType.getPayType())) {
                count += 1;
                weChatPayView.setVisibility(View.VISIBLE);
                mRbWxPayChoice.setTag(payType);
            }
        }
        payTypeSeparateLine.setVisibility(count == 2 ? View.VISIBLE : View.GONE);
        // This refers to the field, because the loop variable of the same name is out of scope
        // here; a default is chosen only before the first pay tap. The first list entry decides,
        // and if it is null or of another type nothing is checked.
        if (payType == null) {
            MallPayType defPayType = typeList.get(0);
            if (defPayType != null) {
                if (PayUtils.PAY_TYPE_ALI.equals(defPayType.getPayType())) {
                    mRbAliPayChoice.setChecked(true);
                    mRbWxPayChoice.setChecked(false);
                } else if (PayUtils.PAY_TYPE_WX.equals(defPayType.getPayType())) {
                    mRbAliPayChoice.setChecked(false);
                    mRbWxPayChoice.setChecked(true);
                }
            }
        }
    }


    @Override
    public void showOrderPay(OrderPayBean data) {
        // The same listener is used for the Alipay path, so both SDKs report back through
        // createPayResultListener.
        new WxPayHelper(mActivity).pay(data, createPayResultListener());
    }

    @Override
    public void payWithOrderString(String orderInfo) {
        if (mActivity != null) {
            AlipayPay.pay(mActivity, orderInfo, createPayResultListener());
        }
    }

    /**
     * 请求医生信息
     */
    private void requestDoctorInfo() {
        if (doctorPresenter == null) {
            doctorPresenter = new ConversationListPresenter(PayActivity.this);
        }
        // The presenter is created once and reused, so repeated calls from the error callbacks do
        // not build new presenters.
        doctorPresenter.loadConversationDetails(doctorId, AccountService.getInstance2().getUserInfo().getUserid(), null);
    }

    @Override
    public void openChatPage(JKIMUIConversation conversation) {
        try {
            // The class is looked up by name; if it cannot be found or finished, the exception is
            // ignored and navigation goes ahead.
            Class<?> clazz = Class.forName("com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity");
            ActivityManagerUtils.getInstance().finishActivity(clazz);
        } catch (Exception e) {
        }
        // Opens the doctor detail for the conversation's target and closes this payment screen.
        ChatNavigator.openDoctorDetail(DoctorDelivery.newBuilder().doctorId(conversation.getTargetId()).build());
        finish();
    }

    @Override
    public void showCancelError(String msg) {
        // Shows the same message as showOrderUnavailable and then reloads the doctor's
        // conversation state.
        showToast(getString(R.string.mi_doctor_have_visit));
        requestDoctorInfo();
    }

    @Override
    public void showOrderUnavailable() {
        showToast(getString(R.string.mi_doctor_have_visit));
        requestDoctorInfo();
    }

    @Override
    public void showOrderProcessed(int status) {
        // Only status 2 adds the status-changed toast; every status still reloads the doctor info.
        if (status == 2) {
            showToast("问诊状态发生变更！");
        }
        requestDoctorInfo();
    }

    @Override
    public void onDoctorsLoaded(List<MyDoctorInfo> myDoctorInfos) {

    }

    @Override
    public void openDetailPage(DoctorInfo doctorInfo, InterrogationInfo interrogationInfo, JKIMUIConversation conversation) {

        if (doctorInfo == null || interrogationInfo == null) {
            showToast("信息错误");
            return;
        }
        // Both branches open the conversation and finish; isFreeAsk changes only the third
        // argument.
        if (isFreeAsk) {
            ChatNavigator.openDoctorConversation(doctorInfo, interrogationInfo, true, false);
            finish();
        } else {
            ChatNavigator.openDoctorConversation(doctorInfo, interrogationInfo, false, false);
            finish();
        }
    }

    @Override
    public void onConversationLoaded(JKIMUIConversation conversation) {

    }

    @Override
    public void onLoadError(String message) {

    }

    public void onDoctorStatusChanged(DoctorInfo doctorInfo, InterrogationInfo interrogationInfo, JKIMUIConversation conversation) {

    }

    /**
     * 返回时提示用户是否放弃支付
     */
    private void back() {
        // onConfirm only dismisses, so the user stays here; closeDialog opens the problem details
        // for askId and finishes this screen.
        new MiConfirmDialog(this, "您的订单已生成，请在15分钟内完成支付，否则系统将自动取消订单，是否确认放弃支付？",
                "放弃支付",
                "继续支付") {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void closeDialog(Dialog dialog) {
                dialog.dismiss();
                openProblemDetails();
                PayActivity.this.finish();
            }
        }.show();
    }

    private void openProblemDetails() {
        MiProblemDetailsActivity.start(PayActivity.this, askId, null);
    }

    @Override
    public void openDraftChat(String id) {
        // The base-class mActivity may be null, and in that case no screen is opened.
        Activity activity = this.mActivity;
        if (activity == null) {
            return;
        }
        MiProblemDetailsActivity.start(activity, id, null);
    }

    /**
     * 问诊券信息加载完成
     *
     * @param couponBean 问诊券信息
     */
    @Override
    public void showPayCoupon(PayAskCoupon couponBean) {
        // Stored before the view update, so later taps on the coupon row and payAskFee see the new
        // data.
        payAskCoupon = couponBean;
        updateCouponView(couponBean);
    }

    /**
     * 选择优惠券后重新获取问诊券信息
     *
     * @param isUseCoupon       是否使用优惠券
     * @param couponSn          选中的优惠券编号
     * @param selectCouponMoney 选中优惠券的金额
     */
    @Override
    public void onCouponSelected(boolean isUseCoupon, String couponSn, String selectCouponMoney) {
        // The flag is updated before the request, so any view update that follows reads the new
        // choice.
        if (isUseCoupon) {
            isNoCouponUsed = false;
            presenter.requestAskCoupon(doctorId, askId, "0", parentDepartmentId, couponSn, askType);
        } else {
            isNoCouponUsed = true;
            presenter.requestAskCoupon(doctorId, askId, "0", parentDepartmentId, "", askType);
        }
    }


    /**
     * 使用选中优惠券后的结果：仍需支付则发起支付，否则直接进入问诊
     */
    @Override
    public void showCouponSelect(CouponSelectUse selectUse) {
        // A positive amount means the coupon has been applied but a balance is still due. For
        // example, a payMoney of 0 skips payment through markFreeAsk.
        if (selectUse.getPayMoney() > 0) {
            if (payAskCoupon != null) {
                // Clearing the list and coupon number makes a later payAskFee pay directly instead
                // of applying the coupon again; with an empty list updateCouponView also removes
                // the arrow and disables the row.
                payAskCoupon.setUsableList(new ArrayList<CouponInfoBean>());
                payAskCoupon.setCouponSn(null);
                updateCouponView(payAskCoupon);
            }
            payWithType(String.valueOf(selectUse.getPayMoney()));
        } else {
            markFreeAsk();
        }
    }

    /**
     * Pays the amount in payAskCoupon, unless a coupon is selected. In that case the coupon is
     * applied first and the result arrives in showCouponSelect. Nothing happens while
     * payAskCoupon is null.
     */
    private void payAskFee() {
        //不使用优惠券
        if (isNoCouponUsed) {
            if (payAskCoupon != null) {
                payWithType(String.valueOf(payAskCoupon.getPayMoney()));
            }
        } else {
            // A null or empty coupon number falls through to a direct payment of payMoney.
            if (payAskCoupon == null || TextUtils.isEmpty(payAskCoupon.getCouponSn())) {
                if (payAskCoupon != null) {
                    payWithType(String.valueOf(payAskCoupon.getPayMoney()));
                }
            } else {
                //已选优惠券，先使用优惠券
                presenter.loadSelectedCoupon(askId, payAskCoupon.getCouponSn(), doctorId, parentDepartmentId);
            }
        }
    }


    
    private void payWithType(String money) {
        if (payType == null) {
            showToast("请选择支付方式");
            return;
        }

        // Alipay goes through payForAsk and WeChat through payWithType; any other pay type sends
        // no request.
        if (PayUtils.PAY_TYPE_ALI.equals(payType.getPayType())) {
            presenter.payForAsk(askId, money, payType);
        } else if (PayUtils.PAY_TYPE_WX.equals(payType.getPayType())) {
            presenter.payWithType(askId, money, payType);
        }
    }
    

    @NonNull
    private PayResultListener createPayResultListener() {
        // The SDK callbacks change no views here; failures and cancellations toast through the
        // application context.
        return new PayResultListener() {
            @Override
            public void onSuccess() {
                // Marks the inquiry as paid for the conversation later opened by
                // openDetailPage.
                isFreeAsk = true;
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

                ToastUtils.show(ContextManager.getContext(), "支付失败");
            }

            @Override
            public void onCancel(String errorCode, String errorMsg) {
                ToastUtils.show(ContextManager.getContext(), "支付取消");
            }

            // The processing state is ignored, so no toast or flag change happens.
            @Override
            public void onProcessing() {
            }
        };
    }

    private void markFreeAsk() {
        // With nothing to pay, the flag is set before the doctor info is requested, so the
        // conversation opens as paid.
        isFreeAsk = true;
        requestDoctorInfo();
    }

    /**
     * 更新问诊倒计时
     *
     * @param detail 问诊支付信息
     */
    @Override
    public void showAskPayDetail(AskPayDetail detail) {
        if (detail != null) {
            // This overload only refreshes the countdown and never runs the fee check.
            updateCountdown(detail.getRemainAskTime(), detail.getPatientTip());

        }
    }

    @Override
    public void onAskCancelled() {
        showToast("订单取消成功！");
        openProblemDetails();
        finish();
    }

    @Override
    public void showOrderInvalid() {
        showToast("问诊已取消，请重新提交！");
        openProblemDetails();
        finish();
    }

    private void showToast(String msg) {
        // If showing the toast on mActivity throws, the same message is shown with the application
        // context.
        try {
            ToastUtils.show(mActivity, msg);
        } catch (Exception e) {
            ToastUtils.show(ContextManager.getContext(), msg);
        }
    }

    private MallPayType getPayType() {
        // Alipay is checked first, so it wins if both radios are checked; the result is null if
        // the checked radio never received a tag.
        if (mRbAliPayChoice.isChecked()) {
          return  (MallPayType) mRbAliPayChoice.getTag();
        } else if (mRbWxPayChoice.isChecked()) {
           return (MallPayType) mRbWxPayChoice.getTag();
        } else {
            return null;
        }

    }

    /**
     * 检查问诊费是否变动：未变动直接支付，变动则提示用户继续支付或取消订单
     *
     * @param askDetail 问诊支付信息
     */
    private void checkFeeChanged(AskPayDetail askDetail) {
        if (askDetail == null) return;
        // TextUtils.equals is null-safe and treats two nulls as equal, so a missing pair of fees
        // goes straight to payment.
        if (TextUtils.equals(askDetail.getAskFee(), askDetail.getRealAskFee())) {

            payAskFee();

        } else {
            // Both fees are converted with centsToYuan, so the detail reports them in cents.
            String message = String.format("医生问诊费由%s元变更为%s元，是否取消当前订单重新提交？", FormatUtils.centsToYuan(askDetail.getAskFee()), FormatUtils.centsToYuan(askDetail.getRealAskFee()));
            new MiConfirmDialog(PayActivity.this, message, "继续支付", "取消订单") {
                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    // onConfirm cancels the inquiry order instead of paying; onAskCancelled
                    // handles the success.
                    presenter.cancelAskOrder(doctorId);

                }

                @Override
                public void closeDialog(Dialog dialog) {
                    dialog.dismiss();
                    // closeDialog goes on with payment of the amount held in payAskCoupon.
                    payAskFee();
                }
            }.show();
        }
    }

    /**
     * 问诊支付信息加载完成
     *
     * @param detail 问诊支付信息
     * @param type   为 2 时表示点击立即支付后的加载
     */
    @Override
    public void showAskPayDetail(AskPayDetail detail, int type) {
        if(detail!=null)
        {
            updateCountdown(detail.getRemainAskTime(), detail.getPatientTip());
            // Type 2 marks the reply to a pay tap, which is the only case that leads to payment.
            boolean flag2=type==2;
            if(flag2) {//点击立即支付后，检查问诊费是否变动
                checkFeeChanged(detail);
            }
        }
    }

    private void updateCouponView(PayAskCoupon coupon) {
        // The opt-out state takes priority over any coupon data and keeps the row clickable so
        // another coupon can be chosen; the right-hand arrow is left as it was.
        if (isNoCouponUsed) {
            //不使用问诊补贴
            mTvAskCouponStatus.setText("不使用问诊补贴");
            mTvAskCouponStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.mi_color_99));
            rlAskCoupon.setClickable(true);
        } else if (coupon != null) {
            List<CouponInfoBean> usableList = coupon.getUsableList();
            if (usableList != null && usableList.size() > 0) {
                //可用优惠券，显示右箭头
                Drawable arrowDrawable = ContextCompat.getDrawable(mActivity, R.mipmap.btn_arrow);
                // getCompoundDrawables returns left, top, right and bottom; only index 2, the
                // right-hand drawable, is replaced.
                mTvAskCouponStatus.setCompoundDrawablesWithIntrinsicBounds(mTvAskCouponStatus.getCompoundDrawables()[0],
                        mTvAskCouponStatus.getCompoundDrawables()[1],
                        arrowDrawable,
                        mTvAskCouponStatus.getCompoundDrawables()[3]);
                rlAskCoupon.setClickable(true);
            } else {
                //没有可用优惠券
                mTvAskCouponStatus.setCompoundDrawablesWithIntrinsicBounds(mTvAskCouponStatus.getCompoundDrawables()[0],
                        mTvAskCouponStatus.getCompoundDrawables()[1],
                        null,
                        mTvAskCouponStatus.getCompoundDrawables()[3]);
                rlAskCoupon.setClickable(false);
            }

            //问诊券优惠金额，以红色展示
            if (coupon.getCouponMoney() > 0) {
                // Coupon type 5 shows the amount as a count with its own suffix instead of as a
                // price.
                if (coupon.getSelectCouponType() == 5) {
                    //回合券
                    mTvAskCouponStatus.setText(coupon.getCouponMoney() + "回合");
                } else {
                    mTvAskCouponStatus.setText("-" + FormatUtils.formatPriceYuan(String.valueOf(coupon.getCouponMoney())));
                }
                mTvAskCouponStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.mi_color_e56767));
            } else {
                mTvAskCouponStatus.setText("暂无可用");
                mTvAskCouponStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.mi_color_99));
            }
        }

        // The pay amount is refreshed even in the opt-out state; an amount of zero or less hides
        // the pay layout.
        if (coupon != null) {
            //支付金额
            mTvPayMoney.setText(FormatUtils.formatPriceYuan(String.valueOf(coupon.getPayMoney())));
            setPayLayoutVisible(coupon.getPayMoney() > 0);
        }
    }

    private void setPayLayoutVisible(boolean payLayoutVisible) {
        mLlPay.setVisibility(payLayoutVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Callers must go through this method to pass askType, since its extra key is private.
     */
    public static void startPayActivity(Activity context, String askId, String payMoney, String doctorId, String parentDepartmentId, int askType) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(EXTRA_ASK_ID, askId);
        intent.putExtra(EXTRA_PAY_MONEY, payMoney);
        intent.putExtra(EXTRA_DOCTOR_ID, doctorId);
        intent.putExtra(EXTRA_PARENT_DEPARTMENT_ID, parentDepartmentId);
        intent.putExtra(EXTRA_ASK_TYPE, askType);
        context.startActivity(intent);
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_buy_service;
    }

    @Override
    public void onBackPressed() {
        // Back presses open the abandon-payment dialog instead of closing the screen directly.
        back();
    }

}
