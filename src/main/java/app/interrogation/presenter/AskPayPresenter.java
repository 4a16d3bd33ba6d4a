/*
 * Drives the consultation payment screen. It loads the order detail, the usable pay types and a
 * coupon, cancels an order, and creates a payment whose result is handed to the view in a
 * channel-specific form. Each request is an observable unwrapped by ResponseHelper and added to
 * one CompositeSubscription, and detach ends them all together. loadPayPageData chains the order
 * detail into the pay types query, zips the pay types with the coupon result into a PayBundle, and
 * pushes the order detail to the view on the way. Several server status codes become dedicated
 * view calls instead of the generic error handling.
 */
package app.interrogation.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.medicalinterrogation.entity.AskCouponReq;
import com.ralvonia.medicalinterrogation.entity.AskPayDetail;
import com.ralvonia.medicalinterrogation.entity.CouponSelectUse;
import com.ralvonia.medicalinterrogation.entity.PayAskCoupon;
import com.ralvonia.rx.RxProgress;
import com.jk.mall.model.MallPayType;

import app.account.AccountService;
import app.interrogation.contract.PaymentContract;
import app.medical.net.ApiProvider;
import com.jk.mall.utils.PayUtils;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import mall.api.MallServices;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

import java.net.URLDecoder;
import java.util.List;

public class AskPayPresenter implements PaymentContract.PaymentPresenter {

    /**
     * Receives every result. Only the onNext of loadPayPageData checks it for null; all other
     * callbacks call it directly.
     */
    public PaymentContract.PaymentView view;
    /**
     * Holds every in-flight request. detach calls clear(), which unsubscribes them and leaves this
     * composite able to accept new requests afterwards.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private static final String ASK_TYPE_CODE = "2";

    public AskPayPresenter(PaymentContract.PaymentView view) {
        this.view = view;
    }

    /**
     * Serves as the zip combiner in loadPayPageData. It stores both values as given, including a
     * null coupon or an empty list, and onNext sorts those cases out.
     */
    private PayBundle newBundle(List payTypes, PayAskCoupon coupon) {
        return new PayBundle(payTypes, coupon);
    }

    @Override
    public void cancelAskOrder(String askId) {
        // Sends the ask id together with the current account's user id. The progress dialog is
        // bound to the current activity, and after unwrapping the stream carries only Void.
        subscriptions.add(ApiProvider.getProductApi()
                                   .cancelAsk(askId, AccountService.getInstance2().getUserInfo().getUserid())
                                   .map(ResponseHelper::unwrapBaseResponse)
                                   .compose(RxProgress.bindToCurrentActivity())
                                   .subscribe(new ErrorHandlingObserver<Void>() {
                                       @Override
                                       public void onError(Throwable e) {
                                           // Status code 30003 shows the server's info text
                                           // through showCancelError, and the return skips the
                                           // default handling. Every other error, including other
                                           // ResponseException codes, falls through to
                                           // super.onError.
                                           if (e instanceof ResponseException) {
                                               ResponseException responseException = (ResponseException) e;
                                               if (responseException.getStatus().getCode() == 30003) {

                                                   view.showCancelError(responseException.getStatus().getInfo());
                                                   return;
                                               }
                                           }
                                           super.onError(e);
                                       }

                                       @Override
                                       public void onNext(Void aVoid) {
                                           // Reaching onNext means the unwrap did not throw, so
                                           // the server accepted the cancellation.
                                           view.onAskCancelled();
                                       }
                                   }));
    }

    @Override
    public void payForAsk(String askId, String askType, MallPayType type) {
        // Delegates to requestPay, the same path payWithType takes.
        requestPay(type, askId);
    }

    @Override
    public void payWithType(String askId, String askNumber, MallPayType type) {
        requestPay(type, askId);
    }

    private void requestPay(MallPayType payType, String askId) {
        // Creates the payment with the ask id, a fixed subject text, the pay type code and the
        // product code. The returned string's format depends on the channel and is read in onNext.
        subscriptions.add(ApiProvider.getPayApi()
                                   .createAskPay(askId, "问诊支付", payType.getPayType(), payType.getProductCode())
                                   .map(ResponseHelper::unwrapBaseResponse)
                                   .compose(RxProgress.bindToCurrentActivity())
                                   .subscribe(new ErrorHandlingObserver<String>() {
                                       @Override
                                       public void onError(Throwable e) {
                                           super.onError(e);
                                       }

                                       @Override
                                       public void onNext(String result) {
                                           // The Alipay result is passed on unchanged as the order
                                           // string. The WeChat result is URL-decoded and parsed
                                           // as JSON into an OrderPayBean. For any other pay type
                                           // code, onNext shows nothing.
                                           if (PayUtils.PAY_TYPE_ALI.equals(payType.getPayType())) {
                                               view.payWithOrderString(result);
                                           } else if (PayUtils.PAY_TYPE_WX.equals(payType.getPayType())) {
                                               // The WeChat payload comes back URL-encoded, so it
                                               // must be decoded before fastjson parses it;
                                               // otherwise the parser would see percent escapes
                                               // instead of JSON.
                                               OrderPayBean aliPayBean = JSON.parseObject(URLDecoder.decode(result),
                                                                                          OrderPayBean.class);
                                               view.showOrderPay(aliPayBean);
                                           }
                                       }
                                   }));
    }

