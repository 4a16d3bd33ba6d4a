/*
 * Shows one medical-insurance mall order. It reads the order id from the launching intent, asks
 * the presenter for the order on every resume, and fills the screen in viewGetOrderDetailsSuccess.
 * The order status decides which payment blocks and which of the three bottom buttons are visible,
 * and the same cached status gates the pay button in onClick. For the misPaid status the countdown
 * is handed to the presenter, and a tick of zero or below in updateWaitPayTimeSuccess reloads the
 * order. Cancelling goes through a confirm dialog into the presenter's submitRefund, and other
 * taps copy text, dial the pharmacy or route to web and prescription pages.
 */
package com.jk.mall.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.ui.window.ConfirmDialog;
import com.jk.mall.R;
import com.jk.mall.model.MallOrderDetailInfo;
import com.jk.mall.model.MallOrderRefundStatus;
import com.jk.mall.model.MallOrderStatus;
import com.jk.mall.model.MedicalInsuranceConfig;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.view.MallConfirmDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.MoneyUtils;
import app.util.ToastUtils;

import app.network.remote.RemoteConfigSource;
import app.network.remote.RemoteConstantFactory;
import app.endpoint.MallUrl;
import app.network3.MallConfigApi;
import app.mall.adapter.OrderProductAdapter;
import app.mall.contract.OrderWaitPayContract;
import app.mall.presenter.OrderDetailPresenter;
import com.jk.mall.utils.ClipDataUtils;
import com.jk.mall.utils.MallStringUtils;
import app.mall.util.TipKeys;
import app.mall.util.UserSessionManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商城-医保订单详情
 */
@Route(path = "/mall/MallMedicalInsuranceOrderDetails")
@Deprecated
public class MallMedicalInsuranceOrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements OrderWaitPayContract.OrderWaitPayView {

    /**
     * Intent extra key under which the order id is passed in; initViews reads it back with the
     * same key.
     */
    public static final String EXTRA_ORDER_ID = "orderId";

    @BindView(R.id.contractServiceTV)
    public TextView contractServiceTV;
    @BindView(R.id.mallTitleTV)
    public TextView mallTitleTV;
    /**
     * 提示信息
     */
    @BindView(R.id.topTipsFL)
    public FrameLayout topTipsFL;
    @BindView(R.id.topTipsTV)
    public TextView topTipsTV;
    @BindView(R.id.orderStateIV)
    public ImageView orderStateIV;
    @BindView(R.id.orderStateTV)
    public TextView orderStateTV;
    @BindView(R.id.waitPayTimeTV)
    public TextView waitPayTimeTV;
    @BindView(R.id.promptInfoTV)
    public TextView promptInfoTV;
    //-----------------------产品付款明细-------------------------
    @BindView(R.id.totalMoneyLL)
    public View totalMoneyLL;
    @BindView(R.id.totalMoneyTV)
    public TextView totalMoneyTV;
    @BindView(R.id.bottomLeftTV)
    public TextView bottomLeftBT;
    @BindView(R.id.bottomCenterTV)
    public TextView bottomCenterTV;
    @BindView(R.id.bottomRightTV)
    public TextView bottomRightBT;
    @BindView(R.id.consigneeNameTV)
    public TextView consigneeNameTV;
    @BindView(R.id.pharmacyAddressTV)
    public TextView pharmacyAddressTV;
    @BindView(R.id.toMisTV)
    public TextView toMisTV;
    @BindView(R.id.businessHoursTV)
    public TextView businessHoursTV;
    @BindView(R.id.pharmacyTelephoneTV)
    public TextView pharmacyTelephoneTV;
    @BindView(R.id.orderDrugRV)
    public RecyclerView orderDrugRV;
    @BindView(R.id.orderCodeTV)
    public TextView orderCodeTV;
    @BindView(R.id.submitOrderTimeTV)
    public TextView submitOrderTimeTV;
    @BindView(R.id.remarkTV)
    public TextView remarkTV;
    @BindView(R.id.remarkLL)
    public View remarkLL;
    @BindView(R.id.productPriceTV)
    public TextView productPriceTV;
    @BindView(R.id.reimbursableAmountTV)
    public TextView reimbursableAmountTV;
    @BindView(R.id.accountPayAmountTV)
    public TextView accountPayAmountTV;
    @BindView(R.id.onlinePayTV)
    public TextView onlinePayTV;
    @BindView(R.id.toMedicalInsuranceSettlementLL)
    public View toMedicalInsuranceSettlementLL;
    @BindView(R.id.medicalInsurancePaiedLL)
    public View medicalInsurancePaiedLL;
    /**
     * Last order received in viewGetOrderDetailsSuccess; it stays null until the first non-null
     * result, and the click handlers and the countdown check it before use.
     */
    private MallOrderDetailInfo mallOrderDetail;
    private OrderProductAdapter mallOrderDetailAdapter;
    private String orderId;
    /**
     * True only between onResume and onPause, so countdown ticks that arrive while the screen is
     * hidden change nothing.
     */
    private boolean isActivityResume = false;
    /**
     * Status code of the last loaded order, kept so the pay button can check it later; it holds 0
     * until a load succeeds.
     */
    private int orderStatus;

