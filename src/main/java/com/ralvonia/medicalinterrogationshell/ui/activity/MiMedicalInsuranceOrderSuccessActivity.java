/*
 * Confirmation screen shown after a medical insurance order is submitted, filled from a
 * MiMisPlaceOrder passed in the intent. It shows the order code, the prompt text, and consignee
 * and pharmacy details. From it the user can call the pharmacy, copy its address, open the order
 * details through ARouter, or leave. initData must run before initViews, which reads the order and
 * the orderCode that initData sets. Leaving by the back button or the hardware back key closes
 * this screen together with the submit screen.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.MiMisPlaceOrder;
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiMedicalInsuranceOrderSubmitActivity;
import com.ralvonia.ui.window.ConfirmDialog;

import app.util.ActivityManagerUtils;
import app.base.presenter.Presenter;
import com.jk.mall.utils.ClipDataUtils;
import com.jk.mall.utils.MallStringUtils;
import app.mall.util.TipKeys;
import app.network.remote.RemoteConfigSource;
import app.network.remote.RemoteConstantFactory;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;

/**
 * Registered with ARouter under this path, so other modules can open the screen without a class
 * reference.
 */
@Route(path = "/medicalinterrogationshell/MedicalInsuranceOrderSuccess")
public class MiMedicalInsuranceOrderSuccessActivity extends MiBaseActivity {

    @BindView(com.jk.mall.R.id.topTipsFL)
    public FrameLayout topTipsFL;
    @BindView(com.jk.mall.R.id.topTipsTV)
    public TextView topTipsTV;
    @BindView(R.id.tv_order_info)
    public TextView mTvOrderInfo;
    @BindView(R.id.promptInfoTV)
    public TextView promptInfoTV;
    @BindView(R.id.consigneeNameTV)
    public TextView consigneeNameTV;
    @BindView(R.id.pharmacyAddressTV)
    public TextView pharmacyAddressTV;
    @BindView(R.id.businessHoursTV)
    public TextView businessHoursTV;
    @BindView(R.id.pharmacyTelephoneTV)
    public TextView pharmacyTelephoneTV;

    public static final String EXTRA_ORDER_BEAN = "orderbean";
    public static final String EXTRA_ORDER_ID = "orderId";
    private MiMisPlaceOrder order;
    private String orderCode;

    @Override
    public int getTitleResId() {
        return R.string.mi_submit_success;
    }

    @Override
    public int getLayout() {
        return R.layout.mi_activity_medical_insurance_order_success;
    }

    @Override
    public void initData() {
        // The parcel arrives under EXTRA_ORDER_BEAN, and orderCode is copied from it for the order
        // line and the order-details link.
        order = getIntent().getParcelableExtra(EXTRA_ORDER_BEAN);
        // 如果order为空，关闭页面
        if (order == null) {
            finish();
            return;
        }
        orderCode = order.getOrderCode();
    }

    @Override
    public void initViews() {
        super.initViews();
        promptInfoTV.setText(order.getPromptInfo());
        // mi_submit_order_info is a format string, and its placeholder receives the order code.
        mTvOrderInfo.setText(String.format(getResources().getString(R.string.mi_submit_order_info), orderCode));
        // Clears any drawables the layout set on the consignee line.
        consigneeNameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Name and phone are passed through formatNullStr and then joined by a single space.
        consigneeNameTV.setText(((MallStringUtils.formatNullStr(order.getConsigneeName())) + " "
                + (MallStringUtils.formatNullStr(order.getConsigneePhone()))));
        pharmacyAddressTV.setText(order.getPharmacyAddress());
        // Missing business hours or phone numbers are shown as empty text, and
        // onPharmacyTelephoneClick relies on that empty text to know that no number is present.
        businessHoursTV.setText(TextUtils.isEmpty(order.getBusinessHours()) ? "" : order.getBusinessHours());
        pharmacyTelephoneTV.setText(TextUtils.isEmpty(order.getPharmacyTelephone()) ? "" : order.getPharmacyTelephone());
    }

    @OnClick(R.id.pharmacyTelephoneTV)
    public void onPharmacyTelephoneClick() {
        // The number is read back from the view, so it is exactly what the user sees.
        final String phone = pharmacyTelephoneTV.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        callPhone(phone);
    }

    @OnClick(R.id.tv_look_order)
    public void lookOrder() {
        // Without an order code there is nothing to look up, so the tap does nothing.
        if (!TextUtils.isEmpty(orderCode)) {
            ARouter.getInstance().build("/mall/MallOrderDetails")
            .withString(EXTRA_ORDER_ID, orderCode)
            .navigation();
        }
    }

    private void callPhone(String phone) {
        new ConfirmDialog(this.mActivity, "是否要拨打：" + phone + " ？", "取消", "呼叫") {
            @Override
            public void deleteItem(Dialog dialog) {
                dialog.dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call there.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                mContext.startActivity(intent);
            }
        }.show();
    }

    /**
     * 复制
     */
    @OnClick(R.id.copyAddressTV)
    public void copyAddress() {
        // Whitespace around the address is trimmed before it goes to the clipboard.
        ClipDataUtils.copyText(this, pharmacyAddressTV.getText().toString().trim());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that it takes the same path as the back button instead of
        // the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置顶部提示
     */
    private void setTopTips() {
        HashMap<String, String> map = RemoteConstantFactory.getInstance().createServiceProxy(RemoteConfigSource.class).localConfig();
        if (map == null) {
            return;
        }
        String tipContent = map.get(String.valueOf(TipKeys.TipKey.MEDICAL_INSURANCE_ORDER_SUCCESS));
        if (TextUtils.isEmpty(tipContent)) {
            topTipsFL.setVisibility(View.GONE);
            return;
        }
        topTipsFL.setVisibility(View.VISIBLE);
        topTipsTV.setText(tipContent);
    }

    @OnClick(R.id.topTipsCloseIV)
    public void closeTips() {
        topTipsFL.setVisibility(View.GONE);
    }

    @Override
    public Presenter getPresenter() {
        // The screen runs without a presenter.
        return null;
    }

    @OnClick(R.id.tv_back)
    public void back() {
        ActivityManagerUtils.getInstance().finishCurrentActivity();
        // The submit screen is finished too, so leaving does not return to the form that was
        // already submitted.
        ActivityManagerUtils.getInstance().finishActivity(MiMedicalInsuranceOrderSubmitActivity.class);
    }
}
