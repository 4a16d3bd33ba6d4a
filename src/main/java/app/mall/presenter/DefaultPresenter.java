/*
 * Refund presenter that keeps its view and a subscription group but starts no requests; detach
 * only unsubscribes whatever the group holds.
 */
package app.mall.presenter;

import app.mall.contract.RefundContract;

import rx.subscriptions.CompositeSubscription;

public class DefaultPresenter implements RefundContract.RefundPresenter {

    private RefundContract.RefundView view;

    private CompositeSubscription subscriptions;

    public DefaultPresenter(RefundContract.RefundView view) {

        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void detach() {

        this.subscriptions.clear();
    }
}
