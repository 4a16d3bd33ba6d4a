/*
 * Fetches the coupon count each time getCouponNum is called. The view gets the bean on success,
 * the error message on failure, and a completion call. The subscription is kept in a composite
 * that onUnSubscribe clears, after which results no longer reach the view.
 */
package com.ralvonia.coupon.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.coupon.contract.CouponHistoryListContract;
import com.ralvonia.coupon.model.CouponNumBean;
import com.ralvonia.doctor.api.ApiClient;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CouponHistoryListPresenter implements CouponHistoryListContract.Presenter {
    private CouponHistoryListContract.IView view;
    private CompositeSubscription subscriptions;

    public CouponHistoryListPresenter(CouponHistoryListContract.IView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void getCouponNum() {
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
                        // e.getMessage() is null for exceptions built without a message, and in
                        // that case the view receives null.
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
        // clear unsubscribes every held subscription but leaves the composite usable, so
        // getCouponNum still works afterwards.
        subscriptions.clear();    //取消订阅
    }
}
