/*
 * Fetches a doctor's schedule from the HIS API and hands the unwrapped DoctorPlanWrapperInfo to
 * the view. On error it signals failure after CallBack's default error handling. The request is
 * held in a CompositeSubscription.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.DoctorPlanWrapperInfo;
import com.ralvonia.medicalinterrogation.ui.contract.DoctorRegistrationContract;
import com.ralvonia.rx.RxProgress;

import rx.subscriptions.CompositeSubscription;

public class DoctorRegistrationPresenter implements DoctorRegistrationContract.IPresenter {

    DoctorRegistrationContract.IView view;
    private CompositeSubscription subscriptions;

    public DoctorRegistrationPresenter(DoctorRegistrationContract.IView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void getDoctorPlan(String doctorId) {

        subscriptions.add(ApiClient.getHisApi().hisDoctorPlan(doctorId)
                .compose(RxProgress.bindNonCancelableToCurrent())
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<DoctorPlanWrapperInfo>() {
                    @Override
                    public void onNext(DoctorPlanWrapperInfo doctorPlanWrapperInfo) {
                        view.getDoctorPlanSuccess(doctorPlanWrapperInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.getDoctorPlanFail();
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        // unsubscribe, unlike clear, leaves the composite closed, so any request that a later
        // getDoctorPlan call adds is cancelled at once.
        subscriptions.unsubscribe();
    }
}
