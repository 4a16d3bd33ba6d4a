/*
 * Lists the payment types usable for the tip business line and starts a tip payment with the
 * chosen type. The payment data goes to the view in the form each payment type needs. Both pay
 * entry points read the order id from the question JSON and go through payOrder. Requests are
 * collected in a CompositeSubscription.
 */
package app.interrogation.presenter;

import com.alibaba.fastjson.JSON;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.jk.mall.model.MallPayType;

import app.interrogation.contract.PayResultContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import mall.api.MallServices;
import com.jk.mall.utils.PayUtils;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PayTypePresenter implements PayResultContract.PayResultPresenter {
    public PayResultContract.PayResultView view;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public PayTypePresenter(PayResultContract.PayResultView view) {
        this.view = view;
    }

    @Override
    public void loadPayTypes() {
        Subscription subscription = MallServices.getCartOrderApi().getUsablePayTypes(PayUtils.BizLine.MIND.getType(), "")
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<MallPayType>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onGetPayTypeFailed(e.getMessage());
                    }

                    @Override
                    public void onNext(List<MallPayType> payTypes) {
                        // A null or empty list goes to onGetPayTypeFailed with an empty message,
                        // the same callback used for request errors.
                        if (payTypes != null && !payTypes.isEmpty()) {
                            view.viewGetPayTypeSuccess(payTypes);
                        } else {
                            view.onGetPayTypeFailed("");
                        }


                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void payBySelectedType(JSONObject questionJson, MallPayType payType) {
        // optString returns an empty string when questionsId is absent, and the payment is then
        // requested with an empty order id.
        payOrder(payType, questionJson.optString("questionsId"));
    }

    private void payOrder(MallPayType payType, String orderId) {
        // The order title is a fixed literal; the pay type and product code come from the chosen
        // MallPayType.
        Subscription subscription = ApiProvider.getPayApi()
                .createMindPay(orderId, "心意支付", payType.getPayType(), payType.getProductCode())
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        // For PAY_TYPE_ALI the result string goes to the view raw. For PAY_TYPE_WX
                        // it is URL-decoded and parsed as JSON into an OrderPayBean. For any other
                        // type, only the loading state is cleared.
                        if (PayUtils.PAY_TYPE_ALI.equals(payType.getPayType())) {
                            view.payWithOrderString(s);
                        } else if (PayUtils.PAY_TYPE_WX.equals(payType.getPayType())) {

                            OrderPayBean orderPayBean = JSON.parseObject(URLDecoder.decode(s), OrderPayBean.class);
                            view.showOrder(orderPayBean);
                        }
                        // The loading state is cleared on result, error and completion, so it goes
                        // off whichever way the request ends.
                        view.onVisibilityChanged(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onVisibilityChanged(false);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.onVisibilityChanged(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void payByQuestionType(JSONObject questionJson, MallPayType payType) {
        // Same path as payBySelectedType: the question JSON's questionsId becomes the order id.
        payOrder(payType, questionJson.optString("questionsId"));
    }



    @Override
    public void detach() {

    }
}
