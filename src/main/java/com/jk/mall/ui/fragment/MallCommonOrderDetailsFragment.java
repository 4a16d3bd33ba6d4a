/*
 * Shows the details of one mall order and handles the actions a user can take on it. The view
 * callback viewGetOrderDetailsSuccess stores the delivered MallOrderDetailInfo in orderDetailInfo
 * and orderStatus, then calls a fixed series of bind methods for the top tip, status buttons,
 * logistics, address, invoice, prices, payment and disease course; many helpers return early while
 * that object is still null. bindOrderStatus first hides the bottom and invoice buttons, then one
 * per-status method turns on what that status allows, and onClick reads the same cached status to
 * decide what each button does. Actions are passed to the OrderPresenter or open other screens
 * through ARouter and activity starters, and results return through the OrderContract.OrderView
 * callbacks. Countdown ticks reach updateWaitPayTimeSuccess, which only changes the screen while
 * the fragment is resumed, and onResume calls loadOrderDetail each time the screen returns.
 */
package com.jk.mall.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.ui.window.ConfirmDialog;
import com.ralvonia.ui.window.ProgressBarView;
import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.model.MallDiseaseCourse;
import com.jk.mall.model.MallGetInvoicesUrl;
import com.jk.mall.model.MallOrderDetailInfo;
import com.jk.mall.model.MallOrderRefundStatus;
import com.jk.mall.model.MallOrderStatus;
import com.jk.mall.ui.activity.AddressUpdateActivity;
import com.jk.mall.ui.activity.MallLogisticsInfoActivity;
import com.jk.mall.ui.activity.MallPayActivity;
import com.jk.mall.ui.activity.MallShopCarActivity;
import com.jk.mall.ui.dialogs.MallDiseaseCourseNoticeDialog;
import com.jk.mall.view.MallConfirmDialog;
import com.jk.mall.view.MallSendEmailDialog;
import com.jk.mall.view.MallSingleConfirmDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.MoneyUtils;
import app.util.PermissionUtils;
import app.util.DateUtils;
import app.util.ToastUtils;

import app.account.AccountService;
import app.context.ContextManager;
import app.network.remote.RemoteConfigSource;
import app.network.remote.RemoteConstantFactory;
import app.endpoint.MallUrl;
import app.mall.adapter.DiseaseCourseAdapter;
import app.mall.adapter.CommonOrderProductAdapter;
import app.mall.contract.OrderContract;
import app.mall.contract.OrderDetailContract;
import app.mall.loading.BaseLoadingFragment;
import app.mall.presenter.OrderPresenter;
import app.download.FileDownloader;
import app.mall.util.RefundApi;
import app.mall.util.SensorsTracker;
import app.mall.util.TipKeys;
import app.mall.util.UserPreferences;
import app.mall.util.UserSessionManager;

import java.util.ArrayList;
import java.util.HashMap;

public class MallCommonOrderDetailsFragment extends BaseLoadingFragment<OrderPresenter> implements OrderContract.OrderView, ProgressBarView.RepeatLoadDataListener {
    /**
     * Click types for showContractServiceDialog: ACTION_CALL leads to the dial confirmation, and
     * ACTION_CUSTOMER_SERVICE leads to the customer-service web page.
     */
    private static final int ACTION_CALL = 0;
    private static final int ACTION_CUSTOMER_SERVICE = 1;
    /**
     * Orders whose getOrdersType() equals this value are sent with the "InternetHospitalOrder"
     * invoice type, get the invoiceTip parameter on the make-up invoice URL, and show the receipt
     * buttons in more states.
     */
    private static final String INTERNET_HOSPITAL_ORDER_TYPE = "101";

    /**
     * Request codes: REQUEST_CODE_ADDRESS goes with the address editor, REQUEST_CODE_INVOICE_H5
     * with the make-up invoice page, and onActivityResult acts on a result code equal to
     * REQUEST_CODE_INVOICE.
     */
    public static final int REQUEST_CODE_INVOICE = 122;
    public static final int REQUEST_CODE_ADDRESS = 123;
    public static final int REQUEST_CODE_INVOICE_H5 = 124;

