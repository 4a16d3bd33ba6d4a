/*
 * Requests the hospital list and passes it to the view. The response runs through
 * Pretreat.pretreat before reaching the view's success method, and failures go to the view's error
 * method. Each request is tracked in a CompositeSubscription that onUnSubscribe clears.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.MiHospitalList;
import com.ralvonia.medicalinterrogationshell.ui.contract.MiHospitalListContract;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MiHospitalListPresenter implements MiHospitalListContract.Presenter {

    private MiHospitalListContract.IView view;
    private CompositeSubscription subscriptions;

    public MiHospitalListPresenter(MiHospitalListContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }


    @Override
    public void getHospitalList() {
        Subscription subscribe = ApiClient.getMedicalInterrogationApi()
                .getHospitalList()
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<List<MiHospitalList>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The exception's message is forwarded to the view; Throwable.getMessage
                        // can return null, so the view must accept a null text.
                        view.viewGetHospitalError(e.getMessage());
                    }

                    @Override
                    public void onNext(List<MiHospitalList> miHospitalLists) {
                        view.viewGetHospitalSuccess(miHospitalLists);
                    }
                });
        // Tracking the subscription lets onUnSubscribe cancel a request still in flight.
        subscriptions.add(subscribe);
    }

    @Override
    public void onUnSubscribe() {
        // clear() cancels pending requests but keeps the composite reusable.
        subscriptions.clear();
    }
}
