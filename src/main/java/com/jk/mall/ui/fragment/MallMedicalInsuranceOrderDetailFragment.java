/*
 * Shows a single medical-insurance order: it reads the order id from the fragment arguments and
 * loads the order detail on every resume. When the detail arrives through the view callbacks it
 * fills the order fields, then picks the status icon, sections and bottom buttons for the order
 * status. For a misPaid order it also starts a payment countdown that updates a text label. Clicks
 * on the bound views copy text, call the pharmacy, cancel the order, open the prescription or
 * settlement pages, or start a second payment. The field isResumed gates the countdown callbacks,
 * so ticks that arrive between onPause and onResume are ignored.
 */
package com.jk.mall.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.ui.window.ConfirmDialog;
import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.model.MallOrderDetailInfo;
import com.jk.mall.model.MallOrderRefundStatus;
import com.jk.mall.model.MallOrderStatus;
import com.jk.mall.model.MedicalInsuranceConfig;
import com.jk.mall.ui.activity.MallPayActivity;
import com.jk.mall.view.MallConfirmDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.Nullable;

import app.network.remote.RemoteConfigSource;
import app.network.remote.RemoteConstantFactory;
import app.endpoint.MallUrl;
import app.network3.MallConfigApi;
import app.mall.adapter.OrderProductAdapter;
import app.mall.loading.BaseLoadingFragment;
import app.mall.contract.OrderWaitPayContract;
import app.mall.presenter.OrderDetailPresenter;
import com.jk.mall.utils.ClipDataUtils;
import com.jk.mall.utils.MallStringUtils;
import app.mall.util.TipKeys;
import app.mall.util.UserSessionManager;
import app.util.MoneyUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The presenter created in createPresenter calls back into this fragment through the
 * OrderWaitPayView methods, and the base class calls fetchOrderDetail through showLoadingState.
 */
public class MallMedicalInsuranceOrderDetailFragment extends BaseLoadingFragment<OrderDetailPresenter> implements OrderWaitPayContract.OrderWaitPayView {

    /**
     * The generated _ViewBinding constructor assigns these fields and its unbind sets them to
     * null, so they hold views only between those two calls; the annotations use R2 ids because
     * annotation arguments must be compile-time constants.
     */
    @BindView(R2.id.topTipsFL)
    public FrameLayout               topTipsFL;
    @BindView(R2.id.topTipsTV)
    public TextView topTipsTV;
    @BindView(R2.id.orderStateIV)
    public ImageView                 orderStateIV;
    @BindView(R2.id.orderStateTV)
    public TextView orderStateTV;
    @BindView(R2.id.promptInfoTV)
    public TextView promptInfoTV;
    @BindView(R2.id.consigneeNameTV)
    public TextView consigneeNameTV;
    @BindView(R2.id.pharmacyAddressTV)
    public TextView pharmacyAddressTV;
    @BindView(R2.id.businessHoursTV)
    public TextView businessHoursTV;
    @BindView(R2.id.pharmacyTelephoneTV)
    public TextView pharmacyTelephoneTV;
    @BindView(R2.id.orderCodeTV)
    public TextView orderCodeTV;
    @BindView(R2.id.submitOrderTimeTV)
    public TextView submitOrderTimeTV;
    @BindView(R2.id.remarkLL)
    public View                      remarkLL;
    @BindView(R2.id.remarkTV)
    public TextView                  remarkTV;
    @BindView(R2.id.waitPayTimeTV)
    public TextView                  waitPayTimeTV;
    @BindView(R2.id.orderDrugRV)
    public RecyclerView              orderDrugRV;
    @BindView(R2.id.medicalInsurancePaiedLL)
    public View medicalInsurancePaiedLL;
    @BindView(R2.id.productPriceTV)
    public TextView                  productPriceTV;
    @BindView(R2.id.reimbursableAmountTV)
    public TextView                  reimbursableAmountTV;
    @BindView(R2.id.accountPayAmountTV)
    public TextView                  accountPayAmountTV;
    @BindView(R2.id.onlinePayTV)
    public TextView                  onlinePayTV;
    @BindView(R2.id.totalMoneyLL)
    public View totalMoneyLL;
    @BindView(R2.id.toMedicalInsuranceSettlementLL)
    public View toMedicalInsuranceSettlementLL;
    @BindView(R2.id.toMisTV)
    public TextView                  toMisTV;
    @BindView(R2.id.totalMoneyTV)
    public TextView                  totalMoneyTV;
    @BindView(R2.id.contractServiceTV)
    public TextView               contractServiceTV;
    /**
     * The field is named bottomLeftBT but is bound to the bottomLeftTV id, which is the id that
     * onClick compares against.
     */
    @BindView(R2.id.bottomLeftTV)
    public TextView                  bottomLeftBT;
    @BindView(R2.id.bottomCenterTV)
    public TextView                  bottomCenterTV;
    @BindView(R2.id.bottomRightTV)
    public TextView                  bottomRightBT;

