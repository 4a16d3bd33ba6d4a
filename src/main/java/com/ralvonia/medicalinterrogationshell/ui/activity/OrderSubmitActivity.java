/*
 * Runs the order-confirmation screen. initData reads the prescription, product, prefilled-order
 * and address extras, then loadOrderData either asks the presenter for an order summary or renders
 * the prefilled order directly. The presenter calls back into showInitOrder, showAddress,
 * showPlaceOrder, showPlaceOrderResult and the other view methods. These fill the product,
 * invoice, coupon, disease-course and delivery sections and share state through initOrderBean,
 * address, couponSn, selectedDelivery and selectedPayType. commitData checks that state, builds
 * PlaceOrderParams for one of two flows chosen by isDefaultSource, and passes them to the
 * presenter. Results from the address, invoice, patient-info and web-payment screens come back
 * through onActivityResult and update that state.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MallReceiveAddress;
import com.ralvonia.medicalinterrogation.entity.PlaceOrderParams;
import com.ralvonia.medicalinterrogation.entity.SureInvoiceBean;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.ManagerAddress;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean;
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity;
import com.ralvonia.medicalinterrogation.ui.adapter.OrderDrugsAdapter;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.dialog.CouponBottomDialog;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.medicalinterrogation.ui.dialog.MiOrderConfirmDialog;
import com.ralvonia.medicalinterrogationshell.R2;
import com.ralvonia.ui.window.ConfirmDialog;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.jk.mall.model.JKMedicineUser;
import com.jk.mall.model.MallDiseaseCourse;
import com.jk.mall.model.MallMedicalUserInfo;
import com.jk.mall.model.MallPayType;
import com.jk.mall.model.MallProductParam;
import com.jk.mall.ui.dialogs.MallDiseaseCourseNoticeDialog;
import com.jk.mall.view.MallSingleConfirmDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ToastUtils;
import app.util.ScreenUtils;

import app.pay.adapter.PayTypeAdapter;
import app.interrogation.callback.PlaceOrderCallbacks;
import app.order.popup.DeliveryWayPopup;
import app.doctor.presenter.PlaceOrderPagePresenter;
import app.network.remote.RemoteConstantFactory;
import app.network.remote.RemoteConfigSource;
import app.analytics.AnalyticsEvents;
import app.analytics.FormatUtils;
import app.analytics.PriceFormatter;
import app.order.delivery.OrderDeliveryKt;
import app.analytics.InvoiceHelper;
import app.analytics.ClinicPrefs;
import app.config5.UrlConfig;
import app.endpoint.MallUrl;
import app.mall.adapter.DiseaseCourseAdapter;
import com.jk.mall.utils.ConstantValue;
import app.mall.util.PrescriptionRules;
import com.jk.mall.utils.PayUtils;
import app.mall.util.TipKeys;
import app.account.AccountService;
import app.context.ContextManager;
import app.picker.adapter.DividerDecorations;
import app.pay.callback.PayResultListener;
import app.pay.manager.AlipayPay;
import app.pay.manager.WxPayHelper;
import com.ralvonia.medicalinterrogationshell.utils.MIModelTransferUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 提交订单界面
 */
