/*
 * Auxiliary presenter that starts no requests; it keeps a view and a CompositeSubscription, and
 * detach clears the composite, which stays reusable afterwards.
 */
package app.mall.presenter;

import app.mall.contract.AuxiliaryContract;

import rx.subscriptions.CompositeSubscription;

public class SimplePresenter implements AuxiliaryContract.AuxiliaryPresenter {

    private AuxiliaryContract.AuxiliaryView view;
    private CompositeSubscription subscriptions;

    public SimplePresenter(AuxiliaryContract.AuxiliaryView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }
}