    /**
     * Created empty in initData; each successful detail load replaces its rows through setData.
     */
    private OrderProductAdapter orderDrugAdapter;

    /**
     * Stays null until the first non-null detail response, and the click and prescription paths
     * check for that before using it.
     */
    private MallOrderDetailInfo orderDetail;
    private String orderId;
    /**
     * Copied from the last loaded detail and still the int default 0 before any load; onClick
     * reads it to decide whether the pay button may start a payment.
     */
    private int orderStatus;

    //当倒计时期间，页面不可见，不允许回调的
    private boolean isResumed = false;


    /**
     * Builds the confirm dialog inline; its deleteItem callback dismisses the dialog and opens the
     * dialer with a tel: URI, and ACTION_DIAL only pre-fills the number without placing the call.
     */
    private void showCallPhoneDialog(final String phone) {
        new ConfirmDialog(this.activity, "是否要拨打：" + phone + " ？", "取消", "呼叫"){
            @Override
            public void deleteItem(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                mContext.startActivity(intent);
            }
        }.show();
    }

    private void showCancelOrderDialog(){
        // The confirm callback dismisses the dialog and then sends a refund request for this
        // orderId, using the login name and user id from UserSessionManager.
        new MallConfirmDialog(this.activity, "是否确认取消？", "取消后处方无效，需联系医生重新开方。", "暂不取消", "确定", R.color.color_66){
            @Override
            public void confirm(Dialog dialog) {
                dialog.dismiss();
                presenter.submitRefund(UserSessionManager.loginName, UserSessionManager.userId, orderId);
            }
        }.show();
    }

    /**
     * Passes fetchOrderDetail to the base class as the load action, together with the flag that
     * says whether a loading state is shown.
     */
    private void loadOrderDetail(boolean isShowLoading){
        showLoadingState(isShowLoading, false, this::fetchOrderDetail);
    }


    /**
     * 订单是否已售后
     */
    private boolean isRefundStarted() {
        // With no detail loaded, the order counts as not yet in after-sales.
        if (orderDetail == null) {
            return false;
        }

        MallOrderRefundStatus currentRefundStatus = MallOrderRefundStatus.valueOf(orderDetail.getRefundStatus());
        // Only refundHandle, refundDone and refundFail return true; any other refund status falls
        // through to false.
        switch (currentRefundStatus) {
            case refundHandle:
            case refundDone:
            case refundFail:
                return true;
            default:
        }
        return false;
    }

    /**
     * The detail request goes through presenter.payNow with the hosting activity and this orderId;
     * results come back through viewGetOrderDetailsSuccess or viewGetOrderDetailsFail.
     */
    private void fetchOrderDetail() {
        presenter.payNow(activity, orderId);
    }

    /**
     * The "orderId" key must match the key read in onCreate; without arguments, orderId stays
     * null.
     */
    public static MallMedicalInsuranceOrderDetailFragment newInstance(String orderId) {
        MallMedicalInsuranceOrderDetailFragment orderWaitPayFragment = new MallMedicalInsuranceOrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        orderWaitPayFragment.setArguments(bundle);
        return orderWaitPayFragment;
    }

