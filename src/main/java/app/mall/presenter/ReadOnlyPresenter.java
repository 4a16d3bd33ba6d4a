/*
 * Review presenter that keeps its view and a subscription group without starting any request;
 * detach only unsubscribes and empties the group.
 */
package app.mall.presenter;

import app.mall.contract.ReviewContract;

import rx.subscriptions.CompositeSubscription;

public class ReadOnlyPresenter implements ReviewContract.ReviewPresenter {

    private ReviewContract.ReviewView view;

    private CompositeSubscription subscriptions;

    public ReadOnlyPresenter(ReviewContract.ReviewView view) {

        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void detach() {

        this.subscriptions.clear();
    }
}
