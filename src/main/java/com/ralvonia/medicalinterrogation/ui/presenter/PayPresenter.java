/*
 * Drives consultation payment: it loads an ask's payment detail, supported pay types and coupon
 * together, applies coupon choices, creates payment orders and cancels asks. Payment orders go
 * either through the prescription endpoints or through the mall pay API, chosen by the role type
 * resolved in the constructor. Each request is an RxJava 1 chain whose results go to the IView,
 * and all of them share one CompositeSubscription that onUnSubscribe clears. Several error
 * handlers turn specific server status codes into dedicated view callbacks before falling back to
 * a generic failure.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.obnolix.bean.JKIMUserRoleType;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.medicalinterrogation.entity.AskCouponReq;
import com.ralvonia.medicalinterrogation.entity.AskPayDetail;
import com.ralvonia.medicalinterrogation.entity.CouponSelectUse;
import com.ralvonia.medicalinterrogation.entity.PayAskCoupon;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.PayWeixinBean;
import com.ralvonia.medicalinterrogation.ui.contract.PayContract;
import com.ralvonia.rx.RxProgress;
import com.jk.mall.model.MallPayType;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.utils.PayUtils;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class PayPresenter implements PayContract.Presenter {

    /**
     * Pay type value sent to both prescription payment endpoints.
     */
    private static final String PRESCRIPTION_PAY_TYPE = "2";
    private CompositeSubscription subscriptions;
    /**
     * Resolved once in the constructor from "patient"; it selects the branch taken by
     * getAliPayInfoAsk and getWxPayInfoAsk.
     */
    private JKIMUserRoleType roleType;
    public PayContract.IView mIView;

    /**
     * Lets Observable.zip in initAskPayInfo emit the pay types and the coupon as one item; onNext
     * null-checks both fields before use.
     */
    class ResponseZip{

        List<MallPayType> payTypes;
        PayAskCoupon coupon;

        public ResponseZip(List<MallPayType> payTypes, PayAskCoupon coupon) {
            this.payTypes = payTypes;
            this.coupon = coupon;
        }
    }

    public PayPresenter(PayContract.IView iView) {
        roleType = JKIMUserRoleType.valueOfEnum("patient");
        subscriptions = new CompositeSubscription();
        mIView = iView;
    }

    @Override
    public void getAliPayInfoAsk(String userId, String askId, MallPayType type) {
        // If roleType is neither DIABETES nor PATIENT, nothing is requested and the view gets no
        // callback.
        if (roleType == JKIMUserRoleType.DIABETES) {

            payPrescriptionByAlipay(userId, askId);
        } else if (roleType == JKIMUserRoleType.PATIENT) {

            payAskByMallType(type, askId);
        }
    }

    private void payPrescriptionByAlipay(String userId, String askId) {
        mIView.showProgress(true);
        subscriptions.add(ApiClient
                .getGZApi()
                .prescriptionAlipay(userId, askId, PRESCRIPTION_PAY_TYPE)
                .map(stringDongGuanResponse -> stringDongGuanResponse.getData())
                .subscribe(new CallBack<String>() {

                    // Hides the progress shown at the start of the method; super.onCompleted() is
                    // not called here.
                    @Override
                    public void onCompleted() {
                        mIView.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String info) {

                        try {
                            JSONObject jsonObject = new JSONObject(info);
                            // optString yields an empty string when "data" is absent, so the view
                            // may receive ""; malformed JSON is only logged, and the view then
                            // gets no result.
                            String data = jsonObject.optString("data");
                            mIView.aliPayResult(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }));

    }

    @Override
    public void getWxPayInfoAsk(String userId, String askId, MallPayType type) {
        if (roleType == JKIMUserRoleType.DIABETES) {
            payPrescriptionByWeixin(userId, askId);
        } else if (roleType == JKIMUserRoleType.PATIENT) {

            payAskByMallType(type, askId);
        }
    }

    private void payPrescriptionByWeixin(String userId, String askId) {
        mIView.showProgress(true);
        // Follows the same flow as the Alipay path, but passes the literal "shoujitangbao" as the
        // third argument and receives WeChat prepay fields.
        subscriptions.add(ApiClient
                .getGZApi()
                .prescriptionWeixin(userId, askId, "shoujitangbao", PRESCRIPTION_PAY_TYPE)
                .map(weixinBeanDongGuanResponse -> weixinBeanDongGuanResponse.getData())
                .subscribe(new CallBack<PayWeixinBean>() {

                    @Override
                    public void onCompleted() {
                        mIView.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(PayWeixinBean bean) {
                        // A null payload only shows a long toast, and no view callback follows.
                        if (bean == null) {
                            ToastUtil.showLong(ContextManager.getContext(), "支付错误");
                            return;
                        }
                        // Maps the server's field names onto OrderPayBean's setters, e.g.
                        // nonce_str to noncestr, mch_id to partnerid and packages to packageX.
                        OrderPayBean payBean = new OrderPayBean();
                        payBean.setAppid(bean.appid);
                        payBean.setNoncestr(bean.nonce_str);
                        payBean.setPackageX(bean.packages);
                        payBean.setPartnerid(bean.mch_id);
                        payBean.setPrepayid(bean.prepay_id);
                        payBean.setSign(bean.sign);
                        payBean.setTimestamp(bean.timeStamp);
                        mIView.wxPayResult(payBean);
                    }
                }));
    }

    @Override
    public void cancelAsk(String askId) {
        // The cancel request carries the logged-in user's id from AccountService.
        subscriptions.add(ApiClient
                .getMedicalInterrogationApi()
                .cancelAsk(askId, AccountService.getInstance().getUserInfo().getUserid())
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<Void>() {
                    @Override
                    public void onError(Throwable e) {
                        // Status 30003 gets its own callback with the server's info text and
                        // returns before super.onError; every other error goes through
                        // super.onError and then viewCancelAskFail.
                        if (e instanceof ResponseException) {
                            ResponseException exception = (ResponseException) e;
                            if (exception.getStatus().getCode() == 30003) {
                                mIView.viewCancelAskFailForDoctorVisiting(exception.getStatus().getInfo());
                                return;
                            }
                        }
                        super.onError(e);
                        mIView.viewCancelAskFail(e.getMessage());
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        mIView.viewCancelAskSuccess();
                    }
                }));
    }

    @Override
    public void checkAskPayDetail(String askId, int code) {
        subscriptions.add(ApiClient
                .getMedicalInterrogationApi()
                .getAskPayDetail(askId)
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<AskPayDetail>() {
                    @Override
                    public void onError(Throwable e) {
                        // Codes 20120011, 30005 and 30003 each map to a dedicated view callback
                        // and return early; any other error, including those that are not
                        // ResponseException, reaches super.onError and viewGetAskPayDetailFail.
                        if (e instanceof ResponseException) {
                            ResponseException exception = (ResponseException) e;
                            if (exception.getStatus().getCode() == 20120011) {
                                mIView.viewGetAskPayDetailFailForCancel();
                                return;
                            }
                            if (exception.getStatus().getCode() == 30005) {
                                mIView.viewGetAskPayDetailFailForStatueErr();
                                return;
                            }
                            if (exception.getStatus().getCode() == 30003) {
                                mIView.viewGetAskPayDetailFailForDoctorVisiting();
                                return;
                            }
                        }
                        super.onError(e);
                        mIView.viewGetAskPayDetailFail(e.getMessage());
                    }

                    @Override
                    public void onNext(AskPayDetail askPayDetail) {
                        // The caller's code takes no part in the request and is handed back
                        // unchanged with the detail.
                        mIView.viewCheckAskPayDetailSuccess(askPayDetail, code);
                    }
                }));
    }

    private void payAskByMallType(MallPayType mallPayType, String askId) {
        // The order title is a fixed literal, and the pay type and product code come from the
        // chosen MallPayType.
        subscriptions.add(ApiClient
                .getPayApi()
                .createAskPay(askId, "问诊支付", mallPayType.getPayType(), mallPayType.getProductCode())
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        // The returned string is read by pay type: for Alipay it goes to the view
                        // as is; for WeChat it is URL-decoded and parsed with fastjson into
                        // OrderPayBean. Any other pay type produces no callback.
                        if (PayUtils.PAY_TYPE_ALI.equals(mallPayType.getPayType())) {
                            mIView.aliPayResult(s);
                        } else if (PayUtils.PAY_TYPE_WX.equals(mallPayType.getPayType())) {
                            OrderPayBean payBean = JSON.parseObject(URLDecoder.decode(s), OrderPayBean.class);
                            mIView.wxPayResult(payBean);
                        }
                    }
                }));
    }

    @Override
    public void selectUse(String doctorId, String askId, String isUse, String couponSn) {
        subscriptions.add(ApiClient
                .getMedicalInterrogationApi()
                .selectUse(doctorId, askId, isUse, couponSn)
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<CouponSelectUse>() {
                    // Only success reaches the view; errors stop at super.onError.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(CouponSelectUse use) {
                        mIView.vSelectUseSuccess(use);
                    }
                }));
    }

    @Override
    public void getAskCoupon(String doctorId, String askId, String autoSelect, String parentDepartmentId, String couponSn) {
        // fetchAskCoupon builds the request, and this method only binds progress and forwards
        // either the coupon or the error message.
        subscriptions.add(fetchAskCoupon(doctorId, askId, autoSelect, parentDepartmentId, couponSn)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<PayAskCoupon>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mIView.viewGetAskCouponFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(PayAskCoupon coupon) {
                        mIView.viewGetAskCouponSuccess(coupon);
                    }
                }));
    }

    private Observable<PayAskCoupon> fetchAskCoupon(String doctorId, String askId, String autoSelect, String parentDepartmentId, String couponSn) {
        AskCouponReq req = new AskCouponReq();
        req.setDoctorId(doctorId);
        req.setAskId(askId);
        req.setAutoSelect(autoSelect);
        req.setParentDepartmentId(parentDepartmentId);
        // TextUtils.isEmpty is true for both null and "", so in either case couponSn stays unset
        // on the request.
        if (!TextUtils.isEmpty(couponSn)) {
            req.setCouponSn(couponSn);
        }
        return ApiClient.getMedicalInterrogationApi().getAskCoupon(req).map(Pretreat::pretreat);
    }

    @Override
    public void initAskPayInfo(String doctorId, String askId, String autoSelect, String parentDepartmentId, String couponSn){
        // First leg: fetch the ask's pay detail and report it to the view right away. Then use its
        // smiFlag to choose the biz line scope for the supported-pay-types request.
        Observable<List<MallPayType>> observable1 = ApiClient.getMedicalInterrogationApi()
                .getAskPayDetail(askId)
                .map(Pretreat::pretreat)
                .flatMap(detail -> {
                    // Runs inside flatMap, before the pay types arrive, so the view has the detail
                    // even if the coupon or pay type request later fails.
                    mIView.viewInitAskPayDetailSuccess(detail);
                    // A set smiFlag passes the literal mark to PayUtils for mapping; an unset flag
                    // passes an empty mark.
                    String mark = detail.isSmiFlag() ? "tumushukeSMI" :"";
                    String bizLineScope = PayUtils.mapBizSubCode2BizLineScope(mark);
                    return MallAddressService.getOrderBJApi().getSupportedPayType(PayUtils.BizLine.INTERROGATION.getType(), bizLineScope);
                })
                .map(Pretreat::pretreat);

        Observable<PayAskCoupon> couponObservable = fetchAskCoupon(doctorId, askId, autoSelect, parentDepartmentId, couponSn);

        // zip emits once both legs have emitted, and an error in either ends the combined stream
        // in onError, so onNext always receives pay types and coupon together.
        Observable<ResponseZip> zip = Observable.zip(observable1, couponObservable, (list, coupon) -> new ResponseZip(list, coupon));
        subscriptions.add(zip.subscribe(new CallBack<ResponseZip>() {
            @Override
            public void onError(Throwable e) {
                // Uses the same status code mapping as checkAskPayDetail, but the fallback is
                // viewInitFail.
                if (e instanceof ResponseException) {
                    ResponseException exception = (ResponseException) e;
                    if (exception.getStatus().getCode() == 20120011) {
                        mIView.viewGetAskPayDetailFailForCancel();
                        return;
                    }
                    if (exception.getStatus().getCode() == 30005) {
                        mIView.viewGetAskPayDetailFailForStatueErr();
                        return;
                    }
                    if (exception.getStatus().getCode() == 30003) {
                        mIView.viewGetAskPayDetailFailForDoctorVisiting();
                        return;
                    }
                }
                super.onError(e);
                mIView.viewInitFail(e.getMessage());
            }

            @Override
            public void onNext(ResponseZip zip) {
                if (mIView == null) return;
                if (zip == null) {
                    mIView.viewInitFail("");
                } else {
                    // A null or empty pay type list counts as an init failure with an empty
                    // message, yet a non-null coupon is still delivered afterwards.
                    if (zip.payTypes !=null&& !zip.payTypes.isEmpty()) {
                        mIView.viewGetPayTypeSuccess(zip.payTypes);
                    }else {
                        mIView.viewInitFail("");
                    }
                    if (zip.coupon!=null) {
                        mIView.viewGetAskCouponSuccess(zip.coupon);
                    }
                }
            }
        }));
    }

    @Override
    public void onUnSubscribe() {
        // clear() cancels pending requests but keeps the composite reusable for later calls.
        subscriptions.clear();
    }
}
