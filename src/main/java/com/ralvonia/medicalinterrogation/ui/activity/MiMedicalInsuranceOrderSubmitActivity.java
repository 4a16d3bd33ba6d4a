/*
 * Screen for placing a medical-insurance pickup order for one prescription. It reads the
 * prescription, doctor and consumer from the launching Intent, asks the presenter to load the
 * initial order, and fills in pharmacy details, the drug list, the total price and a remote-config
 * banner when showInsuranceOrder is called back. The pickup contact starts as the consumer name
 * and login phone, can be edited in SelfRaisedDialog, and both values must be set before
 * commitData passes them with the notes to the presenter. Later presenter callbacks lead to the
 * success page, the mall order details, a voided-prescription dialog or an error dialog, and
 * several of these finish the activity.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.MiMediaInsuranceInitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.MiMisPlaceOrder;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.ui.adapter.OrderDrugsAdapter;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.medicalinterrogation.ui.dialog.SelfRaisedDialog;
import com.ralvonia.ui.window.ConfirmDialog;
import com.jk.mall.model.MedicalInsuranceConfig;

import app.util.ScreenUtils;
import app.util.ToastUtils;

import app.account.AccountService;
import app.analytics.FormatUtils;
import app.interrogation.contract.InsuranceOrderContract;
import app.interrogation.presenter.MedicalInsuranceOrderPresenter;
import com.jk.mall.utils.ClipDataUtils;
import app.mall.util.TipKeys;
import app.network.remote.RemoteConfigSource;
import app.network.remote.RemoteConstantFactory;
import app.network3.MallConfigApi;
import app.picker.adapter.DividerDecorations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description: 医保下单页
 */
public class MiMedicalInsuranceOrderSubmitActivity extends MiBaseActivity<InsuranceOrderContract.OrderPresenter> implements InsuranceOrderContract.OrderView {
    /**
     * Intent extra keys written by start and read back in initData; any caller that builds the
     * Intent itself must use the same keys.
     */
    public static final String EXTRA_PRESCRIPTION_ID = "extra_prescription_id";
    public static final String EXTRA_DOCTOR_ID = "extra_doctor_id";
    public static final String EXTRA_CONSUMER_NAME = "extra_consumer_name";
    @BindView(R2.id.consigneeNameTV)
    public TextView consigneeNameTV;
    @BindView(R2.id.businessHoursTV)
    public TextView businessHoursTV;
    @BindView(R2.id.pharmacyTelephoneTV)
    public TextView pharmacyTelephoneTV;
    @BindView(R2.id.pharmacyAddressTV)
    public TextView pharmacyAddressTV;
    @BindView(R2.id.notesET)
    public TextView notesET;
    @BindView(R2.id.tv_rmb)
    public TextView mTvRmb;
    @BindView(R2.id.viewMoneyDetailTV)
    public TextView viewMoneyDetailTV;
    @BindView(R2.id.orderTipsTV)
    public TextView orderTipsTV;
    @BindView(R2.id.promptTV)
    public TextView promptTV;
    @BindView(R2.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R2.id.topTipsFL)
    public FrameLayout topTipsFL;
    @BindView(R2.id.topTipsTV)
    public TextView topTipsTV;
    /**
     * Set from the Intent in initData and sent with both the initial load and the final submit.
     */
    private String prescriptionId;
    private OrderDrugsAdapter drugsAdapter;

    /**
     * Null until the first showInsuranceOrder call, so copyAddress does nothing before the order
     * data arrives.
     */
    private MiMediaInsuranceInitOrderBean initOrderBean;
    /**
     * The same list instance is handed to drugsAdapter, and showInsuranceOrder refills it in place
     * instead of assigning a new list.
     */
    private List<InitOrderBean.ProductListBean> productList = new ArrayList<>();
    /**
     * Passed as the last argument of both presenter calls, so the load and the submit both send 1.
     */
    private static final int DEFAULT_VALUE = 1;

    private String doctorId;
    private String consumerName;

    /**
     * Raw contact values kept apart from consigneeNameTV, which shows only a masked phone;
     * commitData validates and sends these fields, not the view text.
     */
    private String consigneeName;
    private String consigneePhone;

    /**
     * Requires a logged-in user, because the user info is dereferenced directly for the user id.
     * It is also registered as the progress bar's retry action, so it can run more than once.
     */
    private void loadInitOrder() {
        presenter.submitPlaceOrder(prescriptionId, AccountService.getInstance2().getUserInfo().getUserid(), DEFAULT_VALUE);
    }

    @Override
    public InsuranceOrderContract.OrderPresenter getPresenter() {
        return new MedicalInsuranceOrderPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        Intent extra = getIntent();
        prescriptionId = extra.getStringExtra(EXTRA_PRESCRIPTION_ID);
        doctorId = extra.getStringExtra(EXTRA_DOCTOR_ID);
        consumerName = extra.getStringExtra(EXTRA_CONSUMER_NAME);
    }

