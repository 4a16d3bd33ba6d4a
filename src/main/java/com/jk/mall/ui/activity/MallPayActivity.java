/*
 * Drives the online payment screen for one order: it loads the order and its payment types, shows
 * the amount with a live countdown, and starts the chosen payment. The order id and business line
 * come from the launching intent. getDataFromServer asks the presenter to query them, and the
 * presenter answers through the OrderPayTypeView callbacks, which fill mallOrderDetailInfo,
 * countDownTime and payTypeAdapter. The pay button reads all three of those. A successful payment
 * goes back through checkPaySuccess, which routes by bizLine to either the checklist appointment
 * page or the order success page.
 */
package com.jk.mall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.core.account.entity.UserInfo;
import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.ext.PageExt;
import com.jk.mall.model.MallOrderDetailInfo;
import com.jk.mall.model.MallPayType;
import com.jk.mall.ui.base.BaseActivity;

import app.util.MoneyUtils;

import app.account.AccountService;
import app.endpoint.MallUrl;
import app.mall.adapter.PayTypeAdapter;
import app.mall.contract.OrderPayTypeContract;
import app.mall.presenter.PayTypePresenter;
import com.jk.mall.utils.PayUtils;
import app.mall.util.PaymentCountDown;
import app.picker.adapter.DividerDecorations;
import mall.pay2.PaySuccessCallback;

import java.util.List;

public class MallPayActivity extends BaseActivity<PayTypePresenter> implements OrderPayTypeContract.OrderPayTypeView {

    public static final String EXTRA_ORDERID = "orderId";
    public static final String EXTRA_BIZ_LINE = "EXTRA_BIZ_LINE"; //支付来源的业务场景

    @BindView(R2.id.mallTitleTV)
    public TextView mallTitleTV;

    @BindView(R2.id.topTipsTV)
    public TextView topTipsTV;

    @BindView(R2.id.payMoneyTV)
    public TextView payMoneyTV;

    @BindView(R2.id.payTypeRLV)
    public RecyclerView payTypeRLV;

    private PayTypeAdapter payTypeAdapter;

    private String orderId; //上个页面传递过来

    private MallOrderDetailInfo mallOrderDetailInfo; //订单详情

    /**
     * Remaining time, first parsed from the order's countdown string and then updated by the
     * timer; a value of 0 or less blocks payment.
     */
    private long countDownTime;

    public PaymentCountDown mallCountDownTimer;
    private PayUtils.BizLine bizLine;

    @Override
    public int getLayout() {
        return R.layout.mall_activity_pay;
    }

    @Override
    public PayTypePresenter getPresenter() {
        return new PayTypePresenter(this);
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra(EXTRA_ORDERID);
        // This may be null when the intent carries no business line; onPaySuccess then treats the
        // order like any non-CHECKLIST order.
        bizLine = (PayUtils.BizLine) getIntent().getSerializableExtra(EXTRA_BIZ_LINE);
    }

    @Override
    public void initViews() {
        mallTitleTV.setText("在线支付");
        // Without an order id there is nothing to query, so the screen closes before any request
        // is made.
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        getDataFromServer();
    }

    @Override
    public void onRepeat() {
        // This reruns the same query, so the order and payment types are reloaded after a retry.
        super.onRepeat();
        getDataFromServer();
    }

    @OnClick({R2.id.mallBackIV, R2.id.mallPayTV})
    public void onClick(View v) {
        if (v.getId() == R.id.mallBackIV) {
            finish();
        } else if (v.getId() == R.id.mallPayTV) { //确认支付
            // Each guard returns early, so payment starts only when details have loaded, time
            // remains and a payment type is selected.
            if (null == mallOrderDetailInfo) {
                return;
            }
            if (countDownTime <= 0) {
                showToast("订单超时未支付，已取消");
                return;
            }
            MallPayType payType = getPayType();
            if (payType == null) {
                showToast("请选择付款方式");
                return;
            }
            // The friend-pay type is not paid in the app: it opens the mall H5 "otherPay" page in
            // the WebView route. The page gets the user's id and the order code, and no success
            // callback is attached.
            if (PayUtils.PAY_TYPE_WX_FRIEND.equals(payType.getPayType())) {
                UserInfo userInfo = AccountService.getInstance2().getUserInfo();
                if (userInfo == null) {
                    return;
                }
                String url = MallUrl.MALL_H5.getBaseUrl() + "otherPay?" +
                        "patientId=" + userInfo.getUserid() +
                        "&orderCode=" + mallOrderDetailInfo.getOrderCode() +
                        "&payRequestStatus=1";
                ARouter.getInstance()
                        .build("/doctor/WebView")
                        .withString("extra_url", url)
                        .navigation(this);
            } else {
                // The callback runs checkPaySuccess on success, which then navigates by business
                // line.
                presenter.payOrder(mActivity, mallOrderDetailInfo.getOrderCode(), payType, new PaySuccessCallback(() -> checkPaySuccess()));
            }
        }
    }

    private MallPayType getPayType() {
        // This returns null until viewGetPayTypeSuccess has built the adapter, and that null
        // triggers the "choose a payment type" toast.
        return payTypeAdapter == null ? null : payTypeAdapter.getSelectedPayType();
    }

    private void checkPaySuccess() {
        //1 跳清单预约页
        //2 跳mall订单成功页面
        onPaySuccess(mallOrderDetailInfo);
    }

