/*
 * Shows the order-success screen. It takes the order from the launching intent, either as a whole
 * PlaceOrderBean or as separate id, type and Chinese-drug-flag extras. It then fills in the order
 * text, shows one of two notice blocks and an optional top tip from local remote config, and
 * offers buttons to view the order or leave. initData sets the order fields that initViews reads,
 * so it has to run first. The hardware back key and the on-screen back button both go through
 * back(), which also closes OrderSubmitActivity.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean;
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity;

import app.base.presenter.Presenter;
import app.network.remote.RemoteConfigSource;
import app.network.remote.RemoteConstantFactory;
import app.mall.util.TipKeys;
import app.util.ActivityManagerUtils;

import java.util.HashMap;

@Route(path = "/medicalinterrogationshell/OrderSuccess")
public class OrderSuccessActivity extends MiBaseActivity
{
    private String orderId;
    private String orderType;
    private PlaceOrderBean orderBean;
    /**
     * Stays false when the order arrives as a PlaceOrderBean, because only the separate extra sets
     * it. It picks the top-tip key and which notice block is visible.
     */
    private boolean isCnDrugOrder;
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_ORDER_TYPE = "orderType";
    public static final String EXTRA_IS_CN_DRUG_ORDER = "isCnDrugOrder";
    /**
     * Set once when the class is initialised, so later changes to what TipKeys returns are not
     * seen by this screen.
     */
    public static final String customerServicePhone = TipKeys.getServicePhone();

    @BindView(R2.id.topTipsTV)
    public TextView topTipsTV;
    @BindView(R2.id.topTipsFL)
    public FrameLayout topTipsFL;

    @BindView(R2.id.tv_order_info)
    public TextView mTvOrderInfo;

    @BindView(R2.id.normalNoticeLL)
    public View normalNoticeView;

    @BindView(R2.id.cnDrugNoticeLL)
    public View cnDrugNoticeView;

    /**
     * When the local config map is null this returns without touching topTipsFL, so the frame
     * keeps the visibility set in the layout. Otherwise a missing or empty tip for the chosen key
     * hides the frame, and a non-empty one shows it with that text.
     */
    private void setTopTips()
    {
        HashMap<String, String> configMap = RemoteConstantFactory.getInstance()
                .createServiceProxy(RemoteConfigSource.class).localConfig();
        if (configMap == null)
        {
            return;
        }
        String topTips;
        if (isCnDrugOrder)
        {
            topTips = configMap.get(TipKeys.TipKey.PRESCRIPTION_INPAY_ALLSUCC_TIPS);
        }else
        {
            topTips = configMap.get(TipKeys.TipKey.DRUG_SUCCESS_TOP_TIPS);
        }
        if (TextUtils.isEmpty(topTips))
        {
            topTipsFL.setVisibility(View.GONE);
        } else
        {
            topTipsFL.setVisibility(View.VISIBLE);
            topTipsTV.setText(topTips);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the service number filled in. The user still places
     * the call, so the screen needs no call permission for this.
     */
    private void showCallConfirmDialog()
    {
        new AlertDialog.Builder(this)
                .setMessage("是否要拨打："+customerServicePhone+" ？")
                .setCancelable(true)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        //跳到拨号界面，同时传递电话号码
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerServicePhone));
                        startActivity(dialIntent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Hides the tip frame for the rest of this screen's life, since nothing else in this class
     * shows it again after initViews.
     */
    @OnClick(R2.id.topTipsCloseIV)
    public void closeTipsClick()
    {
        topTipsFL.setVisibility(View.GONE);
    }

    @Override
    public void initData()
    {
        // A non-null ORDER_BEAN extra takes priority, and the individual extras are then ignored.
        orderBean = (PlaceOrderBean) getIntent().getSerializableExtra("ORDER_BEAN");
        if (orderBean == null)
        {
            orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
            orderType = getIntent().getStringExtra(EXTRA_ORDER_TYPE);
            isCnDrugOrder = getIntent().getBooleanExtra(EXTRA_IS_CN_DRUG_ORDER, false);
        }else
        {
            orderId = orderBean.getOrdersCode();
            // Adding an empty string turns whatever getPaymentType returns into text, e.g. 0
            // becomes "0".
            orderType = "" + orderBean.getPaymentType();
        }

        ClickableSpan clickableSpan = new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                showCallConfirmDialog();
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.mi_color_blue_btn));
                ds.setUnderlineText(false);
            }
        };
        final String tips = getResources().getString(R.string.mi_submit_order_customer_service);
        final String result = tips + customerServicePhone;
        SpannableString ss = new SpannableString(result);
        ss.setSpan(clickableSpan, result.length() - customerServicePhone.length(), result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // orderId fills the placeholder of the mi_submit_order_info string. It is null when
        // neither the bean nor the extra supplied it.
        mTvOrderInfo.setText(String.format(getResources().getString(R.string.mi_submit_order_info), orderId));
    }

    /**
     * Depends on isCnDrugOrder already having been set by initData. Exactly one notice block ends
     * up visible: the Chinese-drug one when the flag is true, the normal one otherwise.
     */
    @Override
    public void initViews()
    {
        super.initViews();
        setTopTips();
        if (isCnDrugOrder)
        {
            cnDrugNoticeView.setVisibility(View.VISIBLE);
            normalNoticeView.setVisibility(View.GONE);
        }else
        {
            cnDrugNoticeView.setVisibility(View.GONE);
            normalNoticeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the mall order-detail route through ARouter, passing only orderId.
     */
    @OnClick(R2.id.tv_look_order)
    public void lookOrder()
    {
        if (!"0".equals(orderType))
        {
            orderType = "1";
        }
        ARouter.getInstance().build("/mall/MallOrderDetails").withString("orderId", orderId).navigation();
    }

    /**
     * Finishes the top activity tracked by ActivityManagerUtils and also OrderSubmitActivity, so
     * leaving here drops the submitted order form as well.
     */
    @OnClick(R2.id.tv_back)
    public void back()
    {
        ActivityManagerUtils.getInstance().finishTopActivity();
        ActivityManagerUtils.getInstance().finishActivity(OrderSubmitActivity.class);
    }

    /**
     * Nothing on this screen makes a request, so it supplies no presenter.
     */
    @Override
    public Presenter getPresenter()
    {
        return null;
    }

    @Override
    public int getLayout()
    {
        return R.layout.mi_activity_order_success;
    }

    @Override
    public int getTitleResId()
    {
        return R.string.mi_submit_success;
    }

    /**
     * Sending KEYCODE_BACK to back() makes the hardware key act the same as the tv_back button.
     * Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            back();
            return true;//处理完之后返回true，不再回调
        }
        return super.onKeyDown(keyCode, event);
    }

}