    /**
     * Builds the coupon request and returns the unwrapped stream without subscribing or adding a
     * progress dialog. requestAskCoupon and loadPayPageData each decide how to run it.
     */
    private Observable<PayAskCoupon> requestCoupon(String doctorId,
                                            String askId,
                                            String autoSelect,
                                            String parentDepartmentId,
                                            String couponSn,
                                            int askType) {
        AskCouponReq req = new AskCouponReq();
        req.setDoctorId(doctorId);
        req.setAskId(askId);
        req.setAutoSelect(autoSelect);
        req.setParentDepartmentId(parentDepartmentId);
        req.setAskType(askType);
        // A null or empty couponSn leaves the field unset on the request instead of sending an
        // empty value.
        if (!TextUtils.isEmpty(couponSn)) {
            req.setCouponSn(couponSn);
        }

        Observable<PayAskCoupon> couponObservable = ApiProvider.getProductApi()
                                                        .getPayAskCoupon(req)
                                                        .map(ResponseHelper::unwrapBaseResponse);
        return couponObservable;
    }

    @Override
    public void loadSelectedCoupon(String doctorId, String departmentId, String couponSn, String parentDepartmentId) {
        // Asks for the coupon-usage selection for this doctor, department and coupon, then hands
        // the result straight to showCouponSelect. Errors get only the default handling.
        subscriptions.add(ApiProvider.getProductApi()
                                   .selectUse(doctorId, departmentId, couponSn, parentDepartmentId)
                                   .map(ResponseHelper::unwrapBaseResponse)
                                   .compose(RxProgress.bindToCurrentActivity())
                                   .subscribe(new ErrorHandlingObserver<CouponSelectUse>() {
                                       @Override
                                       public void onError(Throwable e) {
                                           super.onError(e);
                                       }

                                       @Override
                                       public void onNext(CouponSelectUse couponSelectUse) {
                                           view.showCouponSelect(couponSelectUse);
                                       }
                                   }));
    }

    @Override
    public void requestAskCoupon(String doctorId,
                                 String askId,
                                 String autoSelect,
                                 String parentDepartmentId,
                                 String couponSn,
                                 int askType) {
        // Sends the same coupon request as the page load, but alone and with a progress dialog.
        // Errors get only the default handling and no view callback.
        subscriptions.add(requestCoupon(doctorId, askId, autoSelect, parentDepartmentId, couponSn, askType).compose(
                RxProgress.bindToCurrentActivity()).subscribe(new ErrorHandlingObserver<PayAskCoupon>() {

            @Override
            public void onNext(PayAskCoupon coupon) {
                view.showPayCoupon(coupon);
            }
        }));
    }

