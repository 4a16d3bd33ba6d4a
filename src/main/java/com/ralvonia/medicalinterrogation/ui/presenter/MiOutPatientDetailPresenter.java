/*
 * Loads one outpatient visit's details by id from the medical-interrogation API and passes the
 * result or a failure to the view. The request is tracked in a CompositeSubscription that
 * onUnSubscribe closes.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientDetail;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.MiOutPatientDetailContract;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MiOutPatientDetailPresenter implements MiOutPatientDetailContract.Presenter {

    MiOutPatientDetailContract.IView view;
    private CompositeSubscription subscriptions;

    public MiOutPatientDetailPresenter(MiOutPatientDetailContract.IView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * The id string is passed through unchanged. On error the base CallBack handling runs first,
     * then viewGetOutPatientDetailFailure.
     */
    @Override
    public void getOutPatientDetail(String outPatientId) {

        Subscription subscription = ApiClient.getMedicalInterrogationApi().getOutPatientDetail(outPatientId)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<MiOutPatientDetail>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.viewGetOutPatientDetailFailure();
                    }

                    @Override
                    public void onNext(MiOutPatientDetail miOutPatientDetail) {
                        view.viewGetOutPatientDetailSuccess(miOutPatientDetail);
                    }

                });

        subscriptions.add(subscription);

    }

    @Override
    public void onUnSubscribe() {
        // After unsubscribe() the composite stays closed, so a later getOutPatientDetail is
        // unsubscribed as soon as it is added.
        subscriptions.unsubscribe();
    }

}
