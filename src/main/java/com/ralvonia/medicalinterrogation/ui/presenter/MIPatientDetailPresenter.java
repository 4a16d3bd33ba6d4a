/*
 * Loads one patient record by id and shows it, or calls view.noNet() when the request completes
 * without having delivered a record. onNext sets the recordLoaded flag, and onCompleted checks it.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.MiPatientDetailContract;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MIPatientDetailPresenter implements MiPatientDetailContract.Presenter {
    MiPatientDetailContract.IView view;
    private CompositeSubscription subscriptions;
    /**
     * Set by onNext and never reset, so after one successful load, later calls on the same
     * presenter no longer lead onCompleted to call noNet.
     */
    private boolean recordLoaded;

    public MIPatientDetailPresenter(MiPatientDetailContract.IView view) {
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void getPatientRecord(String recordId) {
        Subscription subscribe = ApiClient.getRecordApi()
                .getPatientRecordDetailView(recordId)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<PatientRecord>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // noNet is triggered only from onCompleted, and only when no record
                        // arrived before completion.
                        if (!recordLoaded) {
                            view.noNet();
                        }
                    }


                    @Override
                    public void onNext(PatientRecord patientRecord) {
                        view.viewGetPatientRecordDetailSuccess(patientRecord);
                        recordLoaded = true;
                    }
                });
        subscriptions.add(subscribe);
    }

}