    @Override
    public void loadPayPageData(String doctorId,
                                String askId,
                                String autoSelect,
                                String parentDepartmentId,
                                String couponSn,
                                int askType) {
        // The order detail has to arrive before the pay types can be queried, because the pay
        // channel depends on the detail's SMI flag.
        Observable<AskPayDetail> askDetailObservable = ApiProvider.getProductApi()
                                                           .getAskOrder(askId)
                                                           .map(ResponseHelper::unwrapBaseResponse);
        // flatMap starts the pay types request only after the order detail is emitted. The raw
        // Observable type is why the zip combiner casts its payTypes argument to List.
        Observable payTypesObservable = askDetailObservable.flatMap(detail -> queryPaymentDetail(detail))
                                                    .map(ResponseHelper::unwrapBaseResponse);
        // The coupon request does not depend on the order detail, so it is built independently and
        // runs as the second zip source.
        Observable<PayAskCoupon> couponObservable = requestCoupon(doctorId,
                                                           askId,
                                                           autoSelect,
                                                           parentDepartmentId,
                                                           couponSn,
                                                           askType);

        // zip emits a single PayBundle only once both sources have produced a value. An error from
        // the order detail, the pay types or the coupon ends the whole load through onError, and
        // no progress dialog is bound here.
        subscriptions.add(Observable.zip(payTypesObservable, couponObservable, (payTypes, coupon) -> {
            return newBundle((List) payTypes, coupon);
        })
                .subscribe(new ErrorHandlingObserver<PayBundle>() {

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResponseException) {
                            ResponseException responseException = (ResponseException) e;
                            // 20120011 shows the invalid-order state, 30005 calls
                            // showOrderProcessed with the fixed value 2, and 30003 shows the
                            // unavailable state. Each of these returns before the default
                            // handling.
                            if (responseException.getStatus().getCode() == 20120011) {
                                view.showOrderInvalid();
                                return;
                            } else if (responseException.getStatus().getCode() == 30005) {
                                view.showOrderProcessed(2);
                                return;
                            } else if (responseException.getStatus().getCode() == 30003) {
                                view.showOrderUnavailable();
                                return;
                            }
                        }
                        // Any other error gets the default handling and is then reported as a pay
                        // type failure carrying the exception message.
                        super.onError(e);
                        view.showPayTypeError(e.getMessage());
                    }

                    @Override
                    public void onNext(PayBundle payBundle) {
                        // Guards against a view set to null while the requests were running; in
                        // that case nothing is shown.
                        if (view == null) {
                            return;
                        }
                        if (payBundle == null) {
                            view.showPayTypeError("");
                            return;
                        }
                        // A null or empty list reports a pay type error with an empty message.
                        // Even then, a non-null coupon is still shown below.
                        if (payBundle.payTypes != null && !payBundle.payTypes.isEmpty()) {
                            view.viewGetPayTypeSuccess(payBundle.payTypes);
                        } else {
                            view.showPayTypeError("");
                        }
                        if (payBundle.coupon != null) {
                            view.showPayCoupon(payBundle.coupon);
                        }
                    }
                }));
    }

    /**
     * Runs inside the flatMap. It pushes the order detail to the view first, then maps the SMI
     * flag to a pay channel scope: a fixed sub code when the flag is set, an empty code otherwise.
     * Usable pay types are queried for the interrogation business line and that channel.
     */
    private Observable<BaseResponse<List<MallPayType>>> queryPaymentDetail(AskPayDetail askDetail) {
        view.showAskPayDetail(askDetail);
        String smiFalg = "";
        if (askDetail.isSmiFlag()) {
            smiFalg = "tumushukeSMI";
        }
        String payChannel = PayUtils.mapBizSubCode2BizLineScope(smiFalg);
        return MallServices.getCartOrderApi()
                           .getUsablePayTypes(PayUtils.BizLine.INTERROGATION.getType(), payChannel);
    }

    @Override
    public void loadPayDetail(String orderId, int type) {
        // Handles the same three status codes as loadPayPageData, with one difference: 30005
        // passes the caller's type to showOrderProcessed instead of a fixed value. Success uses
        // the two-argument showAskPayDetail with that same type.
        subscriptions.add(ApiProvider.getProductApi()
                                   .getAskOrder(orderId)
                                   .map(ResponseHelper::unwrapBaseResponse)
                                   .compose(RxProgress.bindToCurrentActivity())
                                   .subscribe(new ErrorHandlingObserver<AskPayDetail>() {
                                       @Override
                                       public void onError(Throwable e) {
                                           if (e instanceof ResponseException) {
                                               ResponseException responseException = (ResponseException) e;
                                               if (responseException.getStatus().getCode() == 20120011) {
                                                   view.showOrderInvalid();
                                                   return;
                                               } else if (responseException.getStatus().getCode() == 30005) {
                                                   view.showOrderProcessed(type);
                                                   return;
                                               } else if (responseException.getStatus().getCode() == 30003) {
                                                   view.showOrderUnavailable();
                                                   return;
                                               }
                                           }
                                           super.onError(e);
                                       }

                                       @Override
                                       public void onNext(AskPayDetail payDetail) {
                                           view.showAskPayDetail(payDetail, type);
                                       }
                                   }));
    }

    @Override
    public void detach() {
        // clear() cancels every pending request but keeps the composite usable, so the presenter
        // can start new requests after detach.
        subscriptions.clear();
    }

    /**
     * 支付数据
     */
    public class PayBundle {

        /**
         * Read directly by the onNext of loadPayPageData. It may be null or empty when the server
         * returns no pay types.
         */
        public List<MallPayType> payTypes;
        public PayAskCoupon coupon;

        public PayBundle(List<MallPayType> payTypes, PayAskCoupon coupon) {
            this.payTypes = payTypes;
            this.coupon = coupon;
        }
    }
}
