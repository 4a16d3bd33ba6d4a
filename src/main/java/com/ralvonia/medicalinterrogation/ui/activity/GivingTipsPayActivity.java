/*
 * Shows the payment methods the server offers for tipping a doctor on a question, lets the user
 * pick Alipay or WeChat Pay, and pays. The caller passes the amount, remarks, doctor and question
 * ids through start(), and initData copies these intent extras into fields. initViews asks the
 * presenter for the pay types; the success callback reveals the matching rows and stores each
 * MallPayType in its radio button's tag. The pay button reads the checked tag, builds JSON
 * parameters and hands them to the presenter. The presenter answers through payWithOrderString
 * (Alipay) or showOrder (WeChat), and each launches the SDK helper with a listener that finishes
 * with RESULT_OK on success.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.jk.mall.model.MallPayType;

import androidx.annotation.NonNull;

import app.account.AccountService;
import app.context.ContextManager;
import app.interrogation.contract.PayResultContract;
import app.interrogation.presenter.PayTypePresenter;
import com.jk.mall.utils.PayUtils;
import app.pay.callback.PayResultListener;
import app.pay.manager.AlipayPay;
import app.pay.manager.WxPayHelper;
import app.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打赏支付页面
 */
public class GivingTipsPayActivity extends MiBaseActivity<PayTypePresenter> implements PayResultContract.PayResultView
{