@Route(path = "/medicalinterrogationshell/OrderSubmit")
public class OrderSubmitActivity extends MiBaseActivity<PlaceOrderCallbacks.PlaceOrderView>
        implements PlaceOrderCallbacks.PlaceOrderPageView, CouponBottomDialog.OnCouponSelectedListener {

    /** 去填写地址界面的RequestCode */
    public static final int REQUEST_CODE_ADDRESS = 100;

    /** 跳转到订单详情的Request Code */
    private static final int REQUEST_CODE_ORDER_DETAIL = 120;
    /**
     * Result code the address manager returns for REQUEST_CODE_ADDRESS when the chosen address was
     * deleted; onActivityResult then replaces the address with an empty one through
     * onAddressDeleted.
     */
    private static final int RESULT_ADDRESS_DELETED = 11050;
    /** 发票的Request Code */
    public static final int REQUEST_CODE_INVOICE = 124;

    /**
     * Result code the invoice page must return for onInvoiceResult to run; any other result code
     * leaves the current invoice and its text unchanged.
     */
    public static final int RESULT_INVOICE_OK = 122;
    /**
     * Intent extra key under which the invoice page returns the SureInvoiceBean as a JSON string,
     * parsed with fastjson in onInvoiceResult.
     */
    public static final String EXTRA_SURE_INVOICE_BEAN = "SURE_INVOICE_BEAN";
    /**
     * Request code for the H5 page opened for the PAY_TYPE_WX_FRIEND pay type; any result for it,
     * whatever the result code, sends the user to the placed order's detail page.
     */
    public static final int REQUEST_CODE_PAY_WEB = 134;

    /**
     * Orders type that marks a special prescription order. It forces a fixed invoice in
     * showInitOrder, switches the invoice description key, sets invoiceTip in toEditInvoice and,
     * in the default flow, makes commitData ask for invoice confirmation first.
     */
    private static final String ORDER_TYPE_SPECIAL = "101";

    /**
     * Request code for the prescription user info page; only RESULT_OK hands back an updated
     * MallMedicalUserInfo under the extra_medicale_userinfo key.
     */
    public static final int REQUEST_CODE_PATIENT_INFO = 126;
    public static final String EXTRA_PRESCRIPTION_PATIENT_NAME = "extra_prescription_patient_name";
    /**
     * Optional coupon serial, read in initViews as the starting couponSn before the first summary
     * request.
     */
    public static final String EXTRA_COUPONSN = "EXTRA_COUPONSN";
    public static final String EXTRA_DOCTOR_ID = "extra_doctor_id";
    /**
     * Source of the order; when the extra is absent initData falls back to DEFAULT_SOURCE, which
     * selects the prescription-claim flow.
     */
    public static final String EXTRA_SOURCE = "EXTRA_SOURCE";
    /**
     * Parcelable list of MallProductParam sent with every summary request and, in the mall flow,
     * as the product numbers of the order.
     */
    public static final String EXTRA_PRODUCT_LIST = "extra_mall_product_list";
    /**
     * Prefilled order as a fastjson string; loadOrderData renders it directly only when the source
     * is not the default one.
     */
    public static final String EXTRA_INIT_ORDER_BEAN = "extra_mall_initorderbean";
    /**
     * Prefilled receiving address as a MallReceiveAddress JSON string, converted to a
     * ManagerAddress in initData.
     */
    public static final String EXTRA_ADDRESS = "extra_mall_address";
    /**
     * Sentinel source value; a source equal to it sets isDefaultSource, which picks the
     * prescription flow over the mall flow throughout this screen.
     */
    public static final String DEFAULT_SOURCE = "-1";


    @BindView(R2.id.totalPriceTV)
    public TextView totalPriceTV;
    @BindView(R2.id.distributionNumTV)
    public TextView distributionNumTV;
    @BindView(R2.id.discountNumTV)
    public TextView discountNumTV;
    @BindView(R2.id.payTypeRLV)
    public RecyclerView payTypeRLV;
    @BindView(R2.id.orderTipsTV)
    public TextView orderTipsTV;
    @BindView(R2.id.topTipsFL)
    public FrameLayout topTipsFL;
    @BindView(R2.id.topTipsTV)
    public TextView topTipsTV;
    @BindView(R2.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R2.id.orderRemarkET)
    public EditText orderRemarkET;
    @BindView(R2.id.remarkRL)
    public RelativeLayout remarkRL;
    @BindView(R2.id.viewPrescriptionRL)
    public RelativeLayout viewPrescriptionRL;

    @BindView(R2.id.mBtnConfirmPay)
    public Button mBtnConfirmPay;

    @BindView(R2.id.mLyAddrInfo)
    public LinearLayout mLyAddrInfo;

    @BindView(R2.id.receiverTitleTV)
    public TextView receiverTitleTV;

    @BindView(R2.id.mRlyAddrInfo)
    public RelativeLayout mRlyAddrInfo;

    @BindView(R2.id.mTvDefaultAddr)
    public TextView mTvDefaultAddr;
    @BindView(R2.id.mTvAddr)
    public TextView mTvAddr;
    @BindView(R2.id.mLyAddrReceive)
    public LinearLayout mLyAddrReceive;

    @BindView(R2.id.mTvSumMoney)
    public TextView mTvSumMoney;

    @BindView(R2.id.mTvRmb)
    public TextView mTvRmb;

    @BindView(R2.id.mSvMain)
    public NestedScrollView mSvMain;

    @BindView(R2.id.diseaseCourseRL)
    public View diseaseCourseRL;

    @BindView(R2.id.diseaseCourseDetailRV)
    public RecyclerView diseaseCourseDetailRV;

    @BindView(R2.id.diseaseCourseDiscountLabelTV)
    public TextView diseaseCourseDiscountLabelTV;

    @BindView(R2.id.diseaseCourseDiscountValueTV)
    public TextView diseaseCourseDiscountValueTV;

    @BindView(R2.id.priceLimit)
    public TextView priceLimit;

    @BindView(R2.id.freeDistribution)
    public TextView freeDistribution;

    @BindView(R2.id.diseaseCourseDiscountRL)
    public View diseaseCourseDiscountRL;

    @BindView(R2.id.cnDrugOrderBottomTipsTV)
    public TextView cnDrugOrderBottomTipsTV;

    /** 发票 */
    @BindView(R2.id.fpLL)
    public LinearLayout fpLL;
    @BindView(R2.id.fpTitleTV)
    public TextView fpTitleTV;
    @BindView(R2.id.fpDesTV)
    public TextView fpDesTV;
    @BindView(R2.id.fpDetailTV)
    public TextView fpDetailTV;

    /** 中药饮片提示 */
    @BindView(R2.id.cnDrugProductTipsTV)
    public TextView cnDrugProductTipsTV;

    /**
     * 互联网医院处方药弹框
     */
    @BindView(R2.id.iKnowCB)
    public CheckBox iKnowCB;
    @BindView(R2.id.prescriptionInfoLL)
    public View prescriptionInfoLL;
    @BindView(R2.id.healthUserTipTV)
    public View healthUserTipTV;

    @BindView(R2.id.distributionPriceTV)
    public TextView distributionPriceTV;

    @BindView(R2.id.miMedicalUserTV)
    public TextView miMedicalUserTV;

    /**
     * Products passed in by the launcher; read only, sent unchanged with every summary request and
     * with mall-flow orders.
     */
    public List<MallProductParam> productList;

    //认领处方的信息
    private String prescriptionId;
    private PayTypeAdapter payTypeAdapter;
    /**
     * Coupon serial sent with summary and order requests; updateCouponText overwrites it with the
     * coupon the server applied, or with null when none was applied.
     */
    private String couponSn;
    /**
     * Delivery way currently chosen. showInitOrder recomputes it through
     * OrderDeliveryKt.findDeliveryWay, passing the previous choice. It drives the freight text,
     * the order total and the delivery ids that commitData sends.
     */
    private InitOrderBean.DeliveryWayBean selectedDelivery;
    /**
     * Current receiving address; commitData refuses to submit while it is null or its addressId is
     * empty, which is also the state onAddressDeleted leaves behind.
     */
    private ManagerAddress address;
    private OrderDrugsAdapter drugsAdapter;
    /**
     * Order returned by the last summary, or parsed from the start intent; most view updates and
     * commitData read it, and commitData stops early while it is null.
     */
    private InitOrderBean initOrderBean;
    /**
     * Medicine-user and prescription state handed to the presenter and the patient-info page.
     * updateRxState sets its Rx flags, and a RESULT_OK from the patient-info page replaces the
     * whole object.
     */
    private MallMedicalUserInfo medicalUserInfo;
    public String source = DEFAULT_SOURCE;
    /**
     * True when the source equals DEFAULT_SOURCE; decides the summary path in loadOrderData, the
     * title, and which params commitData builds.
     */
    private boolean isDefaultSource = true;

    /**
     * Backing list shared with drugsAdapter; showInitOrder clears and refills it in place, so the
     * adapter keeps the same list reference and only needs notifyDataSetChanged.
     */
    private List<InitOrderBean.ProductListBean> productBeans = new ArrayList<>();
    /**
     * Pay type picked in the adapter. commitData stops when it is null, and so do showPlaceOrder
     * and showPlaceOrderResult.
     */
    private MallPayType selectedPayType;

    private boolean noCoupon = false;//是否选择优惠券。true为不用优惠券（缺省使用优惠券）false为使用优惠券。

    //特殊订单类型
    private boolean isSpecialOrder = false;

    //发票
    private SureInvoiceBean sureInvoice;

    //发票信息确认标志
    private boolean invoiceConfirmed = false;
    /**
     * Rebuilt on each tap in toCouponBottomDialog; kept only as the latest instance.
     */
    private CouponBottomDialog couponDialog;
    //就诊人姓名。
    private String patientName;
    private String doctorId;
    private MallDiseaseCourseNoticeDialog noticeDialog;

    /**
     * Order returned by the place-order call. Once it has an orders code, commitData opens its
     * detail page instead of placing another order, and the payment callbacks use it to navigate.
     */
    private PlaceOrderBean placedOrder;

    /**
     * Adapter for the disease-course services, created empty in initViews and filled by
     * updateDiseaseCourse.
     */
    private DiseaseCourseAdapter diseaseCourseAdapter;

    /**
     * 认领处方
     *
     * @param activity
     * @param prescriptionId
     * @param coupon
     */
    public static void start(Activity activity,
                             String prescriptionId, String coupon, String doctorId, String prescriptionUserName, int requestCode) {
        // No EXTRA_SOURCE is put, so initData falls back to DEFAULT_SOURCE and the
        // prescription-claim flow runs for screens started this way.
        Intent intent = new Intent(activity, OrderSubmitActivity.class);
        intent.putExtra("prescriptionId", prescriptionId);
        intent.putExtra(EXTRA_COUPONSN, coupon);
        intent.putExtra(EXTRA_DOCTOR_ID, doctorId);
        intent.putExtra(EXTRA_PRESCRIPTION_PATIENT_NAME, prescriptionUserName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayout() {
        // showProgressBar is set because this screen drives progressBar through startLoading,
        // loadFail and loadSuccess; statusBarPadding is turned off for this layout.
        showProgressBar = true;
        statusBarPadding = false;
        return R.layout.mi_activity_order_submit;
    }

    @Override
    public PlaceOrderCallbacks.PlaceOrderView getPresenter() {
        // A new presenter is created on each call and given this activity as its view.
        return new PlaceOrderPagePresenter(this);
    }

    @Override
    public void initData() {
        // A fresh MallMedicalUserInfo is created first, so updateRxState and the presenter have an
        // object to fill before any patient-info result replaces it.
        medicalUserInfo = new MallMedicalUserInfo();
        Intent intent = getIntent();
        // A missing source becomes DEFAULT_SOURCE, so isDefaultSource below is true unless a
        // launcher passes a different source explicitly.
        source = intent.getStringExtra(EXTRA_SOURCE) != null
                ? intent.getStringExtra(EXTRA_SOURCE)
                : DEFAULT_SOURCE;
        prescriptionId = intent.getStringExtra("prescriptionId");
        patientName = intent.getStringExtra(EXTRA_PRESCRIPTION_PATIENT_NAME);
        doctorId = intent.getStringExtra(EXTRA_DOCTOR_ID);
        if (DEFAULT_SOURCE.equals(source)) {
            isDefaultSource = true;
        } else {
            isDefaultSource = false;
        }
        productList = intent.getParcelableArrayListExtra(EXTRA_PRODUCT_LIST);
        // The prefilled order arrives as a serializable String holding JSON. A parse failure is
        // printed and leaves initOrderBean null, which makes loadOrderData fall back to a server
        // summary.
        String json = (String) intent.getSerializableExtra(EXTRA_INIT_ORDER_BEAN);
        if (!TextUtils.isEmpty(json)){
            try {
                initOrderBean = JSON.parseObject(json, InitOrderBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String addressJSON = intent.getStringExtra(EXTRA_ADDRESS);
        if (!TextUtils.isEmpty(addressJSON)){
            try {
                // A parse failure is printed and leaves address null, so the user must pick an
                // address before commitData will submit.
                MallReceiveAddress mallAddress =
                        JSON.parseObject(addressJSON, MallReceiveAddress.class);
                address = MIModelTransferUtils.mallToMiAddress(mallAddress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.getTitleBarDivider().setVisibility(View.VISIBLE);
        // couponSn is read here rather than in initData; it must be set before loadOrderData at
        // the end of this method, which sends it in the first summary request.
        couponSn = getIntent().getStringExtra(EXTRA_COUPONSN);
        // The clickable tip line is built only when a customer service phone is configured;
        // otherwise orderTipsTV keeps its layout text.
        String customerServicePhone = TipKeys.getCustomerServicePhone();
        if (!TextUtils.isEmpty(customerServicePhone)) {
            // LinkMovementMethod is required for the ClickableSpan in the text to receive taps.
            orderTipsTV.setMovementMethod(LinkMovementMethod.getInstance());
            orderTipsTV.setText(
                    buildHighlightSpan(getString(R.string.mi_order_submit_tips), customerServicePhone, new ClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View widget) {
                            // Asks for confirmation before dialing, then sets a transparent
                            // highlight colour so the tapped span does not stay tinted.
                            callPhone(customerServicePhone);
                            orderTipsTV.setHighlightColor(getResources().getColor(android.R.color.transparent));
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Only removes the underline; the span colours come from the
                            // ForegroundColorSpans set in buildHighlightSpan.
                            ds.setUnderlineText(false);
                        }
                    })
            );
        }

        drugsAdapter = new OrderDrugsAdapter(this, productBeans);
        // Nested scrolling is turned off because this list sits inside mSvMain and scrolls with
        // the page.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new DividerDecorations(this, 0,
                ScreenUtils.dpToPx(this, 1f), ContextCompat.getColor(this, R.color.white)));
        recyclerview.setAdapter(drugsAdapter);

        diseaseCourseDetailRV.setHasFixedSize(true);
        diseaseCourseDetailRV.setLayoutManager(new LinearLayoutManager(this));
        // Starts with null data; updateDiseaseCourse fills it once an order with course services
        // arrives.
        diseaseCourseAdapter = new DiseaseCourseAdapter(this, null, DiseaseCourseAdapter.CourseMode.SUBMIT_ORDER);
        diseaseCourseDetailRV.setAdapter(diseaseCourseAdapter);

        // The same loader serves as the retry action, so a failure reported through
        // refreshOrderPage can be reloaded from the progress bar.
        progressBar.setRepeatLoadDataListener(this::loadOrderData);
        loadOrderData();
    }

    /**
     * Starts loading, then in the default flow, or when no prefilled order was parsed, asks the
     * presenter for a summary that returns through showInitOrder and showAddress. Otherwise it
     * renders the prefilled order and address locally and asks the presenter only for the medicine
     * user.
     */
    private void loadOrderData() {
        progressBar.startLoading();
        if (isDefaultSource || initOrderBean == null) {
            presenter.showOrderSummary(isDefaultSource,
                    medicalUserInfo, prescriptionId, source, productList, address, couponSn, noCoupon);
        } else {
            showInitOrder(initOrderBean);
            showAddress(address);
            presenter.showUserDetail(medicalUserInfo);
        }
    }

    @Override
    public void showAddress(ManagerAddress address) {
        this.address = address;
        // A null address, or one whose name, phone and whole address are all empty, as
        // onAddressDeleted produces, counts as no address, and the title prompts for one.
        if (address == null || (TextUtils.isEmpty(address.getRecieverName()) && TextUtils.isEmpty(address.getContacePhone()) && TextUtils.isEmpty(address.getWholeAddress()))){
            receiverTitleTV.setText("请选择收货地址");
            mTvAddr.setVisibility(View.GONE);
        } else {
            receiverTitleTV.setText(FormatUtils.emptyIfNullOrBlank(address.getRecieverName()) + "   " + FormatUtils.emptyIfNullOrBlank(address.getContacePhone()));
        }
        // A null address stops here, so the default marker keeps whatever it last showed.
        if (address == null) {
            return;
        }
        mTvAddr.setText(address.getWholeAddress());
        mTvAddr.setVisibility(TextUtils.isEmpty(address.getWholeAddress()) ? View.GONE : View.VISIBLE);
        // The default-address marker follows the address flag; onAddressDeleted sets it false.
        mTvDefaultAddr.setVisibility(address.getIsDefaultAddress() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMedicineUser(JKMedicineUser user) {
        if (user != null) {
            updateMedicineUserText(user);
        }
    }

    /**
     * Builds name, gender and age joined by full-width commas, with 岁 after the age; the name part
     * is skipped when empty. The health tip shows only when a user exists.
     */
    private void updateMedicineUserText(JKMedicineUser medicineUser) {
        if (medicineUser != null) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(medicineUser.getName())) {
                sb.append(FormatUtils.emptyIfNullOrBlank(medicineUser.getName()) + "，");
            }
            sb.append(medicineUser.getGender() + "，").append(medicineUser.getAge() + "岁");
            miMedicalUserTV.setText(sb);
            healthUserTipTV.setVisibility(View.VISIBLE);
        } else {
            miMedicalUserTV.setText("请完善用药人信息");
            healthUserTipTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void showInitOrder(InitOrderBean bean) {
        // 是否是处方药
        initOrderBean = bean;
        // Rx state is updated before the lists, so the title and prescription section match the
        // new order.
        updateRxState(initOrderBean);
        productBeans.clear();
        productBeans.addAll(initOrderBean.getProductList());
        // Compact item layout is used for TCM orders, as decided by OrderDeliveryKt.isTcmOrder on
        // the order just stored.
        drugsAdapter.setCompact(isCnDrugOrder());
        drugsAdapter.notifyDataSetChanged();

        //===========发票信息初始化.===================
        if (sureInvoice == null) {
            // The invoice is set up only while sureInvoice is null, so later summaries after
            // coupon or address changes keep the user's invoice. Special orders get a fixed
            // invoice, TCM orders a default one, and other orders one loaded through
            // InvoiceHelper.loadSessionInvoice.
            if (ORDER_TYPE_SPECIAL.equals(initOrderBean.getOrdersType())) {//特殊处方单。
                // isSpecialOrder is only set, never cleared, and only here; in the default flow it
                // makes commitData ask for invoice confirmation.
                isSpecialOrder = true;
                sureInvoice = InvoiceHelper.INSTANCE.createInvoice(patientName, "1", "1", "1");
            } else if (isCnDrugOrder()) {
                sureInvoice = InvoiceHelper.INSTANCE.createDefaultInvoice(patientName);
            } else {
                sureInvoice = InvoiceHelper.INSTANCE.loadSessionInvoice(patientName);
            }
        }
        // Refreshes the invoice row text even when an earlier invoice was kept.
        updateInvoiceDetail();

        // The description under the invoice row comes from local config, under a key chosen by
        // order type; an empty value hides the row and clears its text.
        if (ORDER_TYPE_SPECIAL.equals(bean.getOrdersType())) {
            String tipDesc =
                    RemoteConstantFactory.getInstance().createServiceProxy(RemoteConfigSource.class).localConfig().get(TipKeys.TipKey.INVOICE_DESC_SPECIAL);
            if (!TextUtils.isEmpty(tipDesc)) {
                fpDesTV.setVisibility(View.VISIBLE);
                fpDesTV.setText(tipDesc);
            } else {
                fpDesTV.setVisibility(View.GONE);
                fpDesTV.setText("");
            }
        } else {
            String tipDesc =
                    RemoteConstantFactory.getInstance().createServiceProxy(RemoteConfigSource.class).localConfig().get(TipKeys.TipKey.INVOICE_DESC);
            if (!TextUtils.isEmpty(tipDesc)) {
                fpDesTV.setVisibility(View.VISIBLE);
                fpDesTV.setText(tipDesc);
            } else {
                fpDesTV.setVisibility(View.GONE);
                fpDesTV.setText("");
            }
        }
        // The view-prescription row shows only when the order carries a prescription code.
        viewPrescriptionRL.setVisibility(
                TextUtils.isEmpty(initOrderBean.getPrescriptionCode()) ? View.GONE : View.VISIBLE);

        // A coupon the server applied is stored in couponSn and shown as a discount; otherwise
        // couponSn is cleared and the text says whether any coupons exist.
        if (initOrderBean != null && initOrderBean.getCouponValid() != null) {
            updateCouponText(
                    true,
                    initOrderBean.getCouponValid().getCouponSn(),
                    initOrderBean.getCouponValid().getDeductionMoney()
            );
        } else {
            updateCouponText(false, null, null);
        }

        setTopTips();

        // A null course or one with no services hides both disease-course rows.
        updateDiseaseCourse(initOrderBean.getDiseaseCourse());

        // TCM orders show two extra tips. The bottom one turns the 联系客服 phrase into a link to the
        // customer service web page. buildLinkSpan returns null when the string lacks that phrase,
        // which leaves the text empty.
        if (isCnDrugOrder()) {
            cnDrugProductTipsTV.setVisibility(View.VISIBLE);
            cnDrugOrderBottomTipsTV.setVisibility(View.VISIBLE);
            SpannableString bottomTips = buildLinkSpan(getResources().getString(R.string.cndrug_order_bottom_tips),
                    "联系客服", getResources().getColor(com.jk.mall.R.color.mall_color_1e9bff),
                    v -> {
                        ARouter.getInstance().build("/doctor/WebView").withString("extra_url", MallUrl.DJ_CUSTOMER_SERVICE.getBaseUrl())
                                .withBoolean("extra_web_title", true).navigation();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
            cnDrugOrderBottomTipsTV.setText(bottomTips);
            cnDrugOrderBottomTipsTV.setMovementMethod(LinkMovementMethod.getInstance());
            cnDrugOrderBottomTipsTV.setHighlightColor(Color.TRANSPARENT);
        }
        // Keeps or replaces the delivery choice against the new order's delivery ways, then
        // refreshes the freight, the free-delivery hint and the totals.
        selectedDelivery = OrderDeliveryKt.findDeliveryWay(initOrderBean, selectedDelivery);
        updateDeliveryViews();
    }

    @Override
    public void viewGetPayTypeSuccess(List<MallPayType> payTypeList) {
        // A null list leaves the pay section empty and selectedPayType null, which blocks
        // commitData. The first selection is read from the adapter; later taps update it through
        // onPayTypeSelected.
        if (payTypeList != null) {
            payTypeRLV.setLayoutManager(new LinearLayoutManager(this));
            payTypeRLV.addItemDecoration(DividerDecorations.defaultDivider(this));
            payTypeAdapter = new PayTypeAdapter(this, payTypeList,
                    (payType, position) -> onPayTypeSelected(payType, position));
            payTypeRLV.setAdapter(payTypeAdapter);
            selectedPayType = payTypeAdapter.getSelectedItem();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Shows the shared loading dialog only when none is already showing, and hides it when the
        // presenter reports the work has ended.
        if (isVisible) {
            if (!ShowProgressDialog.isLoadingShowing()) {
                ShowProgressDialog.showLoadingOptions(mActivity, "", "", false, false);
            }
        } else {
            ShowProgressDialog.hideDialog();
        }
    }

    @Override
    public void showOrderTip(String status) {
        // Order tips and order errors both go through showMessageDialog; only the button text
        // differs.
        showMessageDialog(status, "返回");
    }

    @Override
    public void showOrderStatus(OrderStatusBean bean) {
        // Opens the mall order detail for the returned order code, then finishes this screen.
        ARouter.getInstance().build("/mall/MallOrderDetails").withString("orderId", bean.getOrdersCode())
                .navigation(this, REQUEST_CODE_ORDER_DETAIL);
        finish();
    }

    @Override
    public void showOrderWarning(String warning) {
        // Empty warnings are dropped; others appear as a toast without blocking the page.
        if (!TextUtils.isEmpty(warning)) {
            ToastUtils.show(this, warning);
        }
    }

    @Override
    public void showOrderError(String error) {
        showMessageDialog(error, "确定");
    }

    @Override
    public void showPlaceOrderResult(PlaceOrderBean bean, String payInfo) {
        // Reads the current selection again; when there is none, a toast is shown and no payment
        // starts.
        MallPayType payType = selectedPayType;
        if (payType == null) {
            ToastUtils.show(ContextManager.getContext(), "请选择付款方式");
            return;
        }

        // The Ali pay type takes the pay info string as is. For the WX type it is URL-decoded and
        // parsed into an OrderPayBean first. Other pay types start nothing here.
        if (PayUtils.PAY_TYPE_ALI.equals(payType.getPayType())) {
            AlipayPay.pay(this, payInfo, buildPayResultListener(bean));
        } else if (PayUtils.PAY_TYPE_WX.equals(selectedPayType.getPayType())) {
            // The single-argument URLDecoder.decode uses the platform default charset.
            String decode = URLDecoder.decode(payInfo);
            OrderPayBean orderPayBean =
                    JSON.parseObject(decode, OrderPayBean.class);
            new WxPayHelper(this).pay(orderPayBean, buildPayResultListener(bean));
        }
    }

    @NonNull
    private PayResultListener buildPayResultListener(PlaceOrderBean bean) {
        return new PayResultListener() {
            @Override
            public void onSuccess() {
                ToastUtils.show(ContextManager.getContext(), "支付成功");
                openOrderSuccess(bean);
            }

            @Override
            public void onFailure(String s, String s1) {
                ToastUtils.show(ContextManager.getContext(), "支付失败");
                goToPlacedOrderDetail();
            }

            // Processing gives no feedback; the screen waits for a final callback.
            @Override
            public void onProcessing() {

            }

            @Override
            public void onCancel(String s, String s1) {
                ToastUtils.show(ContextManager.getContext(), "支付取消");
                goToPlacedOrderDetail();
            }
        };
    }


    @Override
    public void showPlaceOrder(PlaceOrderBean bean) {
        // Stores the new order first, so a later tap on submit or a failed payment opens its
        // detail page instead of placing it again.
        this.placedOrder = bean;
        //选择支付方式
        MallPayType payType = selectedPayType;
        if (payType == null) {
            return;
        }
        // The PAY_TYPE_WX_FRIEND type is completed on an H5 page keyed by the patient id and order
        // code, and its result arrives under REQUEST_CODE_PAY_WEB. Other types ask the presenter
        // for pay info, which returns through showPlaceOrderResult.
        if (PayUtils.PAY_TYPE_WX_FRIEND.equals(payType.getPayType())) {
            UserInfo userInfo = AccountService.getInstance2().getUserInfo();
            // Without a logged-in user no payment page opens, and the invoice below is not saved
            // either.
            if (userInfo == null) {
                return;
            }
            String patientId = userInfo.getUserid();
            //构建h5链接前往web页完成支付
            String proxyUrl = UrlConfig.h5Url + "otherPay?patientId=" + patientId + "&orderCode="
                    + bean.getOrdersCode() + "&payRequestStatus=1";
            ARouter.getInstance().build("/doctor/WebView").withString("extra_url", proxyUrl).navigation(this, REQUEST_CODE_PAY_WEB);
        } else {
            presenter.showPayType(selectedPayType, bean);
        }

        // save session invoice for later reuse
        if (!isCnDrugOrder() && sureInvoice != null && sureInvoice.ordersInvoiceEntity != null &&
                !"0".equals(sureInvoice.ordersInvoiceEntity.invoiceType)) {
            // For non-TCM orders whose invoice type is not "0", the value commitData treats as no
            // invoice, the invoice is stored as JSON in ClinicPrefs. This is skipped whenever an
            // early return above ends the method.
            ClinicPrefs.getInstance().setInvoiceBean(JSON.toJSONString(sureInvoice));
        }
    }

    @Override
    public void refreshOrderPage() {
        // Marks the page as failed, so the retry listener set in initViews can reload it.
        progressBar.loadFail();
    }

    /**
     * Puts highlight into the template with String.format, colours the text before it in one
     * colour and the highlight in another, and makes the highlight clickable. Example: template
     * "Call %s now" with "400" gives "Call 400 now", start 5, end 8; the text after index 8 keeps
     * the default colour. indexOf takes the first match, so an earlier copy of the highlight in
     * the template would be the part coloured.
     */
    private SpannableString buildHighlightSpan(String templet, String highlight, ClickableSpan clickableSpan) {
        String replace = String.format(templet, highlight);
        int startIndex = replace.indexOf(highlight);
        int endIndex = startIndex + highlight.length();
        SpannableString spannableString = new SpannableString(replace);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mi_color_e56767)),
                0, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_blue02)),
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Returns null when the content or link text is empty or the link text is absent. Otherwise
     * the first occurrence becomes a clickable, underlined span in the given colour. Example:
     * content "abc联系客服" of length 7 gives start 3 and end 7.
     */
    private SpannableString buildLinkSpan(String content, String linkText, int color, View.OnClickListener onClickListener) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(linkText) || !content.contains(linkText)) return null;
        int startIndex = content.indexOf(linkText);
        int endIndex = startIndex + linkText.length() < content.length()
                ? startIndex + linkText.length() : content.length();

        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                if (onClickListener != null) {
                    onClickListener.onClick(widget);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling; the colour is then replaced with the
                // given one and the underline kept.
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Shows message in a MiConfirmDialog titled 提示 whose confirm action only dismisses it;
     * setDismissLocked is applied after show().
     */
    private void showMessageDialog(String message, String buttonText) {
        MiConfirmDialog dialog = new MiConfirmDialog(
                this, message, "",
                buttonText, "提示") {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        };
        dialog.show();
        dialog.setDismissLocked(true);
    }

    /**
     * 优惠券选择
     *
     * @param isSelect 是否选择优惠券
     * @param prices   选择优惠券的价格
     */
    @Override
    public void onCouponSelected(boolean isSelect, String selectedCouponSn, String prices) {
        // Deselecting sets noCoupon, so the summary asks for no coupon instead of the server's
        // default choice. The discount shown then comes from the new summary through
        // showInitOrder.
        if (isSelect) {
            couponSn = selectedCouponSn;
            noCoupon = false;
        } else {
            couponSn = null;
            noCoupon = true;
        }
        //重新获取订单信息
        presenter.showOrderSummary(isDefaultSource, medicalUserInfo, prescriptionId, source, productList, address, couponSn, noCoupon);
    }

    /**
     * Copies the order's Rx flag and sets the strict flag when any product needs a paper
     * prescription. This method never clears the strict flag. Title and prescription section
     * change only in the mall flow; the default flow keeps the title from getTitleResId.
     */
    private void updateRxState(InitOrderBean initBean) {
        if (initBean != null) {
            medicalUserInfo.mRxExist = initBean.isRxDrug();
            if (initBean.getProductList() != null) {
                for (InitOrderBean.ProductListBean productBean : initBean.getProductList()) {
                    if (productBean.isRxDrugNeedPaper()) {
                        medicalUserInfo.mStrictRxExist = true;
                        break;
                    }
                }
            }
        }
        if (!isDefaultSource) {
            if (medicalUserInfo.mRxExist) {
                titleBar.setTitle(R.string.mi_order_submit_check_requirements);
                prescriptionInfoLL.setVisibility(View.VISIBLE);
            } else {
                titleBar.setTitle(R.string.mi_order_submit);
                prescriptionInfoLL.setVisibility(View.GONE);
            }
        }
    }

    private void updateCouponText(boolean isSelect, String couponSn, String deductionMoney) {
        if (isSelect) {
            this.couponSn = couponSn;
            // deductionMoney is in cents and must be a numeric string for Double.parseDouble.
            // Example: "1250" becomes 12.5, formatted by formatTwoDecimals after a "-¥" prefix.
            double prices = Double.parseDouble(deductionMoney) / 100;
            discountNumTV.setText("-¥" + FormatUtils.formatTwoDecimals(prices));
        } else {
            this.couponSn = null;
            // With coupons on offer but none applied, the text reads 不使用购药补贴. With no coupons at
            // all it reads 暂无可用 and the right drawable is replaced.
            if (initOrderBean != null && initOrderBean.getCouponList() != null && initOrderBean.getCouponList().size() > 0) {
                discountNumTV.setText("不使用购药补贴");
            } else {
                discountNumTV.setText("暂无可用");
                Drawable drawableRight = null;
                // On KitKat a transparent drawable with bounds set becomes the right drawable; on
                // other versions the right drawable is set to null.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    drawableRight = getResources().getDrawable(R.color.transparent);
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                }
                discountNumTV.setCompoundDrawables(null, null, drawableRight, null);
            }
        }
    }

    private void updateDiseaseCourse(MallDiseaseCourse course) {
        // Both disease-course rows show only when the course has at least one service; the
        // discount value gets a minus prefix before formatPriceYuan output.
        if (course == null || course.getServices() == null || course.getServices().isEmpty()) {
            diseaseCourseRL.setVisibility(View.GONE);
            diseaseCourseDiscountRL.setVisibility(View.GONE);
        } else {
            diseaseCourseRL.setVisibility(View.VISIBLE);
            diseaseCourseDiscountRL.setVisibility(View.VISIBLE);
            diseaseCourseAdapter.setData(course.getServices());
            diseaseCourseDiscountLabelTV.setText(course.getPromotionName());
            diseaseCourseDiscountValueTV.setText("-" + FormatUtils.formatPriceYuan(course.getDiscounts()));
        }
    }

    private boolean isCnDrugOrder() {
        // Worked out from initOrderBean on each call, so it follows whichever order was shown
        // last.
        return OrderDeliveryKt.isTcmOrder(initOrderBean);
    }

    /**
     * price is whole yuan, taken from the cent total by integer division in updateDeliveryViews.
     * Example: 1000050 cents gives 10000, not above 10000, so the tip stays hidden; 1000100 gives
     * 10001 and shows it. Tapping the tip offers to call customer service.
     */
    private void showPriceLimit(int price) {
        // The tip is shown above the limit and hidden again once the total drops back under it.
        if (price > 10000) {
            priceLimit.setVisibility(View.VISIBLE);
            priceLimit.setText(ConstantValue.getPostagePriceLimitTip());
            priceLimit.setOnClickListener(this::onPriceLimitClick);
        } else {
            priceLimit.setVisibility(View.GONE);
        }
    }

    private void setTopTips() {
        // Picks the TCM or general top tip from local config. A null config leaves the banner as
        // it was, and an empty tip hides it; closeTipsClick also hides it.
        HashMap<String, String> localConfig = RemoteConstantFactory.getInstance()
                .createServiceProxy(RemoteConfigSource.class).localConfig();
        if (localConfig == null) return;
        String tip;
        if (isCnDrugOrder()) {
            tip = localConfig.get(TipKeys.TipKey.CN_DRUG_TOP_TIP);
        } else {
            tip = localConfig.get(TipKeys.TipKey.TOP_TIP);
        }

        if (TextUtils.isEmpty(tip)) {
            topTipsFL.setVisibility(View.GONE);
        } else {
            topTipsFL.setVisibility(View.VISIBLE);
            topTipsTV.setText(tip);
        }
    }

    @OnClick(R2.id.mBtnConfirmPay)
    public void commitData() {
        if (initOrderBean == null) {
            ToastUtils.show(ContextManager.getContext(), "初始化订单失败");
            return;
        }
        // Blocks a second order once one was placed but payment failed or was left; the existing
        // order's detail opens instead.
        if (placedOrder != null && !TextUtils.isEmpty(placedOrder.getOrdersCode())) {
            goToPlacedOrderDetail();
            return;
        }
        // The analytics label tells the two flows apart; the event is recorded before validation,
        // so failed taps are counted too.
        if (isDefaultSource) {
            AnalyticsEvents.trackOrderConfirmationPage(this, R.string.submit_b, "提交订单");
        } else {
            AnalyticsEvents.trackOrderConfirmationPage(this, R.string.submit_b, "提交订单（购药商城）");
        }

        String orderRemarkText = orderRemarkET.getText().toString();
        String prescriptionCode = initOrderBean.getPrescriptionCode();
        if (address == null || TextUtils.isEmpty(address.getAddressId())) {
            ToastUtils.show(ContextManager.getContext(), "请选择收货地址");
            return;
        }

        if (selectedPayType == null) {
            ToastUtils.show(ContextManager.getContext(), "请选择付款方式");
            return;
        }

        //================发票信息=================
        SureInvoiceBean.OrdersInvoiceEntityBean invoiceEntityBean = null;
        // An invoice type of "0" is sent as no invoice, as is a missing invoice entity.
        if (sureInvoice != null && sureInvoice.ordersInvoiceEntity != null) {
            if (!"0".equals(sureInvoice.ordersInvoiceEntity.invoiceType)) {
                invoiceEntityBean = sureInvoice.ordersInvoiceEntity;
            }
        }

        // Maps the chosen pay type to the payment type code the place-order params carry.
        String paymentType = PayUtils.mapPayType2PlaceOrderPayType(selectedPayType);

        if (isDefaultSource) {
            // For special orders the first tap only shows the invoice confirmation. Confirming
            // sets invoiceConfirmed, and the user must tap submit again to place the order.
            if (isSpecialOrder && !invoiceConfirmed) {
                // An empty config value falls back to the built-in tip text.
                String tip = RemoteConstantFactory.getInstance().createServiceProxy(RemoteConfigSource.class).localConfig().get(TipKeys.TipKey.RX_INVOICE_TIP);
                if (TextUtils.isEmpty(tip)) {
                    tip = "为了您的用药安全，请确认您的发票信息是否正确。";
                }
                new MiOrderConfirmDialog(this, tip, "", "我知道了",
                        "提示", false) {
                    @Override
                    public void confirm(Dialog dialog) {
                        dialog.dismiss();
                        invoiceConfirmed = true;
                    }
                }.show();
            } else {
                // Disease-course services go with the order only when the order has a course;
                // otherwise null is sent.
                ArrayList diseaseCourseService = initOrderBean != null && initOrderBean.getDiseaseCourse() != null
                        ? initOrderBean.getDiseaseCourse().getServices()
                        : null;
                // In this flow the address id is upper-cased; the mall flow below sends it as is.
                PlaceOrderParams params = PlaceOrderParams.builder()
                        .deliveryAddressId(address.getAddressId().toUpperCase())
                        .orderNotes(orderRemarkText)
                        .prescriptionCode(prescriptionCode)
                        .paymentType(paymentType)
                        .prescriptionId(prescriptionId)
                        .couponSn(couponSn)
                        .ordersInvoiceEntity(invoiceEntityBean)
                        .diseaseCourseService(diseaseCourseService)
                        .cnDrugs(isCnDrugOrder())
                        .deliveryWayId(selectedDelivery == null ? null : selectedDelivery.getDeliveryWayId())
                        .ruleSn(selectedDelivery == null ? null : selectedDelivery.getRuleSn())
                        .prescription(true)
                        .build();
                presenter.showOrderParams(params);
            }
        } else {
            // The medical record image id is sent as a one-item list, or null when there is none.
            List<String> medicalRecordImgId = null;
            if (!TextUtils.isEmpty(medicalUserInfo.getMedicalRecordImgId())) {
                medicalRecordImgId = new ArrayList<>();
                medicalRecordImgId.add(medicalUserInfo.getMedicalRecordImgId());
            }
            // Rx orders need the instruction checkbox ticked. If it is not, a dialog offers to
            // tick it and then calls commitData again, so every check runs once more from the top.
            if (medicalUserInfo.mRxExist) {
                if (!iKnowCB.isChecked()) {
                    new MallSingleConfirmDialog(mActivity, null,
                            mActivity.getString(com.ralvonia.medicalinterrogationshell.R.string.mi_rx_instruction_tip),
                            "我已知晓", R.color.mall_color_1e9bff) {
                        @Override
                        public void confirm(Dialog dialog) {
                            dialog.dismiss();
                            iKnowCB.setChecked(true);
                            commitData();
                        }
                    }.show();
                    return;
                }
                // When PrescriptionRules.checkMedicalUser returns false, submission stops; results
                // are reported through showPrescriptionCheckResult.
                if (!PrescriptionRules.checkMedicalUser(medicalUserInfo, this::showPrescriptionCheckResult)) {
                    return;
                }
            }
            // patientInfoId falls back to an empty string and prescriptionAnswer to null when the
            // medicine user or consult answers are missing.
            PlaceOrderParams params = PlaceOrderParams.builder()
                    .deliveryAddressId(address.getAddressId())
                    .orderNotes(orderRemarkText)
                    .paymentType(paymentType)
                    .couponSn(couponSn)
                    .ordersInvoiceEntity(invoiceEntityBean)
                    .medicalImageIds(medicalRecordImgId)
                    .patientInfoId(medicalUserInfo.getMedicineUser() != null ? medicalUserInfo.getMedicineUser().getId() : "")
                    .prescriptionAnswer(medicalUserInfo.getConsultSure() != null ? JSON.toJSONString(medicalUserInfo.getConsultSure()) : null)
                    .productNumList(productList)
                    .source(source)
                    .deliveryWayId(selectedDelivery == null ? null : selectedDelivery.getDeliveryWayId())
                    .ruleSn(selectedDelivery == null ? null : selectedDelivery.getRuleSn())
                    .build();
            presenter.submitOrder(params);
        }
    }

    private void showPrescriptionCheckResult(Boolean checkSuccess, String tip) {
        // On a true flag the tip appears with a button to the patient-info page, whose result
        // returns under REQUEST_CODE_PATIENT_INFO; otherwise the tip is only shown as a toast.
        if (checkSuccess) {
            new MallSingleConfirmDialog(mActivity, null, tip, "前往填写", R.color.mall_color_1e9bff) {
                @Override
                public void confirm(Dialog dialog) {
                    super.confirm(dialog);
                    ARouter.getInstance().build("/mall/prescriptionUserInfo").withSerializable("extra_medicale_userinfo", medicalUserInfo)
                            .navigation(OrderSubmitActivity.this, REQUEST_CODE_PATIENT_INFO);
                }
            }.show();
        } else {
            ToastUtils.show(mActivity, tip);
        }
    }

    private void goToPlacedOrderDetail() {
        // Does nothing while no orders code exists, so the user stays on this screen.
        if (placedOrder != null && !TextUtils.isEmpty(placedOrder.getOrdersCode())) {
            ARouter.getInstance().build("/mall/MallOrderDetails").withString("orderId", placedOrder.getOrdersCode())
                    .navigation(this, REQUEST_CODE_ORDER_DETAIL);
            finish();
        }
    }

    @SensorsDataInstrumented
    private void onPriceLimitClick(View view) {
        // Uses the same confirm-then-dial path as the tip line in initViews.
        callPhone(TipKeys.getCustomerServicePhone());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @OnClick(R2.id.mRlyAddrInfo)
    public void toAddressEditPage() {
        // Opens the address manager in order-select mode, preselecting the current address id. A
        // selection returns with result code 1, a deletion with RESULT_ADDRESS_DELETED.
        Postcard postcard = ARouter.getInstance().build("/mall/AddressManager").withBoolean("isOrder", true)
                .withBoolean("isSelect", true);
        if (address != null) {
            postcard.withString("addressId", address.getAddressId());
        }
        postcard.navigation(this, REQUEST_CODE_ADDRESS);
    }

    @Override
    public void clearOrderPage() {
        // Ends the loading state as a success.
        progressBar.loadSuccess();
    }

    @Override
    public void hidePlaceOrderPage() {
        // The dialog either opens the doctor's page or, when closed, finishes this screen.
        showPrescriptionCancelledDialog();
    }

    @Override
    public int getTitleResId() {
        // The default flow uses the plain submit title; the mall flow starts with the requirements
        // title, which updateRxState replaces once the Rx flag is known.
        return isDefaultSource ? R.string.mi_order_submit : R.string.mi_order_submit_check_requirements;
    }

    @OnClick(R2.id.viewPrescriptionRL)
    public void gotoPrescription() {
        // Opens the TCM or regular prescription detail for the order's prescription code; nothing
        // happens before an order is loaded.
        if (initOrderBean != null) {
            if (isCnDrugOrder()) {
                MiPrescriptionCnDetailActivity.startSimpleView(this, initOrderBean.getPrescriptionCode());
            } else {
                PrescriptionDetailActivity.startSimpleView(this, initOrderBean.getPrescriptionCode());
            }
        }
    }

    @Override
    public void onDestroy() {
        // The notice dialog is dismissed while the activity still exists; the shared loading
        // dialog is released after super.onDestroy().
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        super.onDestroy();
        ShowProgressDialog.release();
    }

    private void updateDeliveryViews() {
        if (selectedDelivery != null) {
            // Freight and description come from the selected delivery; with none selected both
            // texts are cleared.
            distributionPriceTV.setText(PriceFormatter.formatYuanWithSymbol(selectedDelivery.getTransportCosts()));
            distributionNumTV.setText(selectedDelivery.getDescribe());
        } else {
            distributionNumTV.setText("");
            distributionPriceTV.setText("");
        }

        // The free-delivery hint text comes from the order-submit config. It shows only when that
        // text exists and OrderDeliveryKt.hasOtherFreeDelivery is true for the order and the
        // current choice.
        if (TipKeys.getOrderSubmitConfig() == null
                || TextUtils.isEmpty(TipKeys.getOrderSubmitConfig().getFreeExpressAvailable())) {
            freeDistribution.setVisibility(View.GONE);
        } else {
            freeDistribution.setText(TipKeys.getOrderSubmitConfig().getFreeExpressAvailable());
            freeDistribution.setVisibility(
                    OrderDeliveryKt.hasOtherFreeDelivery(initOrderBean, selectedDelivery) ? View.VISIBLE : View.GONE);
        }

        // totalPriceTV shows product money only; mTvRmb shows the total that
        // OrderDeliveryKt.findTotalOrderMoney works out for the selected delivery.
        totalPriceTV.setText(PriceFormatter.formatYuanWithSymbol(initOrderBean.getTotalProductMoney()));
        try {
            String totalOrderMoney = OrderDeliveryKt.findTotalOrderMoney(initOrderBean, selectedDelivery);
            // The total is a cent string; integer division by 100 gives whole yuan for the limit
            // tip. A non-numeric total throws, and the exception is ignored, leaving the limit tip
            // and total text as they were.
            showPriceLimit(Integer.parseInt(totalOrderMoney) / 100);
            mTvRmb.setText(FormatUtils.formatPriceYuan(totalOrderMoney));
        } catch (Exception ignored) {
        }
    }

    @OnClick({R2.id.prescriptionUserInfoLL, R2.id.iKnowLL})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The user-info row opens the prescription user page with the current info; the iKnow row
        // toggles the checkbox that commitData requires for Rx orders.
        int viewId = v.getId();
        if (viewId == R.id.prescriptionUserInfoLL) {
            ARouter.getInstance().build("/mall/prescriptionUserInfo").withSerializable("extra_medicale_userinfo", medicalUserInfo)
                    .navigation(this, REQUEST_CODE_PATIENT_INFO);
        } else if (viewId == R.id.iKnowLL) {
            iKnowCB.setChecked(!iKnowCB.isChecked());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showPrescriptionCancelledDialog() {
        // Closing the dialog finishes this screen; confirming opens the doctor's page and leaves
        // this screen open.
        new MiConfirmDialog(this, "处方已作废，无法继续提交，如需继续购药请您联系医生",
                "返回", "联系医生") {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                navigateToDoctor(doctorId);
            }

            @Override
            public void closeDialog(Dialog dialog) {
                super.closeDialog(dialog);
                finish();
            }
        }.show();
    }

    private void navigateToDoctor(String doctorId) {
        // navigate to doctor homepage
        DoctorDelivery build = DoctorDelivery.newBuilder().build();
        build.setDoctorId(doctorId);

        Intent intent = new Intent(this, DoctorDetailActivity.class);
        intent.putExtra("DOCTOR_DELIVERY", build);
        startActivity(intent);
    }


    @OnClick(5623)
    public void onDiseaseCourseNoticeClick() {
        // show notice dialog
        if (noticeDialog == null) {
            // Created on first tap and reused afterwards; onDestroy dismisses it if it is showing.
            noticeDialog = new MallDiseaseCourseNoticeDialog(this);
        }
        noticeDialog.show();
    }

    @OnClick(5627)
    public void showDistributionReason() {
        // Shows the freight explanation only when the order supplies one.
        if (initOrderBean != null && !TextUtils.isEmpty(initOrderBean.getTransportCostsTips())) {
            new MallSingleConfirmDialog(this, "运费提示", initOrderBean.getTransportCostsTips(), "确定", R.color.mall_color_1e9bff)
                    .show();
        }
    }

    private void onActivityResult(Intent data) {
        // Handles the patient-info result. medicalUserInfo is replaced by the returned object,
        // which is null if the extra is absent, and the user text is refreshed, showing the
        // placeholder when there is no medicine user.
        if (data == null) {
            return;
        }
        MallMedicalUserInfo result = (MallMedicalUserInfo) data.getSerializableExtra("extra_medicale_userinfo");
        medicalUserInfo = result;
        updateMedicineUserText(result == null ? null : result.getMedicineUser());
    }

    @OnClick(5628)
    public void chooseDistribution() {
        // Opens the delivery picker only when the order has delivery ways and one is selected; the
        // choice comes back through onDeliveryWaySelected.
        if (OrderDeliveryKt.isDeliveryWayEmpty(initOrderBean) || selectedDelivery == null) {
            return;
        }
        DeliveryWayPopup popup = new DeliveryWayPopup(this, initOrderBean.getDeliveryWay(),
                selectedDelivery, this::onDeliveryWaySelected);
        popup.showAtLocation(mBtnConfirmPay, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(6868)
    public void closeTipsClick() {
        // Only hides the banner; setTopTips can show it again on the next order refresh.
        topTipsFL.setVisibility(View.GONE);
    }

    private void onDeliveryWaySelected(InitOrderBean.DeliveryWayBean item) {
        // Refreshes only the local display without requesting a new summary; the chosen ids are
        // sent later by commitData.
        this.selectedDelivery = item;
        updateDeliveryViews();
    }

    @OnClick(5615)
    public void toCouponBottomDialog() {
        // Returns early when the order has no coupons. Otherwise a new dialog opens with the
        // order's coupons and the current couponSn preselected, and the choice comes back through
        // onCouponSelected.
        if (initOrderBean == null || initOrderBean.getCouponList() == null || initOrderBean.getCouponList().isEmpty()) {
            return;
        }
        couponDialog = new CouponBottomDialog(this, CouponBottomDialog.CouponSource.SHOP);
        couponDialog.setSelectListener(this);
        couponDialog.couponList = initOrderBean.getCouponList();
        couponDialog.selectedId = couponSn;
        couponDialog.show();
    }

    @OnClick(R2.id.fpLL)
    public void toEditInvoice() {
        // Opens the H5 invoice page. With no invoice the URL is h5Url +
        // "invoicePage?chineseMedicine=" plus the TCM flag; with one it is
        // "...invoicePage?ordersInvoiceEntity=<encoded JSON>&chineseMedicine=...". The edited
        // invoice returns under REQUEST_CODE_INVOICE.
        String url = UrlConfig.h5Url + "invoicePage";
        if (sureInvoice != null && sureInvoice.ordersInvoiceEntity != null) {
            try {
                // invoiceTip is "1" only for special orders and cleared otherwise, set on the
                // stored entity itself. If no order is loaded or encoding fails, the exception is
                // ignored and the URL carries no entity.
                if (ORDER_TYPE_SPECIAL.equals(initOrderBean.getOrdersType())) {
                    sureInvoice.ordersInvoiceEntity.invoiceTip = "1";
                } else {
                    sureInvoice.ordersInvoiceEntity.invoiceTip = null;
                }
                // The entity JSON is URL-encoded before being appended.
                url = url + "?ordersInvoiceEntity=" + URLEncoder.encode(JSON.toJSONString(sureInvoice.ordersInvoiceEntity), "UTF-8");
            } catch (Exception ignored) {
            }
        }
        if (initOrderBean != null) {
            if (url.contains("?")) {
                url += ("&chineseMedicine=" + initOrderBean.getIsTcmOrder());
            } else {
                url += ("?chineseMedicine=" + initOrderBean.getIsTcmOrder());
            }
        }
        ARouter.getInstance().build("/doctor/WebView").withString("extra_title", "发票信息").withBoolean("extra_web_title", true).withString("extra_url", url)
                .navigation(this, REQUEST_CODE_INVOICE);
    }

    private void onPayTypeSelected(MallPayType payType, int position) {
        // The selection is stored even when null. The PAY_TYPE_WX_FRIEND type relabels the button
        // for a pay-on-behalf request; any other type sets it back to 提交订单, and null leaves it as
        // it was.
        selectedPayType = payType;
        if (payType == null) {
            return;
        }
        if (PayUtils.PAY_TYPE_WX_FRIEND.equals(payType.getPayType())) {
            mBtnConfirmPay.setText("发起代付请求");
        } else {
            mBtnConfirmPay.setText("提交订单");
        }
    }

    private void onInvoiceResult(Intent data) {
        // The text is reset to 不开发票 first and stays that way when no data or JSON comes back. A
        // parse failure keeps the previous sureInvoice, and the text is rebuilt from it.
        fpDetailTV.setText("不开发票");
        if (data == null) {
            return;
        }
        String json = data.getStringExtra(EXTRA_SURE_INVOICE_BEAN);
        if (!TextUtils.isEmpty(json)) {
            try {
                sureInvoice = JSON.parseObject(json, SureInvoiceBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateInvoiceDetail();
        }
    }

    private void updateInvoiceDetail() {
        // The title text comes from InvoiceHelper.buildInvoiceTitle for whatever sureInvoice
        // holds, including null.
        fpDetailTV.setText(InvoiceHelper.INSTANCE.buildInvoiceTitle(sureInvoice));
    }
    private void onAddressDeleted(Intent data) {
        if (data == null) {
            return;
        }
        // Only a true isOrderDelete flag clears the address; otherwise the current one stays.
        boolean isDeleted = data.getBooleanExtra("isOrderDelete", false);
        if (!isDeleted) {
            return;
        }
        // All fields are set to empty strings instead of leaving the address null. showAddress
        // then prompts for a new address, and commitData refuses the empty id.
        ManagerAddress address = new ManagerAddress();
        address.setAddressId("");
        address.setIsDefaultAddress(false);
        address.setRecieverName("");
        address.setDetailAddress("");
        address.setWholeAddress("");
        address.setContacePhone("");
        address.setPostCode("");
        address.setProvinceId("");
        address.setProvince("");
        address.setCityId("");
        address.setCity("");
        address.setAreaId("");
        address.setArea("");
        this.address = address;
        showAddress(address);
    }

    private void callPhone(String phone) {
        // Confirming opens the dialer with the number filled in through ACTION_DIAL, so the user
        // still presses call in the dialer.
        new ConfirmDialog(mActivity, "是否要拨打：" + phone + " ？", "取消", "呼叫") {
            @Override
            public void deleteItem(Dialog dialog) {
                dialog.dismiss();
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                mContext.startActivity(dialIntent);
            }
        }.show();
    }

    private void goToOrderDetail() {
        // Runs after the web payment page returns and reads placedOrder, which showPlaceOrder set
        // before opening that page.
        ARouter.getInstance().build("/mall/MallOrderDetails").withString("orderId", placedOrder.getOrdersCode())
                .navigation(this, REQUEST_CODE_ORDER_DETAIL);
        finish();
    }

    private void openOrderSuccess(PlaceOrderBean bean) {
        // Passes the order and the TCM flag to the success screen, then finishes this one.
        Intent intent = new Intent(this, OrderSuccessActivity.class);
        intent.putExtra("ORDER_BEAN", bean);
        intent.putExtra("isCnDrugOrder", isCnDrugOrder());
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code routes to its handler, and only the result codes checked below trigger
        // it.
        switch (requestCode) {
            case REQUEST_CODE_ADDRESS:
                // 1: an address was selected
                if (resultCode == 1) {
                    onAddressResult(data);
                } else if (resultCode == RESULT_ADDRESS_DELETED) {
                    onAddressDeleted(data);
                }
                break;
            case REQUEST_CODE_INVOICE:
                // Only RESULT_INVOICE_OK runs onInvoiceResult; other codes leave the invoice text
                // alone.
                if (resultCode == RESULT_INVOICE_OK) {
                    onInvoiceResult(data);
                }
                break;
            case REQUEST_CODE_PATIENT_INFO:
                if (resultCode == Activity.RESULT_OK) {
                    onActivityResult(data);
                }
                break;
            case REQUEST_CODE_PAY_WEB:
                // Any result from the web payment page, including back navigation, leads to the
                // order detail.
                goToOrderDetail();
            default:
                break;
        }
    }

    private void onAddressResult(Intent data) {
        // Parses the chosen address from the addressBack JSON extra and requests a new summary
        // with it, which returns through showInitOrder and showAddress.
        String addressJson = data.getStringExtra("addressBack");
        MallReceiveAddress newAddress = JSON.parseObject(addressJson, MallReceiveAddress.class);
        address = MIModelTransferUtils.mallToMiAddress(newAddress);
        presenter.showOrderSummary(isDefaultSource, medicalUserInfo, prescriptionId, source, productList, address, couponSn, noCoupon);
    }
}
