/*
 * Holds a view and a subscription composite that onUnSubscribe clears. No request in this class
 * adds anything to the composite.
 */
package com.ralvonia.coupon.presenter;

import com.ralvonia.coupon.contract.WebviewContract;

import rx.subscriptions.CompositeSubscription;

public class WebviewPresenter implements WebviewContract.IPresenter {
    private WebviewContract.IView view;

    private CompositeSubscription subscriptions;

    public WebviewPresenter(WebviewContract.IView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }


    @Override
    public void onUnSubscribe() {
        subscriptions.clear();    //取消订阅

    }



}