    @Override
    public void onDestroy() {
        // Cancelling before super stops ticks from writing to topTipsTV after the screen is
        // destroyed.
        if (mallCountDownTimer != null) mallCountDownTimer.cancel();
        super.onDestroy();
    }

    private void getDataFromServer() {
        startLoading();
        presenter.queryPayResult(orderId, bizLine);
    }

    //倒计时
    private void formatTime(MallOrderDetailInfo orderDetailInfo) {
        try {
            // A null or non-numeric countdown throws here, and the catch below blanks the tip
            // text.
            countDownTime = Long.parseLong(orderDetailInfo.getCountdown());
            // Any running timer is cancelled first, so a reload does not leave two timers updating
            // the same text.
            if (mallCountDownTimer != null) {
                mallCountDownTimer.cancel();
                mallCountDownTimer = null;
            }
            if (countDownTime <= 0) {
                topTipsTV.setText("订单超时未支付，已取消");
                return;
            }
            mallCountDownTimer = new PaymentCountDown(countDownTime);
            topTipsTV.setText(String.format("请在%s内完成支付", PaymentCountDown.formatDuration(countDownTime)));
            mallCountDownTimer.setListener(new PaymentCountDown.TickListener() {
                @Override
                public void onTick(long times) {
                    // The tick value is divided by 1000 before it is stored and formatted, so
                    // 90000 becomes 90.
                    countDownTime = times / 1000;
                    topTipsTV.setText(String.format("请在%s内完成支付", PaymentCountDown.formatDuration(countDownTime)));
                }

                @Override
                public void onFinish() {
                    // Setting this to zero makes the pay button's timeout guard reject later taps.
                    countDownTime = 0;
                    topTipsTV.setText("订单超时未支付，已取消");
                    showToast("订单超时未支付，已取消");
                }
            });
            mallCountDownTimer.start();
        } catch (Exception e) {
            topTipsTV.setText("");
        }
    }

    @Override
    public void viewGetOrderDetailsSuccess(MallOrderDetailInfo orderDetailInfo) {
        this.mallOrderDetailInfo = orderDetailInfo;
        formatTime(orderDetailInfo);
        // SMI orders show the online pay amount, and all other orders show the total price,
        // formatted with a ¥ prefix.
        payMoneyTV.setText(MoneyUtils.formatPrice("¥", orderDetailInfo.isSmi() ? orderDetailInfo.getOnlinePayAmount() : orderDetailInfo.getTotalPrice()));
    }

    @Override
    public void viewGetOrderDetailsFail(Throwable t) {
        error(t);
    }

    @Override
    public void viewGetPayTypeSuccess(List<MallPayType> payTypes) {
        // Loading ends only here, once the payment types arrive.
        loadSuccess();
        // With a null list the adapter stays unset, so a pay tap asks the user to choose a payment
        // type.
        if (payTypes != null) {
            payTypeRLV.setLayoutManager(new LinearLayoutManager(MallPayActivity.this));
            payTypeRLV.addItemDecoration(DividerDecorations.create(MallPayActivity.this));
            payTypeAdapter = new PayTypeAdapter(MallPayActivity.this, payTypes);
            payTypeRLV.setAdapter(payTypeAdapter);
            payTypeAdapter.setOnItemClickListener((view, view1, viewHolder, i, t) -> onPayTypeItemClick(view, view1, viewHolder, i, t));
        }
    }

    private void onPayTypeItemClick(View view, View view1, RecyclerView.ViewHolder viewHolder, int i, Object t) {
        // Selection is tracked only by index inside the adapter, and getPayType reads it back.
        payTypeAdapter.setSelectedIndex(i);
    }

    private void onPaySuccess(MallOrderDetailInfo orderDetailInfo) {
        if (bizLine == PayUtils.BizLine.CHECKLIST) {
            toCheckListAppointment(orderDetailInfo);
        } else {
            // Any non-zero TCM flag counts as a Chinese-drug order; for example, 1 gives true and
            // 0 gives false.
            toSuccess(orderDetailInfo.getIsTcmOrder() != 0);
        }
    }

    private void toCheckListAppointment(MallOrderDetailInfo orderDetailInfo) {
        // This returns without navigating or closing when the details are missing.
        if (orderDetailInfo == null) {
            return;
        }
        PageExt.openAppointmentList(this,
                orderDetailInfo.getCheckCode(),
                orderDetailInfo.getOrderCode(),
                PageExt.productIdList(orderDetailInfo));
        finish();
    }

    private void toSuccess(boolean isCnDrugOrder) {
        showToast("支付成功");
        // The success page receives the intent's order id, not the order code, along with a fixed
        // order type "1".
        ARouter.getInstance().build("/medicalinterrogationshell/OrderSuccess")
                .withString(EXTRA_ORDERID, orderId)
                .withString("orderType", "1")
                .withBoolean("isCnDrugOrder", isCnDrugOrder)
                .navigation(this);
        finish();
    }

    public static void startPayActivity(Activity activity, String orderId, PayUtils.BizLine bizLine) {
        Intent intent = new Intent(activity, MallPayActivity.class);
        intent.putExtra(MallPayActivity.EXTRA_ORDERID, orderId);
        intent.putExtra(MallPayActivity.EXTRA_BIZ_LINE, bizLine);
        activity.startActivity(intent);
    }

    public static void startPayActivity(Activity activity, String orderId) {
        // Callers that give no business line pay as an ORDER flow.
        startPayActivity(activity, orderId, PayUtils.BizLine.ORDER);
    }
}
