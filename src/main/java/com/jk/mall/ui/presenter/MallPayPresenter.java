/*
 * Prepares and runs order payment: it loads an order and shows it, then fetches the payment types
 * allowed for that order's business sub-code. Payment itself is handed to MallOrderPayUtils. Both
 * the chained request and the payment subscription go into one CompositeSubscription that
 * onUnSubscribe clears.
 */
package com.jk.mall.ui.presenter;

import android.app.Activity;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.jkpay.listener.PayListener;
import com.jk.mall.model.MallPayType;
import com.jk.mall.net.bridge.MallOrderPayUtils;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.ui.contract.MallPayContract;
import com.jk.mall.utils.PayUtils;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 实现订单支付的 Presenter
 *
 */
public class MallPayPresenter implements MallPayContract.Presenter {

    private MallPayContract.IView view;

    private CompositeSubscription subscriptions;

    public MallPayPresenter(MallPayContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }


    @Override
    public void getOrderDetails(String orderId) {
        // Without a login or user info nothing is requested and the view hears nothing.
        if (!AccountService.getInstance().isLogin() || AccountService.getInstance().getUserInfo() == null) {
            return;
        }
        subscriptions.add(MallAddressService.getOrderBJApi()
                .getOrderDetail(orderId, AccountService.getInstance().getUserInfo().getUserid())
                .map(Pretreat::pretreat)
                .flatMap(orderDetailInfo -> {
                    // The details reach the view inside flatMap, before the pay types are
                    // requested, so the order can be shown while the second call runs.
                    view.viewGetOrderDetailsSuccess(orderDetailInfo);

                    String bizSubCode = orderDetailInfo.getBizSubCode();
                    // The order's biz sub-code decides the scope sent along with the ORDER
                    // business line.
                    String bizLineScope = PayUtils.mapBizSubCode2BizLineScope(bizSubCode);
                    return MallAddressService.getOrderBJApi()
                            .getSupportedPayType(PayUtils.BizLine.ORDER.getType(), bizLineScope);
                })
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<List<MallPayType>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // One handler covers both requests, so a failed pay-type call is also
                        // reported as a detail failure, even after viewGetOrderDetailsSuccess has
                        // run.
                        view.viewGetOrderDetailsFail(e);
                    }

                    @Override
                    public void onNext(List<MallPayType> payTypeList) {
                        List<MallPayType> filteredPayTypeList = PayUtils.filterPayType(payTypeList);
                        view.viewGetPayTypeSuccess(filteredPayTypeList);
                    }
                }));
    }

    @Override
    public void payOrder(Activity activity, String orderId, MallPayType payType, PayListener payListener) {
        // The returned subscription is kept so that clearing the presenter also stops a payment
        // call still in progress.
        Subscription subscription = MallOrderPayUtils.orderPay(activity, orderId, payType, view, payListener);
        subscriptions.add(subscription);
    }
}