    /**
     * These rows are made visible only in viewGetPayTypeSuccess, when the server returns the
     * matching pay type.
     */
    @BindView(R2.id.rlAliPay)
    public View          aliPayView;
    @BindView(R2.id.rbAliPayChoice)
    public RadioButton   mRbAliPayChoice;
    @BindView(R2.id.payTypeSeparateLine)
    public View          payTypeSeparateLine;
    @BindView(R2.id.rlWeiChatPay)
    public View          weChatPayView;
    @BindView(R2.id.rbWxPayChoice)
    public RadioButton   mRbWxPayChoice;
    @BindView(R2.id.tv_pay_title)
    public TextView      mTvPayTitle;
    /**
     * Copied from intent extras in initData; any of them is null if the caller left the extra out.
     */
    private String payMoney;
    private String userRemarks;
    private String doctorId;
    private String doctorName;
    private String mindId;
    /**
     * Extra keys that must match between start() and initData().
     */
    public static final String EXTRA_PAY_MONEY   = "payMoney";
    public static final String EXTRA_USER_REMARKS   = "userRemarks";
    public static final String EXTRA_DOCTOR_ID   = "doctorId";
    public static final String EXTRA_DOCTOR_NAME   = "doctorName";
    public static final String EXTRA_MIND_ID   = "mindId";
    /**
     * RESULT_OK tells the caller's onActivityResult the tip was paid; the failure path finishes
     * without a result, so the caller then sees RESULT_CANCELED.
     */
    private void finishWithResultOk() {
        setResult(RESULT_OK);
        this.finish();
    }
    /**
     * Uses the current user from AccountService. payMethod is 1 for Alipay and 2 for WeChat, as
     * chosen in payWithType. On a JSONException the stack trace is printed and the partly filled
     * object is still returned.
     */
    private JSONObject buildPayParams(int payMethod) {
        UserInfo userinfo = AccountService.getInstance2().getUserInfo();
        JSONObject payParams = new JSONObject();
        try {
            payParams.put("payAmount", payMoney);//价格
            payParams.put("payMethod", payMethod);//支付方式
            payParams.put("userRemarks", userRemarks);
            payParams.put("userId", userinfo.getUserid());//用户id
            payParams.put("userName", userinfo.getNickname());//用户名称
            payParams.put("doctorId", doctorId);//医生id
            payParams.put("doctorName", doctorName);//	医生姓名
            payParams.put("platform", "android");
            payParams.put("questionsId", mindId);
            // paySource is sent only with WeChat requests.
            if(payMethod == 2){//微信支付
                payParams.put("paySource", "shoujitangbao");
            }
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        return payParams;
    }
    /**
     * Alipay and WeChat go through different presenter methods; any other pay type does nothing.
     */
    private void payWithType(@NonNull MallPayType mallPayType) {
        if (PayUtils.PAY_TYPE_ALI.equals(mallPayType.getPayType())) {
            JSONObject payParams = buildPayParams(1);
            presenter.payBySelectedType(payParams, mallPayType);
        } else if (PayUtils.PAY_TYPE_WX.equals(mallPayType.getPayType())) {
            JSONObject payParams = buildPayParams(2);
            presenter.payByQuestionType(payParams, mallPayType);
        }
    }
    /**
     * The result comes back to the caller's onActivityResult under requestCode.
     */
    public static void start(Activity activity, String payMoney, String userRemarks, String doctorId, String doctorName, String mindId,int requestCode) {
        Intent intent = new Intent(activity, GivingTipsPayActivity.class);
        intent.putExtra(EXTRA_PAY_MONEY, payMoney);
        intent.putExtra(EXTRA_USER_REMARKS, userRemarks);
        intent.putExtra(EXTRA_DOCTOR_ID, doctorId);
        intent.putExtra(EXTRA_DOCTOR_NAME, doctorName);
        intent.putExtra(EXTRA_MIND_ID, mindId);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Returns null when neither button is checked, for example before pay types load or when the
     * list had neither type.
     */
    private MallPayType getPayType() {
        if (mRbAliPayChoice.isChecked()) {
            return (MallPayType) mRbAliPayChoice.getTag();
        } else if (mRbWxPayChoice.isChecked()) {
            return (MallPayType) mRbWxPayChoice.getTag();
        }
        return null;
    }
    public static void finishFromCallback(GivingTipsPayActivity activity) {
        activity.finishWithResultOk();
    }

    /**
     * A new listener is made for each payment and used by both SDK paths. On success the activity
     * finishes with RESULT_OK, and on failure it finishes with no result. On cancel it only shows
     * a toast, so the user stays and can retry; processing is ignored.
     */
    @NonNull
    private PayResultListener createPayResultListener() {
        return new PayResultListener() {
            @Override
            public void onSuccess() {
                finishFromCallback(GivingTipsPayActivity.this);
            }

            @Override
            public void onFailure(String errorCode, String errorInfo) {
                ToastUtils.show(ContextManager.getContext(), "支付失败");
                finish();
            }

            @Override
            public void onCancel(String errorCode, String errorInfo) {
                ToastUtils.show(ContextManager.getContext(), "支付取消");
            }

            @Override
            public void onProcessing() {

            }
        };
    }

    /**
     * The presenter answers through viewGetPayTypeSuccess or onGetPayTypeFailed. The progress
     * bar's retry action also calls this.
     */
    private void requestPayTypes() {
        progressBar.startLoading();
        presenter.loadPayTypes();
    }

    @Override
    public void onGetPayTypeFailed(String error) {
        progressBar.loadFail(error);
    }


    @Override
    public void payWithOrderString(String orderString) {
        if (mActivity != null) {
            // orderString comes from the presenter after payBySelectedType; nothing happens if
            // mActivity is null.
            AlipayPay.pay(mActivity, orderString, createPayResultListener());
        }
    }

    @Override
    public void showOrder(OrderPayBean orderPayBean) {
        // WeChat path, reached after payByQuestionType produces an order.
        new WxPayHelper(mActivity).pay(orderPayBean, createPayResultListener());
    }

    @Override
    public int getLayout() {
        // Sets base-class display flags as a side effect of returning the layout.
        showProgressBar = true;
        statusBarPadding = false;
        return R.layout.activity_givingtips_pay ;
    }

    @Override
    public void initData() {
        super.initData();
        // These must be read before the pay button is used, since buildPayParams reads the fields.
        payMoney=getIntent().getStringExtra(EXTRA_PAY_MONEY);
        userRemarks=getIntent().getStringExtra(EXTRA_USER_REMARKS);
        doctorId=getIntent().getStringExtra(EXTRA_DOCTOR_ID);
        doctorName=getIntent().getStringExtra(EXTRA_DOCTOR_NAME);
        mindId=getIntent().getStringExtra(EXTRA_MIND_ID);

    }
    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitle(R.string.mi_giving_tips);
        progressBar.setRepeatLoadDataListener(this::requestPayTypes);
        requestPayTypes();
    }
    @OnClick(R2.id.rlAliPay)
    public void onClickAli(View view){
        // The two RadioButtons are toggled by hand to keep them exclusive. A tap on an already
        // selected row returns early, so a choice is never cleared, only switched.
        boolean aliChecked = !mRbAliPayChoice.isChecked();
        if (!aliChecked) {
            return;
        }
        mRbAliPayChoice.setChecked(aliChecked);
        mRbWxPayChoice.setChecked(!aliChecked);
    }
    @OnClick(R2.id.rlWeiChatPay)
    public void onClickWx(View view){
        boolean wxChecked = !mRbWxPayChoice.isChecked();
        if (!wxChecked) {
            return;
        }
        mRbWxPayChoice.setChecked(wxChecked);
        mRbAliPayChoice.setChecked(!wxChecked);
    }
    @OnClick(R2.id.tvGoToBuy)
    public void onViewClicked(View view) {
        // With neither type checked, the user gets a prompt to choose a pay method.
        MallPayType target = getPayType();
        if (target == null) {
            ToastUtils.show(ContextManager.getContext(), "请选择支付方式");
            return;
        }
        // With an empty or null question id the click does nothing, with no message.
        if(!TextUtils.isEmpty(mindId)){
            payWithType(target);
        }

    }
    @Override
    public int getTitleResId() {
        return R.string.mi_giving_tips;
    }

    @Override
    public void viewGetPayTypeSuccess(List<MallPayType> payTypeList) {
        // Load success is reported even for an empty list; both rows then stay as the layout left
        // them, with nothing checked.
        progressBar.loadSuccess();
        if (payTypeList == null || payTypeList.isEmpty()) {
            return;
        }
        int showCount = 0;
        boolean checked = false;
        // Example: for [WX, ALI] both rows show, WeChat is checked because it comes first, and
        // showCount reaches 2. For [ALI] only Alipay shows and is checked. Null entries and other
        // types are skipped and do not count.
        for (MallPayType mallPayType : payTypeList) {
            if (mallPayType == null) {
                continue;
            }
            if (PayUtils.PAY_TYPE_ALI.equals(mallPayType.getPayType())) {
                aliPayView.setVisibility(View.VISIBLE);
                mRbAliPayChoice.setTag(mallPayType);
                showCount++;
            } else if (PayUtils.PAY_TYPE_WX.equals(mallPayType.getPayType())) {
                weChatPayView.setVisibility(View.VISIBLE);
                mRbWxPayChoice.setTag(mallPayType);
                showCount++;
            }
            // the first Alipay or WeChat pay type becomes the default selection
            if (!checked) {
                if (PayUtils.PAY_TYPE_ALI.equals(mallPayType.getPayType())) {
                    mRbAliPayChoice.setChecked(true);
                    mRbWxPayChoice.setChecked(false);
                    checked = true;
                } else if (PayUtils.PAY_TYPE_WX.equals(mallPayType.getPayType())) {
                    mRbAliPayChoice.setChecked(false);
                    mRbWxPayChoice.setChecked(true);
                    checked = true;
                }
            }
        }
        // The separator shows only when showCount is 2. Two entries of the same type also count as
        // 2.
        payTypeSeparateLine.setVisibility(showCount == 2 ? View.VISIBLE : View.GONE);
    }
    @Override
    public PayTypePresenter getPresenter() {
        // Creates the presenter with this activity as its view, and also sets the progress bar
        // flag.
        showProgressBar = true;
        return new PayTypePresenter(this);
    }

}
