/*
 * Loads an order's detail and then the payment types usable for it, and starts payment for a
 * batch. queryPayResult chooses the detail endpoint by business line and pushes the detail to the
 * view as a side step. It then requests usable pay types using the detail's mapped sub code and
 * shows the filtered list. One error callback covers both requests. Payment itself is handed to
 * MallPayLauncher, and its subscription joins the same group so that detach cancels it.
 */
package app.mall.presenter;

import android.app.Activity;

import com.jk.mall.model.MallOrderDetailInfo;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.jk.mall.model.MallPayType;

import app.account.AccountService;
import app.mall.contract.OrderPayTypeContract;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.pay.callback.PayResultListener;
import com.jk.mall.utils.PayUtils;
import com.jk.mall.utils.PayUtils.BizLine;
import mall.api.MallServices;
import mall.pay.MallPayLauncher;

import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;

public class PayTypePresenter implements OrderPayTypeContract.OrderPayTypePresenter {

    private OrderPayTypeContract.OrderPayTypeView view;
    private CompositeSubscription subscriptions;

    public PayTypePresenter(OrderPayTypeContract.OrderPayTypeView view) {

        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    public static OrderPayTypeContract.OrderPayTypeView getView(PayTypePresenter presenter) {
        return presenter.view;
    }

    @Override
    public void detach() {
        this.subscriptions.clear();
    }

    @Override
    public void payOrder(Activity activity, String payBatchId, MallPayType payType, PayResultListener callback) {
        // The view and callback go to the launcher, which drives the payment; this presenter only
        // keeps the returned subscription.
        subscriptions.add(MallPayLauncher.launchPay(activity, payBatchId, payType, view, callback));
    }

    @Override
    public void queryPayResult(String payBatchId, BizLine bizSubCode) {

        // Returns silently, with no view callback, when no user is signed in or when bizSubCode is
        // null.
        if (!AccountService.getInstance2().isLoggedIn() || AccountService.getInstance2().getUserInfo() == null) {
            return;
        }

        if (bizSubCode == null) {
            return;
        }

        Observable<BaseResponse<MallOrderDetailInfo>> observable2;
        // CHECKLIST orders use their own detail endpoint; every other business line uses the
        // common order detail endpoint.
        if (bizSubCode == BizLine.CHECKLIST) {
            observable2 = MallServices.getCartOrderApi().getChecklistOrderDetail(payBatchId, AccountService.getInstance2().getUserInfo().getUserid());
        } else {
            observable2 = MallServices.getCartOrderApi().getOrderDetail(payBatchId, AccountService.getInstance2().getUserInfo().getUserid());
        }
        // 先获取订单详情,得到biz_sub_code,再用biz_sub_code获取支付方式
        subscriptions.add(observable2.map(ResponseHelper::unwrapBaseResponse)
                                    .flatMap(orderDetail -> notifyDetailAndCreateRequest(bizSubCode, orderDetail))
                                    .map(ResponseHelper::unwrapBaseResponse)
                                    .subscribe(new ErrorHandlingObserver<List<MallPayType>>() {

                                        @Override
                                        public void onNext(List<MallPayType> list) {
                                            // Pay types are filtered by PayUtils before
                                            // display, so the view never gets the raw list.
                                            List<MallPayType> result = PayUtils.filterPayType(list);
                                            getView(PayTypePresenter.this).viewGetPayTypeSuccess(result);

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            // This callback fires for a failed detail request and
                                            // for a failed pay-type request alike. The view
                                            // therefore gets viewGetOrderDetailsFail even when the
                                            // detail was already shown.
                                            getView(PayTypePresenter.this).viewGetOrderDetailsFail(e);
                                        }
                                    }));
    }

    /**
     * Runs inside flatMap, so the view gets the detail before the pay-type request starts. The
     * request takes the business line's type together with the order's own sub code after PayUtils
     * maps it.
     */
    private Observable<BaseResponse<List<MallPayType>>> notifyDetailAndCreateRequest(BizLine bizLine, MallOrderDetailInfo orderDetail) {

        view.viewGetOrderDetailsSuccess(orderDetail);
        String newBizSubCode = PayUtils.mapBizSubCode2BizLineScope(orderDetail.getBizSubCode());
        return MallServices.getCartOrderApi().getUsablePayTypes(bizLine.getType(), newBizSubCode);
    }
}