    /**
     * Intent extra key that onActivityResult reads; a non-empty value under it is stored with
     * UserPreferences.setInvoiceBean.
     */
    public static final String EXTRA_SURE_INVOICE_BEAN = "SURE_INVOICE_BEAN";
    @BindView(R2.id.bottomCenterTV)
    public TextView bottomCenterBT;
    @BindView(R2.id.bottomEditAddress)
    public TextView bottomEditAddress;
    @BindView(R2.id.bottomLeftTV)
    public TextView bottomLeftBT;
    @BindView(R2.id.bottomRightTV)
    public TextView bottomRightBT;
    @BindView(R2.id.carriageMoneyTV)
    public TextView carriageMoneyTV;
    @BindView(R2.id.copyOrderCodeTV)
    public TextView copyOrderCodeTV;
    @BindView(R2.id.diseaseCourseDetailRV)
    public RecyclerView diseaseCourseDetailRV;
    @BindView(R2.id.diseaseCourseRL)
    public View diseaseCourseRL;
    @BindView(R2.id.drugPriceTV)
    public TextView drugPriceTV;
    @BindView(R2.id.drugSubsidyLL)
    public LinearLayout drugSubsidyLL;
    @BindView(R2.id.drugSubsidyTV)
    public TextView drugSubsidyTV;
    @BindView(R2.id.logisticsLL)
    public LinearLayout logisticsLL;
    @BindView(R2.id.logisticsTimeTV)
    public TextView logisticsTimeTV;
    @BindView(R2.id.logisticsTitleTV)
    public TextView logisticsTitleTV;
    @BindView(R2.id.makeUpInvoice)
    public TextView makeUpInvoice;
    @BindView(R2.id.orderAddressNameTV)
    public TextView orderAddressNameTV;
    @BindView(R2.id.orderAddressTV)
    public TextView orderAddressTV;
    @BindView(R2.id.orderCodeTV)
    public TextView orderCodeTV;
    @BindView(R2.id.orderDrugRV)
    public RecyclerView orderDrugRV;
    @BindView(R2.id.orderStateIV)
    public ImageView orderStateIV;
    @BindView(R2.id.orderStateTV)
    public TextView orderStateTV;
    @BindView(R2.id.payMethodLL)
    public LinearLayout payMethodLL;
    @BindView(R2.id.payMethodTV)
    public TextView payMethodTV;
    @BindView(R2.id.payTimeLL)
    public LinearLayout payTimeLL;
    @BindView(R2.id.payTimeTV)
    public TextView payTimeTV;
    @BindView(R2.id.receiptNameTV)
    public TextView receiptNameTV;
    @BindView(R2.id.receiptTipTV)
    public TextView receiptTipTV;
    @BindView(R2.id.receiptTitleTV)
    public TextView receiptTitleTV;
    @BindView(R2.id.remarkLL)
    public LinearLayout remarkLL;
    @BindView(R2.id.remarkTV)
    public TextView remarkTV;
    @BindView(R2.id.seeReceiptTV)
    public TextView seeReceiptTV;
    @BindView(R2.id.sendEmailTV)
    public TextView sendEmailTV;
    @BindView(R2.id.submitOrderTimeTV)
    public TextView submitOrderTimeTV;
    @BindView(R2.id.topTipsFL)
    public FrameLayout topTipsFL;
    @BindView(R2.id.topTipsTV)
    public TextView topTipsTV;
    @BindView(R2.id.totalMoneyTV)
    public TextView totalMoneyTV;
    @BindView(R2.id.waitPayTimeTV)
    public TextView waitPayTimeTV;
    /**
     * Copied from orderDetailInfo on each successful load. onClick and checkOverLimitTip read it,
     * so it is 0 until the first load arrives.
     */
    public int orderStatus;
    private DiseaseCourseAdapter diseaseCourseAdapter;
    private MallDiseaseCourseNoticeDialog diseaseCourseNoticeDialog;
    /**
     * True between onResume and onPause. updateWaitPayTimeSuccess ignores ticks while it is false,
     * so a paused screen neither updates the countdown text nor reloads.
     */
    private boolean resumed = false;
    /**
     * 订单号
     */
    public String orderId;
    private CommonOrderProductAdapter orderProductAdapter;
    /**
     * Last non-null object passed to viewGetOrderDetailsSuccess. It is null until then, which is
     * why the bind and click helpers check it.
     */
    public MallOrderDetailInfo orderDetailInfo;

    /**
     * Stores the order id under the "orderId" argument key, and onCreate reads that same key back
     * into orderId.
     */
    public static MallCommonOrderDetailsFragment newInstance(String parms) {
        MallCommonOrderDetailsFragment mallOrderDetails = new MallCommonOrderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", parms);
        mallOrderDetails.setArguments(bundle);
        return mallOrderDetails;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments orderId stays null, and the null is then passed to later requests and
        // built into URLs.
        if (getArguments() != null) {
            orderId = getArguments().getString("orderId");
        }
    }

    @Override
    public void repeatLoadData() {
        // Retry hook of the progress view. It takes the same loadOrderDetail(true) path that
        // onResume uses.
        loadOrderDetail(true);
    }

    @Override
    public void handleInvoiceErroMsg(String msg) {
        // An empty message falls back to the mall_error_invoice string. Because the dialog uses
        // ACTION_CALL, confirming it opens the dial prompt.
        if (TextUtils.isEmpty(msg))
            msg = getResources().getString(R.string.mall_error_invoice);

        showContractServiceDialog(msg, "确定", ACTION_CALL);
    }

