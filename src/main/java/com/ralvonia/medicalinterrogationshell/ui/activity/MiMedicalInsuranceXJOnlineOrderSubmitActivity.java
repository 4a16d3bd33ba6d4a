/*
 * Drives the order-submission screen for a prescription paid with pay type 3. It reads the
 * prescription id, doctor id and consumer name from the launching intent, asks the presenter for
 * the address list and the initial order, shows the drug list, total and freight, and lets the
 * user pick an address and confirm. The presenter reports back through the view callbacks.
 * onOrderPlaced stores the placed order, and later callbacks and a repeat tap on confirm use that
 * stored order to open the mall order details page instead of submitting again. Other screens are
 * reached through ARouter paths, and the address picker reports back through onActivityResult.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.ralvonia.medicalinterrogation.entity.MallReceiveAddress;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.ManagerAddress;
import com.ralvonia.medicalinterrogation.net.model.MiMediaInsuranceInitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.MiMisPlaceOrder;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean;
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity;
import com.ralvonia.medicalinterrogation.ui.adapter.OrderDrugsAdapter;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.ui.window.ConfirmDialog;
import com.ralvonia.ui.window.ShowProgressDialog;

import app.util.ScreenUtils;
import app.util.ToastUtils;

import app.interrogation.callback.PlaceOrderContract;
import app.doctor.presenter.OrderPresenter;
import app.network.remote.RemoteConfigSource;
import app.network.remote.RemoteConstantFactory;
import app.account.AccountService;
import app.context.ContextManager;
import app.analytics.FormatUtils;
import app.mall.util.TipKeys;
import app.picker.adapter.DividerDecorations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MiMedicalInsuranceXJOnlineOrderSubmitActivity extends MiBaseActivity<PlaceOrderContract.PlaceOrderPresenter>
        implements PlaceOrderContract.PlaceOrderView {

    /**
     * Request code for the address manager screen; onActivityResult checks it before looking at
     * the result code.
     */
    public static final int REQUEST_CODE_ADDRESS = 100;
    /**
     * Pay type passed to both submitPlaceOrder and placeOrderWithAddress.
     */
    private static final int PAY_TYPE = 3;
    //处方ID     用于提交订单
    public static final String EXTRA_PRESCRIPTION_ID = "extra_prescription_id";
    /**
     * Doctor id extra; read in initData and used only to open the doctor detail page from the
     * voided-prescription dialog.
     */
    public static final String EXTRA_DOCTOR_ID = "extra_doctor_id";
    public static final String EXTRA_CONSUMER_NAME = "extra_consumer_name";

    private String prescriptionId;//处方编号
    private String doctorId;
    private String consumerName;

    @BindView(R.id.orderTipsTV)
    public TextView orderTipsTV;
    @BindView(R.id.topTipsTV)
    public TextView topTipsTV;
    @BindView(R.id.topTipsFL)
    public FrameLayout topTipsFL;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.notesET)
    public TextView notesET;
    @BindView(R.id.tv_rmb)
    public TextView mTvRmb;
    @BindView(R.id.freightTV)
    public TextView freightTV;
    @BindView(R.id.ly_addr_receive)
    public LinearLayout mLyAddrReceive;
    @BindView(R.id.tv_default_addr)
    public TextView mTvDefaultAddr;
    @BindView(R.id.ly_addr_info)
    public LinearLayout mLyAddrInfo;
    @BindView(R.id.rly_addr_info)
    public RelativeLayout mRlyAddrInfo;

    @BindView(R.id.receiverTitleTV)
    public TextView receiverTitleTV;
    @BindView(R.id.tv_addr)
    public TextView mTvAddr;

    /**
     * Last initial-order response; it stays null until showInsuranceOrder runs, which is why
     * gotoPrescription checks it.
     */
    private MiMediaInsuranceInitOrderBean initOrderBean;

    @BindView(R.id.viewPrescriptionRL)
    public RelativeLayout viewPrescriptionRL;

    /**
     * Backing list handed to OrderDrugsAdapter; showInsuranceOrder clears and refills this same
     * instance, so the adapter sees the new items after notifyDataSetChanged.
     */
    private List<InitOrderBean.ProductListBean> productList = new ArrayList<>();
    /**
     * Address used for submission; commitData treats a null address or an empty addressId as no
     * address.
     */
    private ManagerAddress selectedAddress;
    private OrderDrugsAdapter drugsAdapter;
    /**
     * Set by onOrderPlaced; a non-empty order code here makes commitData, onPayFinished and
     * onOrderError open the order details instead of placing another order.
     */
    private MiMisPlaceOrder placeOrder;   //用于支付异常时  跳转到订单详情

    /**
     * Finds the service phone number inside text. Everything before the number gets one color
     * resource, the number gets another and is the only clickable range, and text after it is left
     * unstyled. For example, in "Call 12345 now" with phone "12345", start is 5 and end is 10.
     */
    private SpannableString createHighlightedSpan(String text, ClickableSpan span) {
        String color = TipKeys.getServicePhone();
        int start = text.indexOf(color);
        int end = start + color.length();
        SpannableString styledText = new SpannableString(text);
        styledText.setSpan(new ForegroundColorSpan(
                getResources().getColor(R.color.mi_color_e56767)), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(
                        getResources().getColor(R.color.font_blue02)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        styledText.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    /**
     * Launches this screen with the three extras that initData reads back; it uses startActivity,
     * so no result reaches the caller.
     */
    public static void start17(Activity activity, String prescriptionId, String doctorId, String consumerName) {
        Intent intent = new Intent(activity, MiMedicalInsuranceXJOnlineOrderSubmitActivity.class);
        intent.putExtra(EXTRA_PRESCRIPTION_ID, prescriptionId);
        intent.putExtra(EXTRA_DOCTOR_ID, doctorId);
        intent.putExtra(EXTRA_CONSUMER_NAME, consumerName);
        activity.startActivity(intent);
    }

    private void navigateToDoctorDetail(String doctorId) {
        ARouter.getInstance().build("/medicalinterrogationshell/DoctorDetail")
                .withString("doctorId", doctorId)
                .navigation();
    }

    /**
     * 提示弹框
     */
    private void showTipDialog(String msg, String btnLeftText) {
        // The confirm action only dismisses the dialog; the message comes from the caller, such as
        // the presenter error text passed in by showOrderError.
        MiConfirmDialog dialog = new MiConfirmDialog(this, msg, "", btnLeftText, "提示") {
            @Override
            public void onConfirm(Dialog dialog1) {
                dialog1.dismiss();

            }
        };
        dialog.show();
        dialog.setDismissLocked(true);
    }

    /**
     * 处方已作废弹框
     */
    private void showPrescriptionVoidedDialog() {
        // Confirm dismisses the dialog and opens the doctor detail page for the doctor id taken
        // from the intent.
        MiConfirmDialog dialog = new MiConfirmDialog(this, "处方已作废，无法继续提交，如需继续购药请您联系医生", "返回",
                "联系医生") {
            @Override
            public void onConfirm(Dialog dialog1) {
                dialog1.dismiss();
                openDoctorDetail(MiMedicalInsuranceXJOnlineOrderSubmitActivity.this,
                        getDoctorId(MiMedicalInsuranceXJOnlineOrderSubmitActivity.this));
            }

            // Closing this dialog also finishes the activity after the base close runs, so the
            // user leaves the submission screen.
            @Override
            public void closeDialog(Dialog dialog) {
                super.closeDialog(dialog);
                MiMedicalInsuranceXJOnlineOrderSubmitActivity.this.finish();
            }
        };
        dialog.show();
    }

    @Override
    public PlaceOrderContract.PlaceOrderPresenter getPresenter() {
        // Creates a new OrderPresenter bound to this view on each call.
        return new OrderPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        prescriptionId = getIntent().getStringExtra(EXTRA_PRESCRIPTION_ID);
        doctorId = getIntent().getStringExtra(EXTRA_DOCTOR_ID);
        consumerName = getIntent().getStringExtra(EXTRA_CONSUMER_NAME);

        // Starts the address request through the presenter; the address display itself is updated
        // in onAddressLoaded.
        presenter.fetchAddressList();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.getTitleBarDivider().setVisibility(View.VISIBLE);
        // LinkMovementMethod is needed for the ClickableSpan on the phone number to receive taps.
        orderTipsTV.setMovementMethod(LinkMovementMethod.getInstance());
        orderTipsTV.setText(createHighlightedSpan(
                String.format(getString(R.string.mi_order_submit_tips),
                        TipKeys.getServicePhone()),
                new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        dialPhone(MiMedicalInsuranceXJOnlineOrderSubmitActivity.this, TipKeys.getServicePhone());
                        // Makes the tap highlight transparent after dialing, so the number is not
                        // left tinted.
                        orderTipsTV.setHighlightColor(getResources().getColor(android.R.color.transparent));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false); // set to false to remove underline
                    }
                }));

        drugsAdapter = new OrderDrugsAdapter(this, productList);
        // Nested scrolling is turned off, so the list scrolls with its parent instead of on its
        // own.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new DividerDecorations(this,
                0,
                ScreenUtils.dpToPx(this, 1.0F),
                ContextCompat.getColor(this, R.color.white)));
        recyclerview.setAdapter(drugsAdapter);

        // A retry from the progress view sends the same initial-order request again.
        progressBar.setRepeatLoadDataListener(() -> loadInitOrder());
        loadInitOrder();//调取初始化订单接口
    }

    private void loadInitOrder() {
        // Requests the initial order for this prescription with the logged-in user's id and pay
        // type 3.
        presenter.submitPlaceOrder(prescriptionId, AccountService.getInstance2().getUserInfo().getUserid(), PAY_TYPE);
    }

    @Override
    public void showInsuranceOrder(MiMediaInsuranceInitOrderBean initOrderBean) {
        progressBar.loadSuccess();
        this.initOrderBean = initOrderBean;
        productList.clear();
        productList.addAll(initOrderBean.getProductList());
        drugsAdapter.notifyDataSetChanged();
        String sfreight = initOrderBean.getFreight();
        // Freight must be an integer string, and zero or less counts as free shipping. For
        // example, "0" shows (已包邮), while "500" shows the formatted price of "500" inside the 含…运费
        // text.
        int freight = Integer.parseInt(sfreight);
        boolean freeFreight = freight <= 0;
        mTvRmb.setText(FormatUtils.formatPriceYuan(initOrderBean.getTotalOrderMoney()));
        freightTV.setText(freeFreight ? "(已包邮)" : " (含" + FormatUtils.formatPriceYuan("" + freight) + "运费)");

        setTopTips();
    }



    /**
     * Shows the top banner only when the locally cached remote config has non-empty text under the
     * ORDER_TOP_TIPS key. A null config returns early and leaves the banner's visibility as it
     * was.
     */
    private void setTopTips() {
        RemoteConfigSource configService = RemoteConstantFactory.getInstance().createServiceProxy(RemoteConfigSource.class);
        HashMap<String, String> remoteConfig = configService.localConfig();
        if (remoteConfig == null) {
            return;
        }
        String topTipsText = remoteConfig.get(String.valueOf(TipKeys.TipKey.ORDER_TOP_TIPS));

        if (TextUtils.isEmpty(topTipsText)) {
            topTipsFL.setVisibility(View.GONE);
        } else {
            topTipsFL.setVisibility(View.VISIBLE);
            topTipsTV.setText(topTipsText);
        }
    }

    @Override
    public void onPayFinished() {
        // Marks the progress view as failed, then opens the order details only if onOrderPlaced
        // stored an order code.
        progressBar.loadFail();
        navigateToMallOrderDetails();
    }

    @Override
    public void onOrderPlaced(@NotNull MiMisPlaceOrder order) {
        this.placeOrder = order;
    }

    @Override
    public void showPlacedOrder(MiMisPlaceOrder placeOrder) {
        navigateToPlaceOrderSuccess(placeOrder);
    }

    /**
     * 弹窗提示
     */
    @Override
    public void showOrderError(String message) {
        showTipDialog(message, "确定");
    }

    @Override
    public void showOrderStatus(OrderStatusBean orderStatus) {
        // A null status or an empty order code keeps the user on this screen.
        if (orderStatus != null && !TextUtils.isEmpty(orderStatus.getOrdersCode())) {
            // 请求处方订单的状态，如果该订单已经存在，就跳转到订单详情界面
            ARouter.getInstance().build("/mall/MallOrderDetails").withString("orderId", orderStatus.getOrdersCode()).navigation(this);
            finish();
        }
    }

    @Override
    public void onOrderCreated() {
        // Shows the same voided-prescription dialog, which either opens the doctor page or
        // finishes this screen.
        showPrescriptionVoidedDialog();
    }

    private void navigateToMallOrderDetails() {
        // Reads the stored order as a PlaceOrderBean; without a non-empty order code nothing
        // happens and the activity stays open.
        PlaceOrderBean orderInfo = placeOrder;
        if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getOrdersCode())) {
            ARouter.getInstance().build("/mall/MallOrderDetails").withString("orderId", placeOrder.getOrdersCode())
                    .navigation(this);
            finish();
        }
    }

    private void navigateToPlaceOrderSuccess(MiMisPlaceOrder order) {
        // Passes the whole order as a Parcelable, then sets RESULT_OK before finishing.
        ARouter.getInstance().build("/medicalinterrogationshell/MedicalInsuranceOrderSuccess")
                .withParcelable("orderbean", order)
                .navigation(this);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 支付成功
     */
    @Override
    public void onOrderSubmitted(@NotNull MiMisPlaceOrder order) {
        // Reverses the onVisibilityChanged(true) call from commitData and reloads the default
        // address before leaving.
        onVisibilityChanged(false);
        presenter.loadDefaultAddress();
        ToastUtils.show(ContextManager.getContext(), "支付成功");
        navigateToOrderSuccess(order.getOrdersCode());
    }

    /**
     * Opens the order-success page with orderType "1" and isCnDrugOrder false, then finishes this
     * screen.
     */
    private void navigateToOrderSuccess(String orderId) {
        ToastUtils.show(this, "支付成功");
        ARouter.getInstance().build("/medicalinterrogationshell/OrderSuccess")
                .withString("orderId",
                        orderId)
                .withString("orderType", "1")
                .withBoolean("isCnDrugOrder", false)
                .navigation(this);
        finish();
    }

    /**
     * 支付出错 作处理
     */
    @Override
    public void onOrderError(@NotNull String msg) {
        // Same cleanup as the success path. Afterwards it opens the order details only when an
        // order code was already stored; otherwise the user stays here.
        onVisibilityChanged(false);
        presenter.loadDefaultAddress();
        ToastUtils.show(ContextManager.getContext(), "支付失败");
        navigateToMallOrderDetails();
    }

    @OnClick(R.id.viewPrescriptionRL)
    public void gotoPrescription() {
        // Does nothing until the initial order has loaded, because the prescription code comes
        // from that response.
        if (initOrderBean != null) {
            PrescriptionDetailActivity.startSimpleView(this, initOrderBean.getPrescriptionCode());
        }
    }

    @OnClick(R.id.rly_addr_info)
    public void toAddressEditPage() {
        // Opens the address manager in selection mode and passes the current addressId when one is
        // set; the choice comes back to onActivityResult under REQUEST_CODE_ADDRESS.
        Postcard postcard = ARouter.getInstance().build("/mall/AddressManager")
                .withBoolean("isOrder", true)
                .withBoolean("isSelect", true);
        if (selectedAddress != null) {
            postcard.withString("addressId", selectedAddress.getAddressId());
        }
        postcard.navigation(this, REQUEST_CODE_ADDRESS);
    }

    @Override
    public void onAddressLoaded(ManagerAddress address) {
        selectedAddress = address;
        // An address with no receiver name, no phone and no full address counts as empty and shows
        // the select-address prompt; this includes the blank address built by
        // handleAddressDeleted.
        if (address == null ||
                (TextUtils.isEmpty(address.getRecieverName()) &&
                        TextUtils.isEmpty(address.getContacePhone()) &&
                        TextUtils.isEmpty(address.getWholeAddress()))) {
            receiverTitleTV.setText("请选择收货地址");
            mTvAddr.setVisibility(View.GONE);
        } else {
            receiverTitleTV.setText(
                    FormatUtils.emptyIfNull(address.getRecieverName()) + "   " + FormatUtils.emptyIfNull(address.getContacePhone()));
        }
        // A null address stops here, so the default badge and the address text from the previous
        // address stay as they were.
        if (address == null) return;

        mTvAddr.setText(address.getWholeAddress());
        mTvAddr.setVisibility(TextUtils.isEmpty(address.getWholeAddress()) ? View.GONE : View.VISIBLE);
        mTvDefaultAddr.setVisibility(address.getIsDefaultAddress() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_confirm_pay)
    public void commitData() {
        // Submission needs a selected address with a non-empty id; the blank address left by a
        // deletion fails this check.
        if (selectedAddress == null || TextUtils.isEmpty(selectedAddress.getAddressId())) {
            ToastUtils.show(ContextManager.getContext(), "请选择收货地址");
            return;
        }

        // Once an order code exists, a second tap opens the order details instead of placing
        // another order.
        if (placeOrder != null && !TextUtils.isEmpty(placeOrder.getOrdersCode())) {
            navigateToMallOrderDetails();
            return;
        }
        // The false calls in onOrderSubmitted and onOrderError undo this.
        onVisibilityChanged(true);

        presenter.placeOrderWithAddress(this, prescriptionId, selectedAddress.getAddressId(),
                notesET.getText().toString(), PAY_TYPE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADDRESS) {
            // Result code 1 carries a selected address and 11050 a deletion notice; any other code
            // is ignored.
            if (resultCode == 1) {
                handleAddressSelected(data);
            } else if (resultCode == 11050) {
                handleAddressDeleted(data);
            }
        }
    }

    /**
     * Acts only when the result is flagged with isOrderDelete. It then swaps in an address with
     * every field blank, so the screen shows the select prompt and commitData refuses to submit.
     */
    private void handleAddressDeleted(Intent data) {
        if (data == null) return;
        boolean isOrderDelete = data.getBooleanExtra("isOrderDelete", false);
        if (!isOrderDelete) return;
        ManagerAddress m = new ManagerAddress();
        m.setAddressId("");
        m.setIsDefaultAddress(false);
        m.setRecieverName("");
        m.setDetailAddress("");
        m.setWholeAddress("");
        m.setContacePhone("");
        m.setPostCode("");
        m.setProvinceId("");
        m.setProvince("");
        m.setCityId("");
        m.setCity("");
        m.setAreaId("");
        m.setArea("");
        selectedAddress = m;
        onAddressLoaded(m);
    }

    private void handleAddressSelected(Intent data) {
        // The address manager returns the chosen address as JSON under addressBack; the presenter
        // converts it to ManagerAddress before it is shown.
        MallReceiveAddress address = JSON.parseObject(data.getStringExtra("addressBack"), MallReceiveAddress.class);
        selectedAddress = presenter.convertAddress(address);
        onAddressLoaded(selectedAddress);
    }

    //关闭顶部提示文本
    @OnClick(R.id.topTipsCloseIV)
    public void closeTipsClick() {
        topTipsFL.setVisibility(View.GONE);
    }

    /**
     * These static accessors are used by the dialog and click-span subclasses to reach this
     * activity's private state through an explicit activity reference.
     */
    public static String getDoctorId(MiMedicalInsuranceXJOnlineOrderSubmitActivity activity) {
        return activity.doctorId;
    }

    public static void openDoctorDetail(MiMedicalInsuranceXJOnlineOrderSubmitActivity activity, String doctorId) {
        activity.navigateToDoctorDetail(doctorId);
    }

    public static void dialPhone(MiMedicalInsuranceXJOnlineOrderSubmitActivity activity, String phoneNumber) {
        activity.callPhone(phoneNumber);
    }

    private void callPhone(String phoneNumber) {
        // Asks for confirmation first. Confirming opens the dialer with the number filled in
        // through ACTION_DIAL, which does not place the call by itself.
        new ConfirmDialog(mActivity, "是否要拨打：" + phoneNumber + " ？", "取消", "呼叫") {
            @Override
            public void deleteItem(Dialog dialog) {
                dialog.dismiss();

                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                mContext.startActivity(it);
            }
        }.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases ShowProgressDialog's static state when the screen is destroyed.
        ShowProgressDialog.release();
    }

    @Override
    public int getLayout() {
        // Sets the inherited showProgressBar and statusBarPadding flags as a side effect, so every
        // call to getLayout also sets them.
        showProgressBar = true;
        statusBarPadding = false;
        return R.layout.mi_activity_medical_insurance_xj_online_order_submit;
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_order_submit;
    }
}