    /**
     * Asks before dialing; the confirm override opens the dialer with the number filled in through
     * ACTION_DIAL, which does not place the call itself.
     */
    private void callPhone(String phoneNumber) {
        new ConfirmDialog(mActivity, "是否要拨打：" + phoneNumber + " ？", "取消", "呼叫") {
            @Override
            public void deleteItem(Dialog mDialog) {
                mDialog.dismiss();
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                mContext.startActivity(phoneIntent);
            }
        }.show();
    }

    /**
     * Confirms first, because the dialog text warns that cancelling voids the prescription; only
     * the confirm button sends the refund request for this orderId with the session's login name
     * and user id.
     */
    private void cancelOrder() {
        new MallConfirmDialog(mActivity, "是否确认取消？", "取消后处方无效，需联系医生重新开方。", "暂不取消", "确定", R.color.color_66) {
            @Override
            public void confirm(Dialog mDialog) {
                mDialog.dismiss();
                presenter.submitRefund(UserSessionManager.loginName, UserSessionManager.userId, orderId);
            }
        }.show();
    }

    /**
     * Shows the full-screen loading view when the flag is true and hands loadOrderDetail to it as
     * the load action.
     */
    private void getDataFromServer(boolean isNeedLoadingView) {
        showFullViewLoading(isNeedLoadingView, () -> {
            loadOrderDetail();
        });
    }

    /**
     * True when the refund status is processing, done or failed; any other status, or no order
     * loaded yet, gives false.
     */
    private boolean isApplyRefund() {
        boolean isRefund;
        if (mallOrderDetail == null) return false;
        isRefund = false;
        switch (MallOrderRefundStatus.valueOf(mallOrderDetail.getRefundStatus())) {
            case refundHandle://退款处理中
            case refundDone://退款成功
            case refundFail://退款失败
                isRefund = true;
                break;
        }
        return isRefund;
    }

    /**
     * Each of these three helpers makes its button visible and sets its label, so setOrderStatus
     * only calls the ones a given status needs.
     */
    private void setBottomCenterBTText(String text) {
        bottomCenterTV.setVisibility(View.VISIBLE);
        bottomCenterTV.setText(text);
    }

    private void setBottomLeftBTText(String text) {
        bottomLeftBT.setVisibility(View.VISIBLE);
        bottomLeftBT.setText(text);
    }

    private void setBottomRightBT(String text) {
        bottomRightBT.setVisibility(View.VISIBLE);
        bottomRightBT.setText(text);
    }

