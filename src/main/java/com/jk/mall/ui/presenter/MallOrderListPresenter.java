/*
 * Holds the order list view and a CompositeSubscription; its only behaviour is clearing that
 * composite in onUnSubscribe.
 */
package com.jk.mall.ui.presenter;

import com.jk.mall.ui.contract.MallOrderListContract;

import rx.subscriptions.CompositeSubscription;

public class MallOrderListPresenter implements MallOrderListContract.Presenter {

    private MallOrderListContract.IView view;

    private CompositeSubscription subscriptions;

    public MallOrderListPresenter(MallOrderListContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }
}
