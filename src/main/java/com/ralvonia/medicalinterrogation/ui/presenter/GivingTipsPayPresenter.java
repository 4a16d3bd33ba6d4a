/*
 * Starts payment for a tip: it fetches the supported pay types, then obtains either Alipay data or
 * WeChat pay parameters and hands them to the view. The role is fixed once, from
 * JKIMUserRoleType.valueOfEnum("patient"), and both get*PayInfoGivingTip methods branch on it. For
 * DIABETES, the whole JSON object is posted to the GZ pay endpoints. For PATIENT, a pay order is
 * created from the "questionsId" field and the chosen pay type. For any other role, nothing
 * happens. All requests are collected in one CompositeSubscription that onUnSubscribe clears.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.obnolix.bean.JKIMUserRoleType;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.DongGuanResponse;
import com.ralvonia.medicalinterrogation.net.model.PayWeixinBean;
import com.ralvonia.medicalinterrogation.ui.contract.GivingTipsPayContract;
import com.jk.mall.model.MallPayType;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.utils.PayUtils;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class GivingTipsPayPresenter implements GivingTipsPayContract.Presenter {
    public GivingTipsPayContract.IView mIView;
    private CompositeSubscription subscriptions;

    /**
     * Assigned only here and never changed afterwards in this class, so every payment call takes
     * the same branch.
     */
    private JKIMUserRoleType userRoleType = JKIMUserRoleType.valueOfEnum("patient");

    public GivingTipsPayPresenter(GivingTipsPayContract.IView view) {
        this.subscriptions = new CompositeSubscription();
        this.mIView = view;
    }


    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void getWxPayInfoGivingTip(JSONObject obj, MallPayType payType) {
        // DIABETES sends the whole object to payWithWeixin and ignores payType; PATIENT reads
        // "questionsId", which optString turns into "" when absent; any other role makes no
        // request and gets no view callback.
        if (userRoleType == JKIMUserRoleType.DIABETES) {
            payWithWeixin(obj);
            return;
        } else if (userRoleType == JKIMUserRoleType.PATIENT) {
            String giveTipsId = obj.optString("questionsId");
            payWithPayType(payType, giveTipsId);
            return;
        }
    }


    @Override
    public void getAliPayInfoGivingTip(JSONObject obj, MallPayType payType) {
        // Same branching as the WeChat method, except that the DIABETES branch goes to
        // payWithAlipay.
        if (userRoleType == JKIMUserRoleType.DIABETES) {
            payWithAlipay(obj);
            return;
        } else if (userRoleType == JKIMUserRoleType.PATIENT){
            String giveTipsId = obj.optString("questionsId");
            payWithPayType(payType, giveTipsId);
            return;
        }

    }

    @Override
    public void getSupportedPayType() {
        // Asks for the pay types of the MIND business line; a null or empty list is reported as a
        // failure with an empty message.
        Subscription subscribe = MallAddressService
                .getOrderBJApi()
                .getSupportedPayType(PayUtils.BizLine.MIND.getType(), "")
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<List<MallPayType>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mIView.viewGetPayTypeFailed(e.getMessage());
                    }

                    @Override
                    public void onNext(List<MallPayType> mallPayTypes) {
                        if (mallPayTypes != null && !mallPayTypes.isEmpty()) {
                            mIView.viewGetPayTypeSuccess(mallPayTypes);
                        } else {
                            mIView.viewGetPayTypeFailed("");
                        }
                    }
                });
        subscriptions.add(subscribe);
    }


    private void payWithAlipay(JSONObject obj) {
        // The progress indicator is shown here and hidden only in the onCompleted override; the
        // error path is left to CallBack's own onError.
        mIView.showProgress(true);
        subscriptions.add(ApiClient
                .getGZApi()
                .mindPayAlipay(obj)
                .map(new Func1<DongGuanResponse<String>, String>() {
                    @Override
                    public String call(DongGuanResponse<String> t) {
                        // Unwraps the payload without checking any status field on the response.
                        return t.getData();
                    }
                })
                .subscribe(new CallBack<String>() {
                    @Override
                    public void onCompleted() {
                        mIView.showProgress(false);
                    }

                    @Override
                    public void onNext(String info) {
                        // The payload is itself a JSON string, and its "data" field (or "" if
                        // missing) goes to aliPayResult; when parsing fails, the stack trace is
                        // printed and the view is not called.
                        try {
                            JSONObject obj = new JSONObject(info);
                            String data = obj.optString("data");
                            mIView.aliPayResult(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    private void payWithWeixin(JSONObject obj) {
        mIView.showProgress(true);
        subscriptions.add(ApiClient
                .getGZApi()
                .mindPayWeixin(obj)
                .map(new Func1<DongGuanResponse<PayWeixinBean>, PayWeixinBean>() {
                    @Override
                    public PayWeixinBean call(DongGuanResponse<PayWeixinBean> t) {
                        return t.getData();
                    }
                })
                .subscribe(new CallBack<PayWeixinBean>() {
                    @Override
                    public void onCompleted() {
                        mIView.showProgress(false);
                    }

                    @Override
                    public void onNext(PayWeixinBean data) {
                        // Maps the server's field names onto OrderPayBean: nonce_str to noncestr,
                        // packages to packageX, mch_id to partnerid and prepay_id to prepayid; a
                        // null payload shows a long toast instead.
                        if (data != null) {
                            OrderPayBean payBean = new OrderPayBean();
                            payBean.setAppid(data.appid);
                            payBean.setNoncestr(data.nonce_str);
                            payBean.setPackageX(data.packages);
                            payBean.setPartnerid(data.mch_id);
                            payBean.setPrepayid(data.prepay_id);
                            payBean.setSign(data.sign);
                            payBean.setTimestamp(data.timeStamp);
                            mIView.wxPayResult(payBean);
                        } else {
                            ToastUtil.showLong(ContextManager.getContext(), "支付错误");
                        }
                    }
                }));
    }

    /**
     * 支付宝或者微信支付
     */
    private void payWithPayType(MallPayType payType, String questionId) {
        // Creates the order with the question id, a fixed title, and the pay type's code and
        // product code; this path hides the progress indicator but never shows it.
        Subscription subscribe = ApiClient
                .getPayApi()
                .createMindPay(questionId, "心意支付", payType.getPayType(), payType.getProductCode())
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mIView.showProgress(false);
                    }

                    @Override
                    public void onNext(String payResult) {
                        // 如果为支付宝支付
                        if (PayUtils.PAY_TYPE_ALI.equals(payType.getPayType())) {
                            mIView.aliPayResult(payResult);
                            // 如果为微信支付
                        } else if (PayUtils.PAY_TYPE_WX.equals(payType.getPayType())) {
                            OrderPayBean bean =
                                    JSON.parseObject(URLDecoder.decode(payResult), OrderPayBean.class);
                            mIView.wxPayResult(bean);
                        }
                        mIView.showProgress(false);
                    }
                });
        subscriptions.add(subscribe);
    }
}