    /**
     * Hides every status-dependent block and button and clears the wait time first, so a reload
     * after a status change leaves nothing from the previous status; a status that matches no case
     * ends with all of them hidden.
     */
    private void setOrderStatus(int orderStatus) {
        medicalInsurancePaiedLL.setVisibility(View.GONE);
        totalMoneyLL.setVisibility(View.GONE);
        toMedicalInsuranceSettlementLL.setVisibility(View.GONE);
        bottomLeftBT.setVisibility(View.GONE);
        bottomCenterTV.setVisibility(View.GONE);
        bottomRightBT.setVisibility(View.GONE);
        waitPayTimeTV.setText("");
        // Example: waitPay shows the total and the settlement link with cancel and prescription
        // buttons, while misPaid shows the insurance-paid block, starts the countdown and adds the
        // pay-now button on the right.
        switch (MallOrderStatus.valueOf(orderStatus)) {
            case waitPay://等待支付
                orderStateIV.setImageResource(R.mipmap.mall_state_to_pay);
                totalMoneyLL.setVisibility(View.VISIBLE);
                toMedicalInsuranceSettlementLL.setVisibility(View.VISIBLE);
                setBottomLeftBTText("取消订单");
                setBottomCenterBTText("查看处方");
                break;
            case waitAway://等待发货
                orderStateIV.setImageResource(R.mipmap.mall_state_to_send);
                medicalInsurancePaiedLL.setVisibility(View.VISIBLE);
                setBottomCenterBTText("查看处方");
                break;
            case alreadyAway://已发货
                orderStateIV.setImageResource(R.mipmap.mall_state_receoved);
                medicalInsurancePaiedLL.setVisibility(View.VISIBLE);
                setBottomCenterBTText("查看处方");
                break;
            case alreadyRefund://退款/售后
                orderStateIV.setImageResource(R.mipmap.mall_state_to_send);
                totalMoneyLL.setVisibility(View.VISIBLE);
                setBottomCenterBTText("查看处方");
                break;
            case alreadyCancel: //订单已取消
                orderStateIV.setImageResource(R.mipmap.mall_state_cancel);
                totalMoneyLL.setVisibility(View.VISIBLE);
                setBottomCenterBTText("查看处方");
                break;
            case misPaid:// 医保已支付，申请付款
                orderStateIV.setImageResource(R.mipmap.mall_state_to_pay);
                medicalInsurancePaiedLL.setVisibility(View.VISIBLE);
                // Needs mallOrderDetail already assigned, which viewGetOrderDetailsSuccess does
                // before it calls setOrderStatus.
                setWaitTimeText();
                setBottomCenterBTText("查看处方");
                setBottomRightBT("立即支付");
                break;
        }
    }

    /**
     * Reads the order-detail tip from the locally cached remote config; an empty tip hides the
     * banner, while a missing config map returns early and leaves the banner as it was.
     */
    private void setTopTips() {
        HashMap hashMap = RemoteConstantFactory.getInstance().createServiceProxy(RemoteConfigSource.class).localConfig();
        if (hashMap == null) {
            return;
        }
        String info = (String) hashMap.get(String.valueOf(TipKeys.TipKey.ORDER_DETAIL_TIPS));
        if (TextUtils.isEmpty(info)) {
            topTipsFL.setVisibility(View.GONE);
        } else {
            topTipsFL.setVisibility(View.VISIBLE);
            topTipsTV.setText(info);
        }
    }

    /**
     * With an order loaded, passes its countdown value to the presenter's cancelOrder; without one
     * it only clears the label.
     */
    private void setWaitTimeText() {
        if (mallOrderDetail == null) {
            waitPayTimeTV.setText("");
        } else {
            presenter.cancelOrder(mallOrderDetail.getCountdown());
        }
    }