    //去支付
    public void goToPay() {
        // Records the analytics event first, then starts MallPayActivity for the current orderId.
        SensorsTracker.trackAppOrderDetails(ContextManager.getContext(), R.string.buy_now_b, "立即支付");
        MallPayActivity.startPayActivity(activity, orderId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_fragment_order_details;
    }

    @Override
    public OrderPresenter createPresenter() {
        return new OrderPresenter(this);
    }

    @Override
    public void initData() {

        // The product adapter starts with an empty list and receives the product list on each
        // successful load. Divider orientation 1 is vertical, which matches the vertical
        // LinearLayoutManager.
        orderProductAdapter = new CommonOrderProductAdapter(getActivity(), new ArrayList<>());
        orderDrugRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), 1);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.mall_layerlist_rv_divider));
        orderDrugRV.addItemDecoration(itemDecoration);
        orderDrugRV.setAdapter(orderProductAdapter);

        diseaseCourseDetailRV.setHasFixedSize(true);
        diseaseCourseDetailRV.setLayoutManager(new LinearLayoutManager(getContext()));
        // The disease-course adapter starts with no data; bindDiseaseCourse gives it the services
        // list once details arrive.
        diseaseCourseAdapter = new DiseaseCourseAdapter(getContext(), null, DiseaseCourseAdapter.CourseMode.ORDER_DETAIL);
        diseaseCourseDetailRV.setAdapter(diseaseCourseAdapter);

        SensorsTracker.trackHealthDoctorPage(getActivity(), R.string.order_details_page_b, "订单详情页");
    }

    @Override
    public void viewCheckOrderAddressCanModify(boolean canModify) {
        // Reads the order code from orderDetailInfo, so details must already be loaded. The editor
        // is started with REQUEST_CODE_ADDRESS.
        AddressUpdateActivity.Companion.startActivity(activity, orderDetailInfo.getOrderCode(), REQUEST_CODE_ADDRESS);
    }

    @Override
    public void viewCheckOrderAddressCanModifyFail(String msg) {
        // An empty message is dropped without a toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.showToast(ContextManager.getContext(), msg);
    }

    /**
     * 加载订单详情
     */
    public void loadOrderDetail(boolean isReplace) {
        // Passes isReplace to showLoadingState together with a callback that runs payOrder, which
        // calls presenter.payNow with the host activity and orderId.
        showLoadingState(isReplace, false, () -> {
            payOrder();
        });
    }

    @Override
    public void viewGetOrderDetailsFail(String info) {
        // Ends the loading state, then switches the progress view to its no-network display for
        // any failure. The info text is not shown to the user.
        progressView.loadSuccess();
        progressView.noNet();
    }

    @Override
    public void viewGetOrderDetailsSuccess(MallOrderDetailInfo mallOrderDetailInfo) {
        progressView.loadSuccess();
        // A null result ends loading but keeps the previously cached details and the views as they
        // were.
        if (mallOrderDetailInfo == null) {
            return;
        }
        orderDetailInfo = mallOrderDetailInfo;
        // bindTopTips reads orderDetailInfo without a null check, so the field must be assigned
        // before this call.
        bindTopTips();

        // The shown code is the orderId argument, not getOrderCode(). The copy button copies
        // whatever text is shown here.
        orderCodeTV.setText(orderId);

        orderStateTV.setText(orderDetailInfo.getOrderStatusStr());
        // orderStatus must be set before bindPriceInfo runs, because checkOverLimitTip compares it
        // with 0.
        orderStatus = orderDetailInfo.getOrderStatus();
        // The TCM flag is passed as isPre, so TCM orders get the reduced button set of each state.
        bindOrderStatus(orderStatus, mallOrderDetailInfo.isTcmOrder());
        bindLogistics();
        bindReceiveAddress();
        bindInvoiceInfo();
        bindPriceInfo();
        bindPayInfo();
        orderProductAdapter.setData(orderDetailInfo.getProductList());

        // Only origin type "95" shows the centre button, whose click opens the prescription
        // detail.
        if ("95".equals(orderDetailInfo.getOriginType())) {
            bottomCenterBT.setVisibility(View.VISIBLE);
        } else {
            bottomCenterBT.setVisibility(View.GONE);
        }

        bindDiseaseCourse(mallOrderDetailInfo.getDiseaseCourse());
    }

    @Override
    public void viewGetCheckOrderDetailsFail(String info) {
        //未使用
    }

    @Override
    public void viewGetCheckOrderDetailsSuccess(MallOrderDetailInfo mallOrderDetailInfo) {
        //未使用
    }

    @Override
    public void viewShowToast(String msg) {
        // Empty messages produce no toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void viewGetInvoicesUrlSuccess(MallGetInvoicesUrl invoiceInfo, boolean isApply) {

        // A null response is treated as an invoice error and shows the default error dialog. An
        // empty URL ends the method silently. Otherwise isApply chooses between emailing the
        // invoice and downloading it.
        if (invoiceInfo == null) {
            handleInvoiceErroMsg("");
            return;
        }
        if (TextUtils.isEmpty(invoiceInfo.getUrl())) {
            return;
        }
        if (isApply) {
            String email = "";
            // The email dialog is prefilled with the consignee email on the order invoice, or left
            // blank when the order has no invoice object.
            if (orderDetailInfo.getOrderInvoice() != null) {
                email = orderDetailInfo.getOrderInvoice().getConsigneeEmail();
            }
            new MallSendEmailDialog(getActivity(), email) {
                @Override
                public void send(String email) {
                    // An empty address keeps the dialog open and shows a toast. A non-empty one is
                    // sent with a Bearer token from the current user's access token, and then the
                    // dialog closes.
                    if (!TextUtils.isEmpty(email)) {
                        //申请给邮箱发送电子发票
                        presenter.submitComment("Bearer " + AccountService.getInstance2().getUserInfo().getAccessToken(), orderId, email);
                        dismiss();
                    } else {
                        ToastUtils.showToast(ContextManager.getContext(), R.string.mall_email_empty);
                    }
                }
            }.show();
        } else {
            //APP内打开电子发票
            String[] neededPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            // Both storage permissions are requested before the download, and the download starts
            // only in onSuccess.
            PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.PermissionCallback() {
                @Override
                public void onSuccess() {
                    //权限申请通过
                    java.io.File dir = getActivity().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
                    // getExternalFilesDir can return null when external storage is unavailable, so
                    // the internal files dir is used instead. The file name is fixed, so every
                    // download uses the same path.
                    java.io.File target = new java.io.File(dir != null ? dir : getActivity().getFilesDir(), "电子发票_" + OrderDetailContract.CHANNEL_TAG + ".pdf");
                    // The host activity is captured once, so the listener's toasts do not rely on
                    // a later getActivity() call. runOnUiThread posts the toasts to the main
                    // thread whichever thread the downloader reports on.
                    android.app.Activity host = getActivity();
                    FileDownloader.getInstance().download(host, invoiceInfo.getUrl(), new FileDownloader.DownloadListener() {
                        @Override
                        public void onStart(long fileSize) {
                        }

                        @Override
                        public void onProgress(long progressLen, float progress, float speed) {
                        }

                        @Override
                        public void onComplete(long fileSize) {
                            host.runOnUiThread(() -> ToastUtils.showToast(host, "电子发票已保存：" + target.getPath()));
                        }

                        @Override
                        public void onFailure(String err) {
                            host.runOnUiThread(() -> ToastUtils.showToast(host, "电子发票下载失败"));
                        }
                    }, target);
                }

                @Override
                public void onError(boolean neverAsk) {
                    // Any denial ends with a failure toast, whatever the value of neverAsk.
                    ToastUtils.showToast(getActivity(), "申请权限失败！");
                }
            }, neededPermissions);
        }
    }

    @Override
    public void viewCancleOrderByIdSuccess(String msg) {
        // Shows the message and then finishes the host activity, which closes the details screen.
        viewShowToast(msg);
        getActivity().finish();
    }

    @Override
    public void viewBacthAddCartSuccess() {
        // Success and failure of the batch add both open the shopping cart screen.
        startActivity(new Intent(activity, MallShopCarActivity.class));
    }

    @Override
    public void viewBacthAddCartFailure() {
        startActivity(new Intent(activity, MallShopCarActivity.class));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Calls presenter.startPayCountdown and clears the countdown text when the screen stops.
        // onResume then reloads and rebuilds the text.
        presenter.startPayCountdown();
        waitPayTimeTV.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed is set before the reload so that countdown ticks caused by the new data are
        // shown.
        resumed = true;
        loadOrderDetail(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    private void payOrder() {
        presenter.payNow(activity, orderId);
    }

    @OnClick({R2.id.topTipsCloseIV, R2.id.logisticsLL, R2.id.copyOrderCodeTV, R2.id.sendEmailTV, R2.id.bottomLeftTV, R2.id.bottomCenterTV, R2.id.bottomRightTV, R2.id.seeReceiptTV, R2.id.makeUpInvoice, R2.id.contractServiceTV, R2.id.bottomEditAddress})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Dispatches on the view id. Each early return calls trackViewOnClick itself, so every
        // click is recorded once, as the normal path does at the end.
        int i = view.getId();
        if (i == R.id.topTipsCloseIV) {
            topTipsFL.setVisibility(View.GONE);

        } else if (i == R.id.logisticsLL) {
            MallLogisticsInfoActivity.startMallLogisticsInfoActivity(getActivity(), orderId);

        } else if (i == R.id.copyOrderCodeTV) {
            // When no clipboard service is available, the click is only tracked and nothing is
            // copied.
            ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            if (myClipboard == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            ClipData myClip = ClipData.newPlainText(null, orderCodeTV.getText().toString().trim());
            myClipboard.setPrimaryClip(myClip);
            ToastUtils.showToast(getActivity(), "复制成功");

        } else if (i == R.id.sendEmailTV) { //发送邮箱
            SensorsTracker.trackAppOrderDetails(ContextManager.getContext(), R.string.sendmail_b, "发送邮箱");
            applyInvoice(true);

        } else if (i == R.id.bottomLeftTV) {
            // The left button's action depends on the cached status, not on its label. Statuses
            // without a case do nothing here.
            switch (MallOrderStatus.valueOf(orderStatus)) {
                case waitPay:
                    showCancelOrderConfirm();
                    break;
                case waitSend:
                case waitReceive:
                    if (orderDetailInfo == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // TCM orders cannot be returned, so they get a dialog that leads to the
                    // customer-service page instead.
                    if (orderDetailInfo.isTcmOrder()) {
                        //中医馆不支持退货
                        showContractServiceDialog(getString(R.string.mall_apply_tcm), "返回", ACTION_CUSTOMER_SERVICE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // While the refund status is refundWait, getShipped() chooses the path: "1" or
                    // a BD order opens the call dialog with the service phone, "0" opens the
                    // refund web page for orderId and the total price, and any other value does
                    // nothing.
                    if (MallOrderRefundStatus.refundWait.equals(MallOrderRefundStatus.valueOf(orderDetailInfo.getRefundStatus()))) {
                        if (TextUtils.equals("1", orderDetailInfo.getShipped()) || orderDetailInfo.isBdOrder()) {
                            showContractServiceDialog(String.format(getString(R.string.mall_apply_refund), TipKeys.getServicePhone()), "暂不申请", ACTION_CALL);
                        } else if (TextUtils.equals("0", orderDetailInfo.getShipped())) {
                            String url = RefundApi.getApplyRefundUrl(orderId, orderDetailInfo.getTotalPrice());
                            ARouter.getInstance().build("/doctor/WebView")
                                    .withString("extra_url", url)
                                    .withString("extra_title", "")
                                    .withBoolean("extra_web_title", true)
                                    .navigation();
                        }
                    } else {
                        // Any other refund status shows the refund dialog, which appears only for
                        // refundHandle, refundDone or refundFail.
                        showRefundStatusDialog();
                    }
                    break;
                case alreadyAway:
                    // After receipt, after-sales help is offered only through the service phone.
                    showContractServiceDialog(String.format(getString(R.string.mall_after_service), TipKeys.getServicePhone()), "返回", ACTION_CALL);
                    break;
                case alreadyRefund:
                case alreadyCancel:
                    showRefundStatusDialog();
                    break;
            }
        } else if (i == R.id.bottomCenterTV) {
            openPrescriptionDetail();

        } else if (i == R.id.bottomRightTV) {
            // A waitPay order goes to payment. Otherwise origin type "203" hands the product list
            // to presenter.setProductList, and other origins open the prescription detail. This
            // branch reads orderDetailInfo without a null check.
            if (MallOrderStatus.waitPay.equals(MallOrderStatus.valueOf(orderStatus))) {
                goToPay();
            } else {
                if ("203".equals(orderDetailInfo.getOriginType())) {
                    presenter.setProductList(orderDetailInfo.getProductList());
                } else {
                    SensorsTracker.trackAppOrderDetails(ContextManager.getContext(), R.string.buy_again_b, "购物车页面");
                    openPrescriptionDetail();
                }
            }
        } else if (i == R.id.seeReceiptTV) {//查看发票
            SensorsTracker.trackAppOrderDetails(ContextManager.getContext(), R.string.check_invoice_b, "查看发票");
            applyInvoice(false);

        } else if (i == R.id.makeUpInvoice) {//补开发票
            openMakeUpInvoice();

        } else if (i == R.id.contractServiceTV) {//联系客服
            openCustomerService();

        } else if (i == R.id.bottomEditAddress) {//修改地址
            editAddress();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 修改收货地址，网络验证后再进入页面
     */
    private void editAddress() {
        // Does nothing until details are loaded, so neither tracking nor a request happens on an
        // early click.
        if (null == orderDetailInfo) {
            return;
        }
        SensorsTracker.trackOrderDetailOperation("修改地址", orderId);
        //第三方
        if (orderDetailInfo.isTripartite()) {
            ToastUtils.showToast(ContextManager.getContext(), R.string.mall_contact_service_work_modify_address);
            return;
        }
        // Calls presenter.requestInvoice with the order code. The address editor itself is opened
        // only from viewCheckOrderAddressCanModify.
        presenter.requestInvoice(orderDetailInfo.getOrderCode());
    }

    public void openCustomerService() {
        // The order id is concatenated into the orderCode query parameter without encoding.
        String url = MallUrl.DJ_CUSTOMER_SERVICE.getBaseUrl() + "?orderCode=" + orderId;
        ARouter.getInstance().build("/doctor/WebView")
                .withString("extra_url", url)
                .withBoolean("extra_web_title", true)
                .navigation();
    }

    /**
     * 打开处方详情页面
     */
    private void openPrescriptionDetail() {
        if (orderDetailInfo == null) {
            return;
        }
        // An empty getOtherOrderCode() means there is no prescription to open, so only a toast is
        // shown.
        if (TextUtils.isEmpty(orderDetailInfo.getOtherOrderCode())) {
            ToastUtils.showToast(getActivity(), " 处方不存在");
            return;
        }
        String prescriptionDetail;
        // TCM orders go to the CN prescription route. Both routes get an empty prescriptionId and
        // the other order code as prescription_code.
        if (orderDetailInfo.isTcmOrder()) {
            prescriptionDetail = "/medicalinterrogationshell/CNPrescriptionDetail";
        } else {
            prescriptionDetail = "/medicalinterrogationshell/PrescriptionDetail";
        }
        ARouter.getInstance().build(prescriptionDetail)
                .withString("prescriptionId", "")
                .withString("prescription_code", orderDetailInfo.getOtherOrderCode())
                .navigation();

    }

    /**
     * 显示取消订单前的提示对话框
     */
    private void showCancelOrderConfirm() {
        SensorsTracker.trackAppOrderDetails(ContextManager.getContext(), R.string.cancel_order_b, "取消订单");
        // Confirming dismisses the dialog and then calls presenter.requestRefund with the
        // session's login name, user id and orderId.
        new MallConfirmDialog(activity, "提示", "确定取消订单吗？", "暂不取消", "确定", R.color.color_66) {
            @Override
            public void confirm(Dialog dialog) {
                dialog.dismiss();
                presenter.requestRefund(UserSessionManager.loginName, UserSessionManager.userId, orderId);
            }
        }.show();
    }

    /**
     * With isPre set, the left button always reads "申请售后". Otherwise the refund status decides:
     * refundWait shows "申请退款", refundHandle, refundDone or refundFail shows "退款详情", and any other
     * status hides the button.
     */
    public void showWaitReceiveState(boolean isPre) {

        if (isPre) {
            showBottomLeftButton("申请售后");

        } else {
            if (MallOrderRefundStatus.refundWait.equals(MallOrderRefundStatus.valueOf(orderDetailInfo.getRefundStatus()))) {
                showBottomLeftButton("申请退款");
            } else if (isRefundInProgress()) {   //退款中的和退款完成
                showBottomLeftButton("退款详情");
            } else {
                bottomLeftBT.setVisibility(View.GONE);
            }
            // The right button's text is set only for non-isPre orders, because bindOrderStatus
            // already hid the button when isPre is true.
            bottomRightBT.setText("再次购买");
        }
        // (false, true) means pre-receipt: app orders keep the receipt buttons hidden and show the
        // tip, while internet-hospital orders show the buttons.
        bindReceiptVisibility(false, true);
        orderStateIV.setImageResource(R.mipmap.mall_state_to_send);
    }

    public void showWaitSendState(boolean isPre) {
        // The waiting-to-send state is the waiting-to-receive state plus the edit-address button,
        // which bindOrderStatus hid first.
        bottomEditAddress.setVisibility(View.VISIBLE);
        bottomEditAddress.setText("修改地址");
        showWaitReceiveState(isPre);
    }

    private void showAlreadyReceivedState(boolean isPre) {
        // The left button shows "申请售后" even for isPre orders. (true, false) shows the receipt
        // buttons and hides the tip.
        if (!isPre) {
            bottomRightBT.setText("再次购买");
        }
        showBottomLeftButton("申请售后");
        bindReceiptVisibility(true, false);
        orderStateIV.setImageResource(R.mipmap.mall_state_receoved);
    }

    private void showWaitPayState(boolean isPre) {
        // Makes the right button visible again, which overrides the isPre hide done in
        // bindOrderStatus, then starts the countdown from the order's countdown value.
        showBottomLeftButton("取消订单");
        bottomRightBT.setText("立即支付");
        bottomRightBT.setVisibility(View.VISIBLE);
        orderStateIV.setImageResource(R.mipmap.mall_state_to_pay);
        startWaitPayCountdown();
    }

    private void showRefundedState(boolean isPre) {
        // isPre orders get no left button. Other orders show "退款详情" only when a refund is
        // handling, done or failed.
        if (isPre) {
            bottomLeftBT.setVisibility(View.GONE);
        } else {
            if (isRefundInProgress()) {
                showBottomLeftButton("退款详情");

            } else {
                bottomLeftBT.setVisibility(View.GONE);
            }
            bottomRightBT.setText("再次购买");
        }
        orderStateIV.setImageResource(R.mipmap.mall_state_to_send);
    }

    private void showCancelledState(boolean isPre) {
        //已取消
        if (isPre) {
            bottomLeftBT.setVisibility(View.GONE);
        } else {
            if (isRefundInProgress()) {
                showBottomLeftButton("退款详情");

            } else {
                bottomLeftBT.setVisibility(View.GONE);
            }
            bottomRightBT.setText("再次购买");
        }

        orderStateTV.setText("已取消");
        orderStateIV.setImageResource(R.mipmap.mall_state_cancel);
    }

    /**
     * 根据订单状态，显示操作按钮
     *
     * @param orderStatus 状态
     */
    public void bindOrderStatus(int orderStatus, boolean isPre) {
        // Hides the left button, the edit-address button and both receipt buttons, and clears the
        // countdown, so each state method only has to turn on what it needs.
        setReceiptButtons(false);
        bottomLeftBT.setVisibility(View.GONE);
        bottomEditAddress.setVisibility(View.GONE);
        waitPayTimeTV.setText("");
        // For example, an origin "95" order in waitSend has its right button hidden, as does any
        // isPre order. The waitPay method turns it back on afterwards.
        if (isPre || isWaitSendOrder(orderStatus)) {
            bottomRightBT.setVisibility(View.GONE);
        } else {
            bottomRightBT.setVisibility(View.VISIBLE);
        }
        // A status with no case here keeps the fully reset state.
        switch (MallOrderStatus.valueOf(orderStatus)) {
            case waitPay:
                showWaitPayState(isPre);
                break;
            case waitSend:
                showWaitSendState(isPre);
                break;
            case waitReceive:
                showWaitReceiveState(isPre);
                break;
            case alreadyAway:
                //已收货
                showAlreadyReceivedState(isPre);
                break;
            case alreadyRefund:
                showRefundedState(isPre);
                break;
            case alreadyCancel:
                showCancelledState(isPre);
                break;
        }
    }

    private void bindLogistics() {
        if (orderDetailInfo == null) {
            return;
        }
        // The section is hidden only when both the logistics text and the time are empty. If
        // either one is set, the row is shown.
        boolean isEmpty = TextUtils.isEmpty(orderDetailInfo.getLogisticsInfo()) && TextUtils.isEmpty(orderDetailInfo.getLogisticsTime());
        logisticsLL.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        logisticsTitleTV.setText(orderDetailInfo.getLogisticsInfo());
        logisticsTimeTV.setText(DateUtils.format(orderDetailInfo.getLogisticsTime(), DateUtils.DATE_FORMAT));
    }

    private void showDialConfirm() {

        // The number shown and dialled is OrderDetailContract.CHANNEL_TAG.
        String phoneNum = OrderDetailContract.CHANNEL_TAG;
        new ConfirmDialog(activity, "是否要拨打：" + phoneNum + " ？", "取消", "呼叫") {
            @Override
            public void deleteItem(Dialog dialog) {
                dialog.dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                Intent phoneIntent = new Intent(
                        "android.intent.action.DIAL", Uri.parse("tel:" + phoneNum));
                mContext.startActivity(phoneIntent);
            }
        }.show();
    }


    /**
     * 绑定收货人信息：收货人、电话、详细地址
     */
    private void bindReceiveAddress() {
        if (orderDetailInfo == null) {
            return;
        }
        MallOrderDetailInfo.RecieveAddressBean recieveAddressBean = orderDetailInfo.getRecieveAddress();
        StringBuilder builder = new StringBuilder();
        // A missing address returns early, leaving the address views with their previous text.
        if (recieveAddressBean == null) {
            return;
        }

        // Name and phone are joined by three spaces, giving "Name   Phone". If the name is empty,
        // only the phone is shown.
        if (!TextUtils.isEmpty(recieveAddressBean.getRecieveName())) {
            builder.append(recieveAddressBean.getRecieveName());
            builder.append("   ");
        }

        if (!TextUtils.isEmpty(recieveAddressBean.getTelephone())) {
            builder.append(recieveAddressBean.getTelephone());
        }

        orderAddressNameTV.setText(builder.toString());
        orderAddressTV.setText(recieveAddressBean.getDetailAddress());
    }

    /**
     * 绑定发票信息
     */
    public void bindInvoiceInfo() {
        if (orderDetailInfo == null) {
            return;
        }
        StringBuilder invoiceStr = new StringBuilder();
        // A non-empty invoice title means an invoice exists, and then the make-up button is
        // hidden. For example, invoice type "1", consignee type "2" and title "T" give "电子-企业(T)".
        // Without an invoice object the text is just "(T)".
        if (!TextUtils.isEmpty(orderDetailInfo.getInvoice())) {
            MallOrderDetailInfo.OrderInvoiceBean orderInvoiceBean = orderDetailInfo.getOrderInvoice();
            if (orderInvoiceBean != null) {
                makeUpInvoice.setVisibility(View.GONE);

                if ("1".equals(orderInvoiceBean.getInvoiceType())) {
                    invoiceStr.append("电子-");
                } else if ("2".equals(orderInvoiceBean.getInvoiceType())) {
                    invoiceStr.append("纸质-");
                }
                if ("1".equals(orderInvoiceBean.getConsigneeType())) {
                    invoiceStr.append("个人");
                } else if ("2".equals(orderInvoiceBean.getConsigneeType())) {
                    invoiceStr.append("企业");
                }
            }
            invoiceStr.append("(");
            invoiceStr.append(orderDetailInfo.getInvoice());
            invoiceStr.append(")");
        } else {
            invoiceStr.append("不开发票");
            // Without an invoice, the make-up button is shown unless the order status is 3 or 4.
            if (orderDetailInfo.getOrderStatus() != 3 && orderDetailInfo.getOrderStatus() != 4) {
                makeUpInvoice.setVisibility(View.VISIBLE);
            } else {
                makeUpInvoice.setVisibility(View.GONE);

            }
        }
        receiptNameTV.setText(invoiceStr.toString());
    }

    /**
     * 补开发票，打开H5页面
     */
    private void openMakeUpInvoice() {
        if (orderDetailInfo == null) {
            return;
        }
        // The make-up page URL carries the order id, ifAddInvoice=1, the user id, the access token
        // and the TCM flag. The user id and token stay empty when no user is signed in.
        String orderMkey = MallUrl.MALL_H5_HOST_OMYTH.getBaseUrl() + "invoicePage";
        String userId = "";
        String token = "";
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        if (userInfo != null) {
            userId = userInfo.getUserid();
            token = userInfo.getAccessToken();
        }

        String url = orderMkey + "?orderId=" + orderId + "&ifAddInvoice=" + "1" + "&userId=" + userId + "&userToken=" + token + "&chineseMedicine=" + orderDetailInfo.getIsTcmOrder();
        // Internet-hospital orders also get invoiceTip=1.
        if (INTERNET_HOSPITAL_ORDER_TYPE.equals(orderDetailInfo.getOrdersType())) {
            url = url + "&invoiceTip=" + "1";
        }
        // 日志中不输出用户令牌
        LogUtils.i("发票url=" + url.replace("&userToken=" + token, "&userToken=***"));
        // Started with REQUEST_CODE_INVOICE_H5 so that the page's result comes back to
        // onActivityResult.
        ARouter.getInstance().build("/doctor/WebView")
                .withString("extra_title", "补开发票")
                .withBoolean("extra_web_title", false)
                .withString("extra_url", url)
                .navigation(getActivity(), REQUEST_CODE_INVOICE_H5);
    }

    public void bindPriceInfo() {
        if (orderDetailInfo == null) {
            return;
        }
        //药品费用
        drugPriceTV.setText(MoneyUtils.formatMoney("¥", orderDetailInfo.getProductPrice()));
        //运费
        carriageMoneyTV.setText(MoneyUtils.formatMoney("¥", orderDetailInfo.getTransportPrice()));
        //优惠卷补贴
        if (TextUtils.isEmpty(orderDetailInfo.getCouponValue()) || "0".equals(orderDetailInfo.getCouponValue())) {
            drugSubsidyLL.setVisibility(View.GONE);
        } else {
            drugSubsidyLL.setVisibility(View.VISIBLE);
            drugSubsidyTV.setText(MoneyUtils.formatMoney("-¥", orderDetailInfo.getCouponValue()));
        }
        //超大额限制提示
        checkOverLimitTip(orderDetailInfo.getTotalPrice());
        //总金额
        totalMoneyTV.setText(MoneyUtils.formatMoney("¥", orderDetailInfo.getTotalPrice()));
    }

    public void bindPayInfo() {
        if (orderDetailInfo == null) {
            return;
        }
        //下单时间
        submitOrderTimeTV.setText(orderDetailInfo.getCreateTime());
        //支付方式
        if (TextUtils.isEmpty(orderDetailInfo.getPayTypeStr()) && TextUtils.isEmpty(orderDetailInfo.getPayTime())) {
            payMethodLL.setVisibility(View.GONE);
            payTimeLL.setVisibility(View.GONE);
        } else {
            payMethodLL.setVisibility(View.VISIBLE);
            // An order with status 0 always shows "在线支付" instead of the server's pay type text.
            if (orderDetailInfo.getOrderStatus() == 0) {
                payMethodTV.setText("在线支付");
            } else {
                payMethodTV.setText(orderDetailInfo.getPayTypeStr());
            }
            // An empty pay time clears the text and hides that row even while the pay method row
            // is shown.
            if (TextUtils.isEmpty(orderDetailInfo.getPayTime())) {
                payTimeTV.setText("");
                payTimeLL.setVisibility(View.GONE);
            } else {
                payTimeTV.setText(DateUtils.format(orderDetailInfo.getPayTime(), DateUtils.DATE_FORMAT));
                payTimeLL.setVisibility(View.VISIBLE);
            }
        }
        //消息留言
        remarkLL.setVisibility(TextUtils.isEmpty(orderDetailInfo.getRemark()) ? View.GONE : View.VISIBLE);
        remarkTV.setText(orderDetailInfo.getRemark());
    }

    private void showRefundStatusDialog() {
        // Shows nothing unless a refund is handling, done or failed. refundDone gets the completed
        // message, and both refundHandle and refundFail get the handling message.
        if (isRefundInProgress()) {
            //退款完成的弹窗提示
            if (MallOrderRefundStatus.refundDone.equals(MallOrderRefundStatus.valueOf(orderDetailInfo.getRefundStatus()))) {
                showSingleConfirm(getString(R.string.mall_refund_done));
            } else {
                showSingleConfirm(getString(R.string.mall_refund_handle));
            }

        }
    }

    private boolean isRefundInProgress() {
        if (orderDetailInfo == null) {
            return false;
        }
        // Counts handling, done and failed refunds as one group. refundWait and any other value
        // return false.
        switch (MallOrderRefundStatus.valueOf(orderDetailInfo.getRefundStatus())) {
            case refundHandle:
            case refundDone:
            case refundFail:
                return true;
        }
        return false;
    }

    //显示底部左侧按钮
    private void showBottomLeftButton(String text) {
        bottomLeftBT.setVisibility(View.VISIBLE);
        bottomLeftBT.setText(text);
    }

    //待发货订单
    private boolean isWaitSendOrder(int orderStatus) {
        if (orderDetailInfo == null) {
            return false;
        }
        // True only for origin type "95" in waitSend. Such orders have the right button hidden in
        // bindOrderStatus.
        return "95".equals(orderDetailInfo.getOriginType()) && orderStatus == MallOrderStatus.waitSend.getStatus();
    }

    /**
     * completeRS marks the received state and preRS the sent or waiting-to-receive states. With no
     * invoice the method returns early, and the receipt buttons stay hidden as bindOrderStatus
     * left them.
     */
    private void bindReceiptVisibility(boolean completeRS, boolean preRS) {
        if (orderDetailInfo == null) {
            boolean tCall = false;
            setReceiptButtons(tCall);
        } else {//已有发票，加载发票信息
            if (TextUtils.isEmpty(orderDetailInfo.getInvoice())) {
                return;
            }
            // Internet-hospital orders show the receipt buttons in either state and do not change
            // the tip's visibility.
            if (INTERNET_HOSPITAL_ORDER_TYPE.equals(orderDetailInfo.getOrdersType())) {
                //互联网订单显示查看发票
                setReceiptButtons(completeRS || preRS);
            } else {
                //app订单
                setReceiptButtons(completeRS);
                // App orders show the tip only before receipt (preRS set, completeRS clear), and
                // show the buttons only after receipt.
                if (completeRS || !preRS) {
                    receiptTipTV.setVisibility(View.GONE);
                } else {
                    receiptTipTV.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setReceiptButtons(boolean visible) {
        seeReceiptTV.setVisibility(visible ? View.VISIBLE : View.GONE);
        sendEmailTV.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * okText labels one button and "联系客服" the other. The confirm callback dismisses the dialog and
     * then acts on clickType, and any other clickType value only dismisses.
     */
    private void showContractServiceDialog(String content, String okText, int clickType) {
        new MallConfirmDialog(getActivity(), "提示", content, okText, "联系客服") {
            @Override
            public void confirm(Dialog dialog) {
                dialog.dismiss();
                switch (clickType) {
                    case ACTION_CALL:
                        showDialConfirm();
                        break;
                    case ACTION_CUSTOMER_SERVICE:
                        openCustomerService();
                        break;
                }
            }
        }.show();
    }

    private void showSingleConfirm(String content) {
        // Single-button dialog used only for the refund messages.
        new MallSingleConfirmDialog(getActivity(), "提示", content, "返回").show();

    }

    //检查超出额度
    private void checkOverLimitTip(String totalPrice) {
        // totalPrice is divided by 100 before the check. A null or non-numeric total is logged and
        // leaves price at 0.
        String phone = String.format(getString(R.string.mall_question), TipKeys.getServicePhone());
        double price = 0;
        try {
            price = Double.parseDouble(totalPrice) / 100;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        // For example, "1500000" gives 15000.0, which is over 10000, so a waitPay-status (0) order
        // picks the over-limit text that includes the service phone and working time.
        if (price > 10000 && orderStatus == 0) {
            phone = String.format(getString(R.string.mall_out_of_money), TipKeys.getServicePhone(), getString(R.string.mall_service_work_time_tip) + TipKeys.getServiceTime());
        }
    }

    /**
     * 绑定顶部提示
     */
    private void bindTopTips() {
        // Tip texts come from the local remote-config map. If the map is null, the tip area keeps
        // its current visibility.
        HashMap<String, String> map = RemoteConstantFactory.getInstance().createServiceProxy(RemoteConfigSource.class).localConfig();
        if (null == map) {
            return;
        }
        String tip = "";
        // TCM orders use the TCM_TOP_TIP key, and all other orders use TOP_TIP. An empty or
        // missing tip hides the area.
        if (orderDetailInfo.isTcmOrder()) {
            tip = map.get(TipKeys.TipKey.TCM_TOP_TIP);
        } else {
            tip = map.get(TipKeys.TipKey.TOP_TIP);
        }
        if (TextUtils.isEmpty(tip)) {
            topTipsFL.setVisibility(View.GONE);
        } else {
            topTipsFL.setVisibility(View.VISIBLE);
            topTipsTV.setText(tip);
        }
    }

    @Override
    public void updateWaitPayTimeSuccess(int time) {
        // Ticks are ignored while paused or before the view is bound.
        if (!resumed || waitPayTimeTV == null) {
            return;
        }
        // When time reaches zero or below, the text is cleared, presenter.startPayCountdown is
        // called and the details are reloaded so the new status is bound.
        if (time <= 0) {
            waitPayTimeTV.setText("");
            presenter.startPayCountdown();
            this.loadOrderDetail(true);
        } else if (time < 60) {
            // Under 60 seconds the text shows seconds. Under an hour it shows whole minutes, so 90
            // gives "支付剩余1分钟".
            waitPayTimeTV.setText("支付剩余" + time + "秒");
        } else if (time < 60 * 60) {//一小时以内
            waitPayTimeTV.setText("支付剩余" + time / 60 + "分钟");
        } else {//一小时以上
            // Hours and leftover minutes, with seconds dropped. For example, 3725 gives 3725/3600
            // = 1 hour and (3725 % 3600)/60 = 125/60 = 2 minutes, which is "支付剩余1小时2分钟".
            waitPayTimeTV.setText("支付剩余" + time / 3600 + "小时" + (time % 3600) / 60 + "分钟");
        }
    }

    private void startWaitPayCountdown() {
        // Without details there is no countdown value, so the text is only cleared.
        if (orderDetailInfo == null) {
            waitPayTimeTV.setText("");
            return;
        }
        // Passes the order's countdown value to presenter.cancelOrder.
        presenter.cancelOrder(orderDetailInfo.getCountdown());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands permission results to PermissionUtils after the fragment's own handling, the same
        // helper used in requestPermissions for the invoice download.
        PermissionUtils.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionUtils.onActivityResult(getActivity(), requestCode, resultCode, data);
        // Acts only when the result code equals REQUEST_CODE_INVOICE. It reads orderDetailInfo
        // without a null check, so details must be loaded.
        if (resultCode == REQUEST_CODE_INVOICE) {
            //H5补开发票
            if (orderDetailInfo.isTcmOrder()) {
                return;
            }
            // Only a non-empty string under EXTRA_SURE_INVOICE_BEAN is stored, and an empty one
            // leaves the saved value as it was.
            if (data != null) {
                String invoiceBeanStr = data.getStringExtra(EXTRA_SURE_INVOICE_BEAN);
                if (!TextUtils.isEmpty(invoiceBeanStr)) {
                    UserPreferences.getInstance().setInvoiceBean(invoiceBeanStr);
                }
            }
        }

    }

    private void applyInvoice(boolean isApply) {
        // Silently does nothing before details load or when there is no presenter.
        if (orderDetailInfo == null || presenter == null) {
            return;
        }
        String type = "";
        // Internet-hospital orders are sent with the type "InternetHospitalOrder", and other
        // orders with an empty type. isApply is forwarded unchanged, and viewGetInvoicesUrlSuccess
        // takes a flag of the same name to choose between email and download.
        if (INTERNET_HOSPITAL_ORDER_TYPE.equals(orderDetailInfo.getOrdersType())) {
            type = "InternetHospitalOrder";
        }
        presenter.applyInvoice(orderId, type, isApply, orderDetailInfo.getOrdersType());
    }

    private void bindDiseaseCourse(MallDiseaseCourse diseaseCourse) {
        // A null course or a null or empty services list hides the section, and no row is added.
        if (diseaseCourse == null || diseaseCourse.getServices() == null || diseaseCourse.getServices().isEmpty()) {
            diseaseCourseRL.setVisibility(View.GONE);
            return;
        } else {
            diseaseCourseRL.setVisibility(View.VISIBLE);
        }
        //追加一个优惠信息
        int courseDiscounts = 0;
        // A promotion row with showType 1 is appended to the services list of the passed object,
        // changing that list, and the adapter then shows all rows.
        MallDiseaseCourse.Service promotion = new MallDiseaseCourse.Service();
        promotion.setShowType(1);
        promotion.setServiceName(diseaseCourse.getPromotionName());
        try {
            // A discount that is not an integer is logged and the row's price stays 0. For
            // example, "12.5" gives 0 and "30" gives 30.
            courseDiscounts = Integer.parseInt(diseaseCourse.getDiscounts());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        promotion.setPrice(courseDiscounts);
        diseaseCourse.getServices().add(promotion);
        diseaseCourseAdapter.setData(diseaseCourse.getServices());
    }

    @OnClick(R2.id.diseaseCourseNoticeTV)
    public void onDiseaseCourseNoticeClick() {
        // The notice dialog is created on first use and the same instance is reused for later
        // clicks.
        if (diseaseCourseNoticeDialog == null) {
            diseaseCourseNoticeDialog = new MallDiseaseCourseNoticeDialog(getContext());
        }
        diseaseCourseNoticeDialog.show();
    }

    @Override
    public void onDestroy() {
        // Dismisses a showing notice dialog before the fragment is destroyed so that its window is
        // not left attached to a finishing activity.
        if (diseaseCourseNoticeDialog != null && diseaseCourseNoticeDialog.isShowing()) {
            diseaseCourseNoticeDialog.dismiss();
        }
        super.onDestroy();
    }

}
