package app.mall.presenter;

import app.mall.contract.RefundContract;

import w.a0.b_2;

/**
 * Holds the refund view and a subscription holder. detach is its only action.
 */
public class DefaultPresenter implements RefundContract.RefundPresenter {

    private RefundContract.RefundView view;

    private b_2 subscriptions;

    public DefaultPresenter(RefundContract.RefundView view) {

        this.view = view;
        subscriptions = new b_2();
    }

    @Override
    public void detach() {

        this.subscriptions.c();
    }
}
