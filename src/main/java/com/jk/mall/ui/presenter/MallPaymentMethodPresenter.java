/*
 * Holds the payment method view and a CompositeSubscription; its only behaviour is clearing that
 * composite in onUnSubscribe, which cancels anything it holds.
 */
package com.jk.mall.ui.presenter;

import com.jk.mall.ui.contract.MallPaymentMethodContract;

import rx.subscriptions.CompositeSubscription;

/**
 * 实现支付方式的 Presenter
 *
 */
public class MallPaymentMethodPresenter implements MallPaymentMethodContract.Presenter {

    private MallPaymentMethodContract.IView view;

    private CompositeSubscription subscriptions;

    public MallPaymentMethodPresenter(MallPaymentMethodContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

}
