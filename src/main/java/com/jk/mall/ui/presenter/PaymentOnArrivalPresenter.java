/*
 * Holds the payment-on-arrival view and a subscription set that onUnSubscribe clears; nothing here
 * starts a request or calls the view.
 */
package com.jk.mall.ui.presenter;

import com.jk.mall.ui.contract.PaymentOnArrivalContract;

import rx.subscriptions.CompositeSubscription;

public class PaymentOnArrivalPresenter implements PaymentOnArrivalContract.Presenter {
    private PaymentOnArrivalContract.IView view;
    private CompositeSubscription subscriptions;

    public PaymentOnArrivalPresenter(PaymentOnArrivalContract.IView view) {
        this.view = view;
        this.subscriptions=new CompositeSubscription();

    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }
}
