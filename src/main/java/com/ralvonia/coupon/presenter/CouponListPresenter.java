/*
 * Requests the coupon count through CouponApi and passes the outcome to the view: the bean on
 * success, the error message on failure, and a completion signal. Each call adds its subscription
 * to one composite, which onUnSubscribe empties.
 */
package com.ralvonia.coupon.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.coupon.contract.CouponListContract;
import com.ralvonia.coupon.model.CouponNumBean;
import com.ralvonia.doctor.api.ApiClient;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CouponListPresenter implements CouponListContract.Presenter {
    private CouponListContract.IView view;
    private CompositeSubscription subscriptions;

    public CouponListPresenter(CouponListContract.IView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void getCouponNum() {
        // Each call starts a new request, and earlier requests stay subscribed until
        // onUnSubscribe.
        Subscription subscription = ApiClient.getCouponApi().getCouponNum()
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<CouponNumBean>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.viewGetCouponNumComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.viewGetCouponNumFail(e.getMessage());
                    }

                    @Override
                    public void onNext(CouponNumBean bean) {
                        view.viewGetCouponNumSuccess(bean);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        // CompositeSubscription.clear unsubscribes everything added so far but, unlike
        // unsubscribe, lets new subscriptions be added later.
        subscriptions.clear();    //取消订阅
    }
}
