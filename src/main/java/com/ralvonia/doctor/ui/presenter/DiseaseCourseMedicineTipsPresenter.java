/*
 * Fetches drug tips for a drug name and spec name and passes the preprocessed list to the view.
 * Each request's subscription is held in one CompositeSubscription owned by the presenter.
 */
package com.ralvonia.doctor.ui.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.doctor.api.ApiClient;
import com.ralvonia.doctor.ui.contract.DiseaseCourseMedicineTipsContract;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DiseaseCourseMedicineTipsPresenter implements DiseaseCourseMedicineTipsContract.Presenter {
    private DiseaseCourseMedicineTipsContract.IView view;
    private CompositeSubscription subscriptions;

    public DiseaseCourseMedicineTipsPresenter(DiseaseCourseMedicineTipsContract.IView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void getDrugTips(String drugName, String specName) {
        // Errors are only logged, so the view gets no call when the request fails.
        Subscription subscription = ApiClient.getDiseaseCourseServiceApi().getTips(drugName, specName)
                .map(Pretreat::pretreat)
                .subscribe(data -> view.showTips(data),
                        e -> LogUtils.e(LogUtils.Type.NETWORK_LOG, e));
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        // Cancels every pending tip request, and any subscription added afterwards is unsubscribed
        // at once.
        subscriptions.unsubscribe();
    }
}
