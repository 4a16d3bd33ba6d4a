/*
 * Loads a paged doctor list for insurance review. getDocList requests one page with
 * getTmskDoctorList and runs it through Pretreat.pretreat. When showProgress is set it composes
 * RxProgress's default-timeout binding, then reports success or failure to the view. onUnSubscribe
 * cancels pending requests.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.DocListModel;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogationshell.ui.contract.MiMedicalInsuranceReviewContract;
import com.ralvonia.rx.RxProgress;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MiMedicalInsuranceReviewPresenter implements MiMedicalInsuranceReviewContract.Presenter {
    private MiMedicalInsuranceReviewContract.IView view;
    private CompositeSubscription subscriptions;

    public MiMedicalInsuranceReviewPresenter(MiMedicalInsuranceReviewContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void getDocList(int pageNo, int pageSize, boolean showProgress) {
        // Only paging values are sent; unlike the other doctor-list calls here, no hospital id or
        // keyword goes with the request.
        Subscription subscription = ApiClient.getMedicalInterrogationApi().getTmskDoctorList(pageNo, pageSize)
                .map(Pretreat::pretreat)
                .compose(observable -> {
                    // When showProgress is false the stream passes through unchanged; when true it
                    // uses bindToCurrentWithDefaultTimeout instead of the non-cancelable variants
                    // used elsewhere.
                    if (showProgress) {
                        return observable.compose(RxProgress.bindToCurrentWithDefaultTimeout());
                    } else {
                        return observable;
                    }
                })
                .subscribe(new CallBack<DocListModel>() {
                    @Override
                    public void onError(Throwable e) {
                        // Base CallBack handling runs before the view learns of the failure.
                        super.onError(e);
                        view.viewGetDocListError();
                    }

                    @Override
                    public void onNext(DocListModel docListModel) {
                        view.viewGetDocListSuccess(docListModel);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        // clear() cancels pending requests and keeps the composite usable.
        subscriptions.clear();
    }
}
