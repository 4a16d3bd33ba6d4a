/*
 * Presenter side of ScaleRecordContract: the constructor stores the view it is given, and each
 * instance also creates and holds its own CompositeSubscription for Rx subscriptions.
 */
package com.ralvonia.doctor.activity.presenter;

import com.ralvonia.doctor.activity.contracts.ScaleRecordContract;

import rx.subscriptions.CompositeSubscription;

public class ScaleRecordPresenter implements ScaleRecordContract.Presenter {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private ScaleRecordContract.IView view;

    public ScaleRecordPresenter(ScaleRecordContract.IView view) {
        this.view = view;
    }

    @Override
    public void refreshRecord() {

    }

    @Override
    public void loadMoreRecord() {

    }

    @Override
    public void onUnSubscribe() {

    }
}
