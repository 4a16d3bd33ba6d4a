/*
 * Presenter for the order screens. It loads order details by order number or check number,
 * launches payment, runs a payment countdown, checks whether an order's address can be modified,
 * fetches an invoice URL or emails invoices, re-adds an order's products to the cart, and cancels
 * an order by id. Results go to OrderView. Each request's subscription goes into one
 * CompositeSubscription that detach clears, and the countdown is also held alone so
 * startPayCountdown can stop just that. Invoice errors become tip text from remote config, and
 * HTTP errors on the address check and invoice email are read from the response body.
 */
package app.mall.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.rx.RxProgress;
import com.jk.mall.model.MallAddressCanModify;
import com.jk.mall.model.MallBacthAddCartParam;
import com.jk.mall.model.MallGetInvoicesUrl;
import com.jk.mall.model.MallInvoicesSendEmail;
import com.jk.mall.model.MallOrderDetailInfo;
import com.jk.mall.model.MallPayType;

import app.account.AccountService;
import app.context.ContextManager;
import app.network.remote.RemoteConfigSource;
import app.network.remote.RemoteConstantFactory;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.pay.callback.PayResultListener;
import mall.api.MallServices;
import mall.network.callback.NetworkErrorSubscriber;
import mall.pay.MallPayLauncher;
import app.mall.contract.OrderContract;
import app.mall.util.HeaderManager;
import app.mall.util.ListUtils;
import app.mall.util.TipKeys;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;
import retrofit2.Response;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OrderPresenter implements OrderContract.OrderPresenter {
    private CompositeSubscription subscriptions;
    private OrderContract.OrderView view;

    /**
     * The current countdown timer, if any. cancelOrder unsubscribes it before starting another,
     * and startPayCountdown only stops it.
     */
    private Subscription countdownSubscription;

    public OrderPresenter(OrderContract.OrderView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Copies the order's isTcmOrder flag onto every product, changing and returning the same
     * object. Only a flagged order changes anything: with the flag true and three products, all
     * three are set true, while with the flag false the products keep whatever value they had. A
     * null order or a null product list is returned unchanged.
     */
    public static MallOrderDetailInfo markTcmOrder(MallOrderDetailInfo orderBean) {
        if (orderBean != null) {
            if (orderBean.isTcmOrder()) {
                if (orderBean.getProductList() != null) {
                    for (MallOrderDetailInfo.ProductListBean productListBean : orderBean.getProductList()) {
                        productListBean.setTcmOrder(orderBean.isTcmOrder());
                    }
                }
            }
        }
        return orderBean;
    }

    @Override
    public void detach() {
        // clear unsubscribes every held request and the countdown, but keeps the composite usable
        // for later calls.
        subscriptions.clear();
    }

    @Override
    public void payNow(Activity activity, String mallOrderNo) {
        // No request and no view callback when the user is logged out or has no user info.
        if (AccountService.getInstance2().isLoggedIn() && AccountService.getInstance2().getUserInfo() != null) {
            // After unwrapping, the detail passes through TcmOrderMapper, so every product carries
            // the order's flag before the view sees it.
            Subscription subscription = MallServices.getCartOrderApi().getOrderDetail(mallOrderNo, AccountService.getInstance2().getUserInfo().getUserid())
                    .map(ResponseHelper::unwrapBaseResponse)
                    .map(TcmOrderMapper.INSTANCE)
                    .subscribe(new ErrorHandlingObserver<MallOrderDetailInfo>() {
                        @Override
                        public void onNext(MallOrderDetailInfo orderBean) {
                            view.viewGetOrderDetailsSuccess(orderBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The exception message may be null; it is passed on as is after the
                            // default handling.
                            view.viewGetOrderDetailsFail(e.getMessage());
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    @Override
    public void payByCode(Activity activity, String CheckNo) {
        if (AccountService.getInstance2().isLoggedIn() && AccountService.getInstance2().getUserInfo() != null) {
            // Same flow as payNow, but the order is looked up by check number, the product flag
            // mapping is skipped, and results go to the check-order callbacks.
            Subscription subscription = MallServices.getCartOrderApi().getChecklistOrderDetail(CheckNo, AccountService.getInstance2().getUserInfo().getUserid())
                    .map(ResponseHelper::unwrapBaseResponse)
                    .subscribe(new ErrorHandlingObserver<MallOrderDetailInfo>() {
                        @Override
                        public void onNext(MallOrderDetailInfo orderBean) {
                            view.viewGetCheckOrderDetailsSuccess(orderBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            view.viewGetCheckOrderDetailsFail(e.getMessage());
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    @Override
    public void payOrder(Activity activity, String payType, final MallPayType payTypeInfo,
                         final PayResultListener payResultListener) {
        // MallPayLauncher runs the payment and reports to the view and listener. Holding its
        // subscription here lets detach cancel it.
        Subscription subscription = MallPayLauncher.launchPay(activity, payType, payTypeInfo, view, payResultListener);
        subscriptions.add(subscription);
    }

    @Override
    public void startPayCountdown() {
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
    }

    @Override
    public void cancelOrder(String second) {
        // A value that fails to parse is logged and stays 0, so no countdown starts, yet any
        // earlier one is still stopped below.
        int totalSeconds = 0;
        try {
            totalSeconds = Integer.parseInt(second);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }

        if (totalSeconds > 0) {
            final int finalTotalSeconds = totalSeconds;
            countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(totalSeconds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<Long>() {
                               @Override
                               public void onNext(Long timeRemaining) {
                                   // Ticks run 0 to totalSeconds - 1, one per second with the
                                   // first at once, so for "5" the view gets 4, 3, 2, 1 and 0 on
                                   // the main thread.
                                   int timeRemaining2 = (int) (finalTotalSeconds - timeRemaining - 1);
                                   view.updateWaitPayTimeSuccess(timeRemaining2);
                               }
                           }
                    );
            // Added to the composite as well, so detach ends the timer too.
            subscriptions.add(countdownSubscription);
        }
    }

    @Override
    public void requestInvoice(String orderId) {
        if (AccountService.getInstance2().isLoggedIn() &&
                AccountService.getInstance2().getUserInfo() != null) {
            // Runs only when logged in with user info; otherwise the view hears nothing.
            Subscription subscription = MallServices.getAddressListApi().checkAddressCanModify(orderId)
                    .subscribe(new ErrorHandlingObserver<MallAddressCanModify>() {
                        @Override
                        public void onNext(MallAddressCanModify mallAddressCanModify) {
                            // A null body is ignored. A true result goes to the success callback,
                            // and a false one sends the server's msg to the failure callback.
                            if (mallAddressCanModify != null) {
                                if (mallAddressCanModify.isResult()) {
                                    view.viewCheckOrderAddressCanModify(mallAddressCanModify.isResult());
                                } else {
                                    view.viewCheckOrderAddressCanModifyFail(mallAddressCanModify.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // For an HTTP error, the message field of the JSON error body is
                            // shown. If the body is missing or can't be parsed, the error falls
                            // through to the default handling instead.
                            if (e instanceof HttpException) {
                                try {
                                    HttpException httpException = (HttpException) e;
                                    Response response = httpException.response();
                                    String errorMsg = JSON.parseObject(response.errorBody().string()).getString("message");
                                    view.viewCheckOrderAddressCanModifyFail(errorMsg);
                                } catch (Exception e1) {
                                super.onError(e);
                                }
                            } else {
                                super.onError(e);
                            }
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    @Override
    public void applyInvoice(String mallOrderNo, String orderInvid, final boolean isSendEmail, String invoiceType) {
        // isSendEmail is not sent to the server; it is only handed back to the view with the URL.
        Subscription subscription = MallServices.getInvoiceApi().getInvoicesUrl(mallOrderNo, orderInvid)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<MallGetInvoicesUrl>() {
                    @Override
                    public void onNext(MallGetInvoicesUrl entity) {
                        // A null invoice entity is reported as an error with an empty message.
                        if (entity == null) {
                            view.handleInvoiceErroMsg("");
                        } else {
                            view.viewGetInvoicesUrlSuccess(entity, isSendEmail);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only a ResponseException gets the tip lookup; other errors use the
                        // default handling.
                        if (throwable instanceof ResponseException) {
                            ResponseException responseException = (ResponseException) throwable;
                            BaseResponse.Status statusInfo = responseException.getStatus();
                            // Without a status there is no code to match, so an empty message is
                            // sent.
                            if(statusInfo!=null){
                                String msgTip = "";
                                HashMap<String, String> mapTip = RemoteConstantFactory.getInstance().createServiceProxy(RemoteConfigSource.class)
                                        .commonConfig();
                                // Codes 2 and FIRST_TIP_CODE share the first remote tip, and codes
                                // 3 and SECOND_TIP_CODE share the second. Each tip is read from
                                // commonConfig under the code's decimal string.
                                if (responseException != null && (responseException.getStatus().getCode() == 2
                                        || TipKeys.TipKey.FIRST_TIP_CODE == responseException.getStatus().getCode())) {
                                    if (mapTip != null && !TextUtils.isEmpty(mapTip.get(String.valueOf(TipKeys.TipKey.FIRST_TIP_CODE)))) {
                                        msgTip = mapTip.get(String.valueOf(TipKeys.TipKey.FIRST_TIP_CODE));
                                    }
                                } else if (responseException != null && (responseException.getStatus().getCode() == 3
                                        || TipKeys.TipKey.SECOND_TIP_CODE == responseException.getStatus().getCode())) {
                                    if (mapTip != null && !TextUtils.isEmpty(mapTip.get(String.valueOf(TipKeys.TipKey.SECOND_TIP_CODE)))) {
                                        msgTip = mapTip.get(String.valueOf(TipKeys.TipKey.SECOND_TIP_CODE));
                                    }
                                } else {
                                    // Any other code uses localConfig, with the key chosen by
                                    // invoice type: "101" uses INVOICE_101_TIP_KEY and every other
                                    // type uses INVOICE_TIP_KEY.
                                    HashMap<String, String> map = RemoteConstantFactory.getInstance().createServiceProxy(RemoteConfigSource.class)
                                            .localConfig();
                                    if ("101".equals(invoiceType)) {
                                        if (map != null && !TextUtils.isEmpty(map.get(TipKeys.TipKey.INVOICE_101_TIP_KEY))) {
                                            msgTip = map.get(TipKeys.TipKey.INVOICE_101_TIP_KEY);
                                        }
                                    } else {
                                        if (map != null && !TextUtils.isEmpty(map.get(TipKeys.TipKey.INVOICE_TIP_KEY))) {
                                            msgTip = map.get(TipKeys.TipKey.INVOICE_TIP_KEY);
                                        }
                                    }
                                }
                                // When no tip was found, for example code 3 with no
                                // SECOND_TIP_CODE entry in commonConfig, the server's status info
                                // text is shown instead.
                                view.handleInvoiceErroMsg(TextUtils.isEmpty(msgTip)
                                        ? responseException.getStatus().getInfo() : msgTip);
                            }else{
                                view.handleInvoiceErroMsg("");
                            }
                        } else {
                            super.onError(throwable);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void setProductList(List<MallOrderDetailInfo.ProductListBean> list) {
        // Each product becomes one batch-add param built from its code, account and name, and all
        // of them are sent together under productList in a single request.
        List<MallBacthAddCartParam> cartList = new ArrayList<>();

        ListUtils.forEach(list, bean -> {
            MallBacthAddCartParam param = new MallBacthAddCartParam(bean.getProductCode(), bean.getAccount(), bean.getProductName());
            cartList.add(param);
        });

        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("productList", cartList);
        Subscription subscription = MallServices.getCartOrderApi().batchAddCart(requestBody)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        // The toast is shown here, before the view callback, for every successful
                        // batch add.
                        ToastUtils.show(ContextManager.getContext(), "添加成功，购药清单中可查看");
                        view.viewBacthAddCartSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Default handling runs for every error. Only status code 20040006 also
                        // triggers the view's failure callback.
                        super.onError(e);
                        if (e instanceof ResponseException) {
                            ResponseException exception = (ResponseException) e;
                            if (exception.getStatus().getCode() == 20040006) {
                                view.viewBacthAddCartFailure();
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void submitComment(String mall_order_no, String content, String receiverList) {
        Subscription subscription = MallServices.getInvoiceEmailApi().sendInvoicesEmail(mall_order_no, content, receiverList)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<MallInvoicesSendEmail>() {
                    @Override
                    public void onNext(MallInvoicesSendEmail invoicesEmailBean) {
                        // A toast appears only when result is non-empty. It uses info, falling
                        // back to msg when info is empty.
                        if (invoicesEmailBean != null && !TextUtils.isEmpty(invoicesEmailBean.getResult())) {
                            String tips = invoicesEmailBean.getInfo();
                            if (TextUtils.isEmpty(tips)) {
                                tips = invoicesEmailBean.getMsg();
                            }
                            view.viewShowToast(tips);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The HTTP error body is parsed into the same MallInvoicesSendEmail shape,
                        // so the same info-then-msg choice applies. Any parse failure falls back
                        // to default handling.
                        if (e instanceof HttpException) {
                            try {
                                HttpException httpException = (HttpException) e;
                                Response response = httpException.response();
                                MallInvoicesSendEmail mallInvoicesSendEmail = JSON.parseObject(response.errorBody().string(), MallInvoicesSendEmail.class);
                                String errorMsg = mallInvoicesSendEmail.getInfo();
                                if (TextUtils.isEmpty(errorMsg)) {
                                    errorMsg = mallInvoicesSendEmail.getMsg();
                                }
                                view.viewShowToast(errorMsg);
                            } catch (Exception e1) {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void requestRefund(String mProductName, String mProductCode, String mallOrderId) {
        // The dialog is dismissed on both paths: after a reply in handleCancelResponse, or in the
        // error callback before the toast.
        view.showDialog("正在加载");
        Map<String, String> allHeaders = HeaderManager.getInstance().getHeaders();
        Subscription subscription =  MallServices.getCartOrderApi().cancelOrderById(allHeaders, mallOrderId)
                .subscribe(response -> handleCancelResponse(response), new NetworkErrorSubscriber<Throwable>() {
                    @Override
                    public void onError(String msg) {
                        view.dismissDialog();
                        view.viewShowToast(msg);
                    }
                });
        subscriptions.add(subscription);
    }

    private void handleCancelResponse(BaseResponse response) {
        // Success comes from the msg status of the reply. A failed cancel shows the server's info
        // text, and the dialog is dismissed either way.
        boolean isSuccess = response.getMsg().isSuccess();
        if (isSuccess) {
            view.viewCancleOrderByIdSuccess("取消订单成功");
        } else {
            view.viewShowToast(response.getMsg().getInfo());
        }
        view.dismissDialog();
    }
}