    /**
     * 启动医保订单详情页面
     */
    public static void startMedicalInsuranceOrderDetailActivity(Context context, String orderId) {
        Intent intent = new Intent(context, MallMedicalInsuranceOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Loads this order by calling the presenter's payNow with the activity and the order id taken
     * from the intent.
     */
    private void loadOrderDetail() {
        presenter.payNow(mActivity, orderId);
    }

    /**
     * Opens the prescription by its code, taken from otherOrderCode, with an empty prescription
     * id; an empty code shows a toast instead, and with no order loaded the tap does nothing.
     */
    private void toPrescriptionDetail() {
        if (mallOrderDetail == null) return;
        if (TextUtils.isEmpty(mallOrderDetail.getOtherOrderCode())) {
            ToastUtils.show(this, " 处方不存在");
            return;
        }
        ARouter.getInstance().build("/medicalinterrogationshell/PrescriptionDetail")
                .withString("prescriptionId", "")
                .withString("prescription_code", mallOrderDetail.getOtherOrderCode())
                .navigation();
    }

    @Override
    public int getLayout() {
        return R.layout.mall_activity_medical_insurance_order_detail;
    }

    @Override
    public void initViews() {
        // orderId comes only from the intent extra and is reused for loading, refunds, payment,
        // customer service and the displayed order code.
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        mallTitleTV.setText("订单详情");
        // The adapter starts empty; each successful load replaces its data with the order's
        // product list.
        mallOrderDetailAdapter = new OrderProductAdapter(this, new ArrayList<>());
        orderDrugRV.setLayoutManager(new LinearLayoutManager(this));
        orderDrugRV.setAdapter(mallOrderDetailAdapter);
    }

    @OnClick({R.id.mallBackIV, R.id.topTipsCloseIV,
            R.id.copyAddressTV, R.id.copyOrderCodeTV,
            R.id.toMedicalInsuranceSettlementLL,
            R.id.bottomLeftTV, R.id.bottomCenterTV, R.id.bottomRightTV,
            R.id.contractServiceTV, R.id.pharmacyTelephoneTV})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each branch matches one bound view id, and every click, whichever branch runs, is then
        // reported to the Sensors auto-track helper at the end.
        int viewId = view.getId();
        if (viewId == R.id.mallBackIV) {
            finish();
        } else if (viewId == R.id.topTipsCloseIV) {
            topTipsFL.setVisibility(View.GONE);
        } else if (viewId == R.id.copyAddressTV) {
            ClipDataUtils.copyText(this, pharmacyAddressTV.getText().toString().trim());
        } else if (viewId == R.id.copyOrderCodeTV) {
            ClipDataUtils.copyText(this, orderCodeTV.getText().toString().trim());
        } else if (viewId == R.id.toMedicalInsuranceSettlementLL) {
            if (mallOrderDetail != null) {
                MedicalInsuranceConfig medicalInsurance = RemoteConstantFactory.getInstance().createServiceProxy(MallConfigApi.class).getMedicalInsurance();
                if (medicalInsurance != null && !TextUtils.isEmpty(medicalInsurance.getBudget())) {
                    // The configured budget address is appended straight after "https:", followed
                    // by the prescription code as a query parameter; a missing config or an empty
                    // budget makes the tap do nothing.
                    String hybridUrl = "https:" + medicalInsurance.getBudget() + "?prescriptionCode=" + mallOrderDetail.getOtherOrderCode();
                    ARouter.getInstance().build("/doctor/HisHybridWebView").withString("url", hybridUrl).navigation();
                }
            }
        } else if (viewId == R.id.bottomLeftTV) {
            cancelOrder();
        } else if (viewId == R.id.bottomCenterTV) {
            toPrescriptionDetail();
        } else if (viewId == R.id.bottomRightTV) {
            // Uses the status cached by the last load, so the pay screen opens only for misPaid
            // orders.
            if (MallOrderStatus.misPaid.equals(MallOrderStatus.valueOf(orderStatus))) {
                MallPayActivity.startPayActivity(mActivity, orderId);
            }
        } else if (viewId == R.id.contractServiceTV) {
            // The order id goes into the query of the customer-service page, which opens with its
            // web title shown.
            String url = MallUrl.DJ_CUSTOMER_SERVICE.getBaseUrl() + "?orderCode=" + orderId;
            ARouter.getInstance().build("/doctor/WebView")
                    .withString("extra_url", url)
                    .withBoolean("extra_web_title", true)
                    .navigation();
        } else if (viewId == R.id.pharmacyTelephoneTV) {
            // Dials whatever text the pharmacy phone label shows; an empty label is ignored.
            String phoneNumber = pharmacyTelephoneTV.getText().toString();
            if (!TextUtils.isEmpty(phoneNumber)) {
                callPhone(phoneNumber);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityResume = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first, so returning from payment or another page
        // shows the current status; the loading view is shown each time.
        isActivityResume = true;
        getDataFromServer(true);
    }

    @Override
    public void updateWaitPayTimeSuccess(int waitPayTime) {
        // Ignores ticks while paused or before the views are bound.
        if (isActivityResume && waitPayTimeTV != null) {
            // At zero or below the countdown has ended: the label is cleared, startPayCountdown is
            // called on the presenter, and the order is fetched again so the screen follows the
            // new status.
            if (waitPayTime <= 0) {
                waitPayTimeTV.setText("");
                //支付倒计时结束
                presenter.startPayCountdown();
                //重新从服务器请求数据，改变UI
                getDataFromServer(true);
            } else if (waitPayTime < 60) {
                // Under a minute shows seconds, e.g. 45 gives 支付剩余45秒.
                waitPayTimeTV.setText("支付剩余" + waitPayTime + "秒");
            } else if (waitPayTime < 60 * 60) {
                // Under an hour shows whole minutes with the leftover seconds dropped, e.g. 150
                // gives 150/60 = 2 minutes and 60 gives 1.
                int secondTime = waitPayTime / 60;
                waitPayTimeTV.setText("支付剩余" + secondTime + "分钟");
            } else {
                // Otherwise it shows hours and then the remaining minutes, e.g. 3725 gives
                // 3725/60/60 = 1 hour and 3725 % 3600 = 125, 125/60 = 2 minutes, so 1小时2分钟; 3600
                // gives 1小时0分钟.
                int secondTime = waitPayTime / 60 / 60;
                int thirdTime = waitPayTime % 3600;
                thirdTime = thirdTime / 60;
                waitPayTimeTV.setText("支付剩余" + secondTime + "小时" + thirdTime + "分钟");
            }
        }
    }

    @Override
    public void viewGetOrderDetailsFail(String errorMsg) {
        // A failed load only ends the loading state; the fields keep whatever the previous load
        // showed.
        loadSuccess();
    }

    @Override
    public void viewCancleOrderByIdSuccess(String deleteItem) {
        // Shows the returned message and closes the screen.
        showToast(deleteItem);
        finish();
    }

    @Override
    public void viewGetOrderDetailsSuccess(MallOrderDetailInfo mallOrderDetail) {
        // Loading ends before the null check, so a null result still clears the loading view but
        // leaves the screen and the cached order unchanged.
        loadSuccess();
        if (mallOrderDetail == null) return;
        this.mallOrderDetail = mallOrderDetail;
        setTopTips();
        orderStateTV.setText(this.mallOrderDetail.getOrderStatusStr());
        // The status is cached and applied only after the order field is set, because the misPaid
        // path reads that field.
        orderStatus = this.mallOrderDetail.getOrderStatus();
        setOrderStatus(orderStatus);
        promptInfoTV.setVisibility(TextUtils.isEmpty(mallOrderDetail.getPromptInfo()) ? View.GONE : View.VISIBLE);
        promptInfoTV.setText(mallOrderDetail.getPromptInfo());

        // Clears any compound drawables on the consignee label; the name and phone each pass
        // through formatNullStr before being joined with a space.
        consigneeNameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        consigneeNameTV.setText(MallStringUtils.formatNullStr(mallOrderDetail.getConsigneeName()) + " " + MallStringUtils.formatNullStr(mallOrderDetail.getConsigneePhone()));
        pharmacyAddressTV.setText(mallOrderDetail.getPharmacyAddress());
        businessHoursTV.setText(TextUtils.isEmpty(mallOrderDetail.getBusinessHours()) ? "" : mallOrderDetail.getBusinessHours());
        pharmacyTelephoneTV.setText(!TextUtils.isEmpty(mallOrderDetail.getPharmacyTelephone()) ? mallOrderDetail.getPharmacyTelephone() : "");
        mallOrderDetailAdapter.setData(mallOrderDetail.getProductList());
        // The order code shown and copied is the intent's orderId, not a field of the loaded
        // order.
        orderCodeTV.setText(orderId);
        submitOrderTimeTV.setText(this.mallOrderDetail.getCreateTime());
        // The remark row shows only for a non-empty remark.
        if (TextUtils.isEmpty(this.mallOrderDetail.getRemark())) {
            remarkLL.setVisibility(View.GONE);
        } else {
            remarkLL.setVisibility(View.VISIBLE);
        }
        remarkTV.setText(this.mallOrderDetail.getRemark());
        // Each amount is formatted with a yuan sign by MoneyUtils; the total row is visible only
        // for the statuses where setOrderStatus turns it on.
        productPriceTV.setText(MoneyUtils.format("¥", this.mallOrderDetail.getProductPrice()));
        reimbursableAmountTV.setText(MoneyUtils.format("¥", this.mallOrderDetail.getReimbursableAmount()));
        accountPayAmountTV.setText(MoneyUtils.format("¥", this.mallOrderDetail.getAccountPayAmount()));
        onlinePayTV.setText(MoneyUtils.format("¥", this.mallOrderDetail.getOnlinePayAmount()));
        // The underline flag is added to this label's paint, keeping its other paint flags.
        toMisTV.getPaint().setFlags(toMisTV.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        totalMoneyTV.setText(MoneyUtils.format("¥", this.mallOrderDetail.getTotalPrice()));
    }

    @Override
    public OrderDetailPresenter getPresenter() {
        // Creates a presenter bound to this activity as its view.
        return new OrderDetailPresenter(this);
    }
}