    @Override
    public OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_fragment_medical_insurance_order_details;
    }

    @Override
    public void initData() {
        // The adapter starts with an empty list, so the RecyclerView shows no rows until a detail
        // load.
        orderDrugAdapter = new OrderProductAdapter(getActivity(), new ArrayList<>());
        orderDrugRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderDrugRV.setAdapter(orderDrugAdapter);
    }

    /**
     * The R2 ids listed here are for the annotation, while the body compares the runtime R ids;
     * the tracking call at the end runs after every branch, including ids that match no branch.
     */
    @OnClick({R2.id.topTipsCloseIV, R2.id.copyAddressTV, R2.id.copyOrderCodeTV,
            R2.id.toMedicalInsuranceSettlementLL, R2.id.bottomLeftTV, R2.id.bottomCenterTV,
            R2.id.bottomRightTV, R2.id.contractServiceTV, R2.id.pharmacyTelephoneTV})
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        //topTipsCloseIV
        if (id == R.id.topTipsCloseIV) {
            this.topTipsFL.setVisibility(View.GONE);
        }
        else if (id == R.id.copyAddressTV) {
            // Copies the address as currently displayed, trimmed, so it is empty until a detail
            // has been loaded.
            ClipDataUtils.copyText(this.getActivity(), pharmacyAddressTV.getText().toString().trim());
        }
        else if (id == R.id.copyOrderCodeTV) {
            ClipDataUtils.copyText(this.getActivity(), orderCodeTV.getText().toString().trim());
        }
        else if (id == R.id.toMedicalInsuranceSettlementLL) {
            if (orderDetail != null) {
                MedicalInsuranceConfig medicalInsuranceConfig = RemoteConstantFactory.getInstance().createServiceProxy(MallConfigApi.class).getMedicalInsurance();
                if (medicalInsuranceConfig != null &&
                        !TextUtils.isEmpty(medicalInsuranceConfig.getBudget())) {
                    com.alibaba.android.arouter.launcher.ARouter
                            .getInstance()
                            .build("/doctor/HisHybridWebView")
                            .withString("url", "https:" + medicalInsuranceConfig.getBudget() + "?prescriptionCode=" + orderDetail.getOtherOrderCode())
                            .navigation();
                }
            }
        }
        else if (id == R.id.bottomLeftTV) {
            showCancelOrderDialog();
        }
        else if (id == R.id.bottomCenterTV) {
            gotoPrescriptionDetail();
        }
        else if (id == R.id.bottomRightTV) {
            // The pay button starts the payment screen only for a misPaid order; in any other
            // status the click is only tracked.
            if(MallOrderStatus.misPaid.equals(MallOrderStatus.valueOf(orderStatus))) { //二次支付
                MallPayActivity.startPayActivity(this.activity, orderId);
            }
        }
        else if (id == R.id.contractServiceTV) {
            // The service URL carries the order id from the arguments as orderCode.
            String url = MallUrl.DJ_CUSTOMER_SERVICE.getBaseUrl() + "?orderCode=" + orderId;
            com.alibaba.android.arouter.launcher.ARouter
                    .getInstance()
                    .build("/doctor/WebView")
                    .withString("extra_url", url)
                    .withBoolean("extra_web_title", true)
                    .navigation();

        }
        else if (id == R.id.pharmacyTelephoneTV) {
            // The text comes from the last detail load, which writes an empty string when there is
            // no telephone, so the dialog appears only after a number has been loaded.
            String phone = pharmacyTelephoneTV.getText().toString();
            if(!TextUtils.isEmpty(phone)){
                showCallPhoneDialog(phone);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // orderId is read once here; every later request and link uses this value.
        if (getArguments() != null) {
            orderId = getArguments().getString("orderId");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared here so that countdown ticks delivered while the fragment is not resumed are
        // dropped in updateWaitPayTimeSuccess.
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the reload so that ticks from a countdown started by this load are accepted;
        // the detail is fetched again on every resume, not only the first.
        isResumed = true;

        loadOrderDetail(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Calls the presenter's startPayCountdown on stop and blanks the label; a later onResume
        // reloads the detail and rebuilds the countdown text.
        presenter.startPayCountdown();
        waitPayTimeTV.setText("");
    }

    @Override
    public void updateWaitPayTimeSuccess(int waitPayTime) {
        if (!isResumed) {
            //当倒计时期间，页面不可见，不允许回调的
            return;
        }
        // Ticks can arrive after unbind has set the view fields to null, so a null label ends the
        // update.
        if (waitPayTimeTV == null) {
            return;
        }
        // When the time runs out, the label is cleared, presenter.startPayCountdown is called and
        // the detail is reloaded, which updates the status shown.
        if (waitPayTime <= 0) {
            waitPayTimeTV.setText("");
            presenter.startPayCountdown();
            loadOrderDetail(true);
            return;
        }
        // Minutes and hours are truncated toward zero: 45 gives "45秒", 125 gives "2分钟", and 3725
        // gives 3725/3600 = 1 hour and 3725%3600/60 = 125/60 = 2 minutes, shown as "1小时2分钟".
        if (waitPayTime < 60) {
            waitPayTimeTV.setText("支付剩余" + waitPayTime + "秒");
        }
        else if (waitPayTime < 60 * 60) {
            waitPayTimeTV.setText("支付剩余" + waitPayTime / 60 + "分钟");
        }
        else {
            waitPayTimeTV.setText("支付剩余" + waitPayTime / 3600 + "小时" + waitPayTime % 3600 / 60 + "分钟");
        }
    }

    @Override
    public void viewCancleOrderByIdSuccess(String msg) {
        showToast(msg);
        // Shows the message and then closes the whole hosting activity, not only this fragment.
        getActivity().finish();
    }

    @Override
    public void viewGetOrderDetailsSuccess(MallOrderDetailInfo response) {
        // The loading state ends before the null check, so a null response still removes the
        // loading view while the previous detail stays on screen.
        progressView.loadSuccess();;

        if (null == response) {
            return;
        }

        this.orderDetail = response;
        showTopTips();
        orderStateTV.setText(orderDetail.getOrderStatusStr());
        // Stored before updateOrderState so that onClick's pay-button check and the status layout
        // use the same value.
        orderStatus = orderDetail.getOrderStatus();

        updateOrderState(orderStatus);

        promptInfoTV.setVisibility(TextUtils.isEmpty(response.getPromptInfo()) ? View.GONE : View.VISIBLE);
        promptInfoTV.setText(response.getPromptInfo());

        // Clears all compound drawables on the consignee line.
        consigneeNameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        consigneeNameTV.setText(MallStringUtils.formatNullStr(response.getConsigneeName()) + " " + MallStringUtils.formatNullStr(response.getConsigneePhone()));
        pharmacyAddressTV.setText(response.getPharmacyAddress());
        // Empty or null business hours and telephone are written as "", which the telephone click
        // handler relies on.
        businessHoursTV.setText(TextUtils.isEmpty(response.getBusinessHours()) ? "" : response.getBusinessHours());
        pharmacyTelephoneTV.setText(TextUtils.isEmpty(response.getPharmacyTelephone()) ? "" : response.getPharmacyTelephone());

        orderDrugAdapter.setData(response.getProductList());
        // The order code shown and copied is the orderId from the arguments, not a field of the
        // response.
        orderCodeTV.setText(orderId);
        submitOrderTimeTV.setText(this.orderDetail.getCreateTime());

        if (TextUtils.isEmpty(this.orderDetail.getRemark())) {
            remarkLL.setVisibility(View.GONE);
        }
        else {
            remarkLL.setVisibility(View.VISIBLE);
        }
        remarkTV.setText(this.orderDetail.getRemark());

        // Each amount is formatted by MoneyUtils with a "¥" prefix.
        productPriceTV.setText(MoneyUtils.format("¥", this.orderDetail.getProductPrice()));                  // 商品金额
        reimbursableAmountTV.setText(MoneyUtils.format("¥", this.orderDetail.getReimbursableAmount()));      // 可报销金额
        accountPayAmountTV.setText(MoneyUtils.format("¥", this.orderDetail.getAccountPayAmount()));          // 账户支付金额
        onlinePayTV.setText(MoneyUtils.format("¥", this.orderDetail.getOnlinePayAmount()));                      // 线上支付金额

        // ORs the underline flag into the existing paint flags, so other flags are kept and a
        // repeated load changes nothing.
        toMisTV.getPaint().setFlags(toMisTV.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        totalMoneyTV.setText(MoneyUtils.format("¥", this.orderDetail.getTotalPrice())); // 应付总金额
    }

    /**
     * Only ends the loading state; fields from an earlier successful load stay as they were.
     */
    @Override
    public void viewGetOrderDetailsFail(String msg) {
        // The presenter's ErrorHandlingObserver already toasts network and server errors.
        progressView.loadSuccess();
    }



    /**
     * 根据订单状态更新订单状态UI
     * @param status
     */
    private void updateOrderState(int status){
        // Every optional section and bottom button is hidden and the countdown text is cleared
        // first, so each status shows only what its own case turns back on, even when the status
        // changes between loads.
        medicalInsurancePaiedLL.setVisibility(View.GONE);
        totalMoneyLL.setVisibility(View.GONE);                                  // 应付总金额布局
        toMedicalInsuranceSettlementLL.setVisibility(View.GONE);                // 到医保结算布局

        bottomLeftBT.setVisibility(View.GONE);
        bottomCenterTV.setVisibility(View.GONE);
        bottomRightBT.setVisibility(View.GONE);

        waitPayTimeTV.setText("");
        // A status that matches no case keeps everything hidden and leaves the icon unchanged.
        switch (MallOrderStatus.valueOf(status)) {
            case waitPay:
                orderStateIV.setImageResource(R.mipmap.mall_state_to_pay);

                totalMoneyLL.setVisibility(View.VISIBLE);
                toMedicalInsuranceSettlementLL.setVisibility(View.VISIBLE);

                setBottomLeftText("取消订单");
                setBottomCenterText("查看处方");
                break;
            case waitSend:
            case waitReceive:
                orderStateIV.setImageResource(R.mipmap.mall_state_to_send);

                medicalInsurancePaiedLL.setVisibility(View.VISIBLE);
                setBottomCenterText("查看处方");
                break;
            case alreadyAway:
                orderStateIV.setImageResource(R.mipmap.mall_state_receoved);
                medicalInsurancePaiedLL.setVisibility(View.VISIBLE);
                setBottomCenterText("查看处方");
                break;
            case alreadyRefund:
                orderStateIV.setImageResource(R.mipmap.mall_state_to_send);

                totalMoneyLL.setVisibility(View.VISIBLE);
                setBottomCenterText("查看处方");
                break;
            case alreadyCancel:
                orderStateIV.setImageResource(R.mipmap.mall_state_cancel);

                totalMoneyLL.setVisibility(View.VISIBLE);
                setBottomCenterText("查看处方");
                break;
            case misPaid:
                orderStateIV.setImageResource(R.mipmap.mall_state_to_pay);
                medicalInsurancePaiedLL.setVisibility(View.VISIBLE);
                // misPaid is the only status that starts a countdown; it does so after the label
                // has been cleared above, and onClick checks the same status for the pay button.
                startWaitPayCountdown();
                setBottomCenterText("查看处方");
                setBottomRightText("立即支付");
            default:
                break;
        }
    }

    private void setBottomCenterText(String text){
        bottomCenterTV.setVisibility(View.VISIBLE);
        bottomCenterTV.setText(text);
    }
    private void setBottomLeftText(String text){
        bottomLeftBT.setVisibility(View.VISIBLE);
        bottomLeftBT.setText(text);
    }
    private void setBottomRightText(String text){
        bottomRightBT.setVisibility(View.VISIBLE);
        bottomRightBT.setText(text);
    }


    /**
     * A null config map returns without touching the banner, so it keeps its current visibility; a
     * missing or empty tip hides it.
     */
    private void showTopTips() {
        RemoteConfigSource remoteConfigSource = RemoteConstantFactory.getInstance().createServiceProxy(RemoteConfigSource.class);
        HashMap<String, String> configMaps = remoteConfigSource.localConfig();
        if (null == configMaps) {
            return;
        }

        // The map is keyed by the string form of the TipKeys enum constant.
        String topTips = configMaps.get(String.valueOf(TipKeys.TipKey.ORDER_DETAIL_TIPS));
        if (TextUtils.isEmpty(topTips)) {
            topTipsFL.setVisibility(View.GONE);
        }
        else {
            topTipsFL.setVisibility(View.VISIBLE);
            topTipsTV.setText(topTips);
        }
    }

    private void startWaitPayCountdown() {
        // Without a loaded detail there is no countdown value, so the label is cleared instead.
        if (orderDetail == null) {
            waitPayTimeTV.setText("");
            return;
        }

        // Passes the detail's countdown value to presenter.cancelOrder.
        presenter.cancelOrder(orderDetail.getCountdown());
    }

    private void gotoPrescriptionDetail() {
        if (null == orderDetail) {
            return;
        }

        // Navigation needs the prescription code, the same otherOrderCode used by the settlement
        // link; without it a toast is shown instead.
        if (TextUtils.isEmpty(orderDetail.getOtherOrderCode())) {
            ToastUtils.show(getActivity(), " 处方不存在");
            return;
        }

        // The prescription page is opened by code only; prescriptionId is sent as an empty string.
        com.alibaba.android.arouter.launcher.ARouter
                .getInstance().build("/medicalinterrogationshell/PrescriptionDetail")
                .withString("prescriptionId", "")
                .withString("prescription_code", orderDetail.getOtherOrderCode())
                .navigation();
    }
}