    @Override
    public int getLayout() {
        showProgressBar = true;
        statusBarPadding = false;
        return R.layout.mi_activity_medical_insurance_order_submit;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.getTitleBarDivider().setVisibility(View.VISIBLE);
        // Without this movement method the ClickableSpan in the tips text would not receive taps.
        orderTipsTV.setMovementMethod(LinkMovementMethod.getInstance());
        // The service phone is formatted into the tips string and then searched for again by
        // buildTipsSpan, so both places must use the same TipKeys value.
        orderTipsTV.setText(buildTipsSpan(String.format(getString(R.string.mi_order_submit_tips), TipKeys.getServicePhone()), new ClickableSpan() {
            @Override
            public void onClick(View view) {
                callPhone(TipKeys.getServicePhone());
                // Clears the tap highlight that the link movement method would otherwise leave on
                // the text.
                orderTipsTV.setHighlightColor(getResources().getColor(android.R.color.transparent));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }));
        //设置默认信息
        if (AccountService.getInstance2().isLogin()) {
            setConsignee(consumerName, AccountService.getInstance2().getUserInfo().getLoginPhone());
        }

        // The adapter must exist before loadInitOrder, since the result callback notifies it.
        drugsAdapter = new OrderDrugsAdapter(this, productList);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new DividerDecorations(MiMedicalInsuranceOrderSubmitActivity.this, 0,
                ScreenUtils.dpToPx(MiMedicalInsuranceOrderSubmitActivity.this, 1.0F), ContextCompat.getColor(MiMedicalInsuranceOrderSubmitActivity.this, R.color.white)));
        recyclerview.setAdapter(drugsAdapter);
        // ORs the underline flag into the existing paint flags so the other flags are kept.
        viewMoneyDetailTV.getPaint().setFlags(viewMoneyDetailTV.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        progressBar.setRepeatLoadDataListener(this::loadInitOrder);
        loadInitOrder();
    }

    @OnClick(R2.id.pharmacyTelephoneTV)
    public void onPharmacyTelephoneClick() {
        String phone = pharmacyTelephoneTV.getText().toString();
        // An empty number is ignored, for example before the order data has filled the view.
        if (!TextUtils.isEmpty(phone)) {
            callPhone(phone);
        }
    }

    @SuppressWarnings("ConstantConditions")
    private SpannableString buildTipsSpan(String wholeStr, final ClickableSpan clickableSpan) {
        String tip = TipKeys.getServicePhone();//电话
        int start = wholeStr.indexOf(tip);
        int end = start + tip.length();
        SpannableString spanString = new SpannableString(wholeStr);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mi_color_e56767)), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_blue02)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    @OnClick(R2.id.btn_confirm_pay)
    public void commitData() {
        if (TextUtils.isEmpty(consigneeName)) {
            ToastUtils.show(this, "请输入自提联系人姓名");
            showSelfRaise();
            return;
        }
        if (TextUtils.isEmpty(consigneePhone)) {
            ToastUtils.show(this, "请输入自提联系人手机号");
            showSelfRaise();
            return;
        }
        presenter.submitInsuranceOrder(prescriptionId, consigneeName, consigneePhone, notesET.getText().toString(), DEFAULT_VALUE);
    }

    @OnClick(R2.id.consigneeNameTV)
    public void showSelfRaise() {
        // The dialog callback writes both values through setConsignee, so the fields and the label
        // stay in step.
        new SelfRaisedDialog(this, consigneeName, consigneePhone, (name, phone) -> setConsignee(name, phone)).show();
    }

    private void setConsignee(String name, String phone) {
        consigneeName = name;
        consigneePhone = phone;
        // A null phone shows only the name followed by a space; the phone is masked only for
        // display.
        consigneeNameTV.setText(name + " " + (phone == null ? "" : FormatUtils.maskPhone(phone)));
    }

    @OnClick(R2.id.topTipsCloseIV)
    public void closeTipsClick() {
        topTipsFL.setVisibility(View.GONE);
    }

    @OnClick(R2.id.copyAddressTV)
    public void copyAddress() {
        if (initOrderBean != null) {
            ClipDataUtils.copyText(this, initOrderBean.getPharmacyAddress());
        }
    }

    /**
     * Opens the success page with the placed order, marks the result as OK and closes this screen.
     */
    private void openOrderSuccess(MiMisPlaceOrder placeOrder) {
        ARouter.getInstance().build("/medicalinterrogationshell/MedicalInsuranceOrderSuccess")
                .withParcelable("orderbean", placeOrder)
                .navigation(this);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Entry point that puts the three extras read by initData.
     */
    public static void start(Activity context, String prescriptionId, String doctorId, String consumerName) {
        Intent intent = new Intent(context, MiMedicalInsuranceOrderSubmitActivity.class);
        intent.putExtra(EXTRA_PRESCRIPTION_ID, prescriptionId);
        intent.putExtra(EXTRA_DOCTOR_ID, doctorId);
        intent.putExtra(EXTRA_CONSUMER_NAME, consumerName);
        context.startActivity(intent);
    }

    @Override
    public void showInsuranceOrder(MiMediaInsuranceInitOrderBean initOrderBean) {
        progressBar.loadSuccess();
        this.initOrderBean = initOrderBean;
        pharmacyAddressTV.setText(initOrderBean.getPharmacyAddress());
        businessHoursTV.setText(initOrderBean.getBusinessHours());
        pharmacyTelephoneTV.setText(initOrderBean.getPharmacyTelephone());
        productList.clear();
        // getProductList must not return null here, since addAll would throw.
        productList.addAll(initOrderBean.getProductList());
        drugsAdapter.notifyDataSetChanged();
        promptTV.setText(initOrderBean.getPromptInfo());
        mTvRmb.setText(FormatUtils.formatPriceYuan(initOrderBean.getTotalOrderMoney()));
        setTopTips();
    }

    @Override
    public void showPlacedOrder(MiMisPlaceOrder placedOrder) {
        openOrderSuccess(placedOrder);
    }

    @Override
    public void showOrderStatus(OrderStatusBean result) {
        // Opens the mall order details for the returned order code and closes this screen.
        ARouter.getInstance().build("/mall/MallOrderDetails").withString("orderId", result.getOrdersCode()).navigation(this);
        finish();
    }

    @Override
    public void onOrderCreated() {
        showPrescriptionVoided();
    }

    @Override
    public void onPayFinished() {
        progressBar.loadFail();
    }

    @Override
    public void showOrderError(String message) {
        showConfirmDialog(message, "确定");
    }

    /**
     * Reads the local config map. A null map returns without touching the banner, an empty or
     * missing tip hides it, and any other text shows it.
     */
    private void setTopTips() {
        HashMap<String, String> config = RemoteConstantFactory.getInstance().createServiceProxy(RemoteConfigSource.class).localConfig();
        if (config == null) {
            return;
        }
        // Config keys are strings, so the key constant is converted with String.valueOf.
        String tips = config.get(String.valueOf(TipKeys.Key.ORDER_SUBMIT_TIPS));
        if (TextUtils.isEmpty(tips)) {
            topTipsFL.setVisibility(View.GONE);
        } else {
            topTipsFL.setVisibility(View.VISIBLE);
            topTipsTV.setText(tips);
        }
    }

    /**
     * Single-button notice: the cancel text is empty and confirming only dismisses.
     */
    private void showConfirmDialog(String content, String confirmStr) {
        MiConfirmDialog dialog = new MiConfirmDialog(this, content, "", confirmStr, "提示"){
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        };
        dialog.show();
        dialog.setDismissLocked(true);
    }

    private void showPrescriptionVoided() {
        // Confirming dismisses and opens the doctor detail page while this screen stays open;
        // closing the dialog the other way finishes the activity.
        MiConfirmDialog dialog = new MiConfirmDialog(this, "处方已作废，无法继续提交，如需继续购药请您联系医生", "返回", "联系医生") {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                openDoctorDetail(doctorId);
            }

            @Override
            public void closeDialog(Dialog dialog) {
                super.closeDialog(dialog);
                finish();
            }
        };
        dialog.show();
    }

    private void openDoctorDetail(String doctorId) {
        ARouter.getInstance().build("/medicalinterrogationshell/DoctorDetail").withString("doctorId", doctorId).navigation();
    }

    /**
     * Asks before dialing. On confirm it opens the dialer with the number filled in via
     * ACTION_DIAL, which needs no call permission and does not place the call itself.
     */
    private void callPhone(String phoneNumber) {
        new ConfirmDialog(mActivity, "是否要拨打：" + phoneNumber + " ？", "取消", "呼叫") {
            @Override
            public void deleteItem(Dialog popupDialog) {
                popupDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                mContext.startActivity(intent);
            }
        }.show();
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_order_submit;
    }

    @OnClick(R2.id.viewMoneyDetailLL)
    public void viewMoneyDetail() {
        // Opens the estimate web page only when the remote budget value is set; otherwise the tap
        // does nothing.
        MedicalInsuranceConfig config = RemoteConstantFactory.getInstance().createServiceProxy(MallConfigApi.class).getMedicalInsurance();
        if (config != null && !TextUtils.isEmpty(config.getBudget())) {
            ARouter.getInstance().build("/doctor/HisHybridWebView")
                    .withString("url", "https:" + config.getBudget() + "?prescriptionId=" + prescriptionId)
                    .withString("extra_sensors_key",
                            getResources().getString(R.string.XJ_Medical_Insurance_Estimated_amount_b))
                    .withString("extra_sensors_value", "医保结算金额预计页")
                    .navigation();
        }
    }
}
