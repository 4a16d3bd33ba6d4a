/*
 * Presenter for picking a hospital: it searches hospitals by city and keyword with paging,
 * resolves the current location to a city, and sends an exit request for a hospital, relaying
 * results to the contract view. Subscriptions are kept in one CompositeSubscription. onUnSubscribe
 * clears it, which cancels in-flight requests while still allowing new ones.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.Hospital;
import com.ralvonia.medicalinterrogation.entity.HospitalListInfo;
import com.ralvonia.medicalinterrogation.entity.NewCity;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.ChooseHospitalContract;
import com.ralvonia.rx.RxProgress;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 搜索医院Presenter
 */
public class ChooseHospitalPresenter implements ChooseHospitalContract.Presenter {

    private ChooseHospitalContract.IView view;
    private CompositeSubscription subscriptions;

    public ChooseHospitalPresenter(ChooseHospitalContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void exitHospital(final String hospitalId) {
        Subscription subscription = ApiClient.getMedicalInterrogationApi().exitHospital(hospitalId)
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<Hospital>() {
                    @Override
                    public void onError(Throwable e) {
                        // Only the default CallBack handling runs; the view gets no failure
                        // callback for this request.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Hospital hospital) {
                        // hospitalId is captured so the view receives the requested id alongside
                        // the Hospital object from the server.
                        view.iViewexitHospitalSuccess(hospital, hospitalId);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getHospitals(String hosCity, String locationCityCode, String keyword, int page, int pagesize, boolean isHaveLoading) {
        Subscription subscription = ApiClient.getMedicalInterrogationApi().getHospital(hosCity, locationCityCode, keyword, page, pagesize)
                .map(Pretreat::pretreat)
                .compose(observable -> {
                    if (isHaveLoading) {
                        return observable.compose(RxProgress.bindToCurrentActivity());
                    }
                    return observable;
                })
                .subscribe(new CallBack<HospitalListInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        // Does not call super, so CallBack's default error handling is skipped and
                        // the view's failure callback is the only reaction.
                        view.iViewGetHospitalsFailure();
                    }

                    @Override
                    public void onNext(HospitalListInfo hospitalListInfo) {
                        if (hospitalListInfo != null) {
                            view.iViewGetHospitalsSuccess(hospitalListInfo.getList());
                        } else {
                            // A null body is routed into the same failure path as a network error,
                            // so the view sees a single kind of failure callback.
                            onError(new NullPointerException());
                        }

                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void location() {
        Subscription subscription = ApiClient.getMedicalInterrogationApi().location()
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<NewCity>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Unlike getHospitals, calls super first and then notifies the view.
                        view.iViewLocationFailure();
                    }

                    @Override
                    public void onNext(NewCity mNewCity) {
                        view.iViewLocationSuccess(mNewCity);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }
}
