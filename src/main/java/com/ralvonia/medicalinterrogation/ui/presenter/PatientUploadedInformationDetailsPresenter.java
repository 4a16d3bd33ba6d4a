/*
 * Loads a patient's uploaded information from the archives API and reports it to the view, or
 * reports a bare failure with no message. The single request is held in a CompositeSubscription
 * that onUnSubscribe ends.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.PatientUploadedInfo;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.PatientUploadedInformationDetailsContract;

import rx.subscriptions.CompositeSubscription;

public class PatientUploadedInformationDetailsPresenter implements PatientUploadedInformationDetailsContract.Presenter{
    private PatientUploadedInformationDetailsContract.IView view;
    private CompositeSubscription subscriptions;
    public PatientUploadedInformationDetailsPresenter(PatientUploadedInformationDetailsContract.IView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void getPatientInfo(String patientId) {
        // There is no observeOn or progress handling, so the callbacks run on the thread the API
        // observable emits on.
        subscriptions.add(ApiClient.getArchivesApi().getPatientUploadedInfo(patientId)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<PatientUploadedInfo>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.getPatientInfoFailure();
                    }

                    @Override
                    public void onNext(PatientUploadedInfo response) {
                        view.getPatientInfoSuccess(response);
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        // Unlike clear(), unsubscribe() leaves the composite permanently unsubscribed, so a
        // getPatientInfo call made afterwards is cancelled as soon as it is added.
        subscriptions.unsubscribe();
    }
}
