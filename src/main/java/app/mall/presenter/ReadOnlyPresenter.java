package app.mall.presenter;

import app.mall.contract.ReviewContract;

import w.a0.b_2;

/**
 * Holds the review view and a subscription holder. detach is its only action.
 */
public class ReadOnlyPresenter implements ReviewContract.ReviewPresenter {

    private ReviewContract.ReviewView view;

    private b_2 subscriptions;

    public ReadOnlyPresenter(ReviewContract.ReviewView view) {

        this.view = view;
        subscriptions = new b_2();
    }

    @Override
    public void detach() {

        this.subscriptions.c();
    }
}
