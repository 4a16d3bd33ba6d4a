/*
 * Submits a prescription application and loads a prescription snapshot for the view. Both methods
 * send one request to the medical interrogation API and pass the response through
 * Pretreat.pretreat. They compose RxProgress.bindToCurrentActivity, always for the application and
 * only with showProgress for the snapshot, then report success or failure to the view.
 * onUnSubscribe cancels requests that are still pending.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.ApplyForPrescription;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogationshell.ui.contract.MiPrescriptionApplyContract;
import com.ralvonia.rx.RxProgress;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MiPrescriptionApplyPresenter implements MiPrescriptionApplyContract.Presenter {
    private MiPrescriptionApplyContract.IView view;
    private CompositeSubscription subscriptions;

    public MiPrescriptionApplyPresenter(MiPrescriptionApplyContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void applyForPrescription(ApplyForPrescription applyForPrescription) {
        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .applyForPrescription(applyForPrescription)
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        // Base CallBack handling runs before the view is told the application
                        // failed.
                        super.onError(e);
                        view.iViewApplyFailure();
                    }

                    @Override
                    public void onNext(Object o) {
                        view.iViewApplySuccess();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getPrescriptionSnapshot(String prescriptionId, boolean showProgress) {
        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .snapshotPatientDetail(prescriptionId)
                .map(Pretreat::pretreat)
                .compose(observable -> {
                    // With showProgress false the snapshot loads without the activity-bound
                    // progress transformer; the request itself is the same.
                    if (showProgress) {
                        return observable.compose(RxProgress.bindToCurrentActivity());
                    } else {
                        return observable;
                    }
                })
                .subscribe(new CallBack<PrescriptionBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.iVewGetSnapshotFailure();
                    }

                    @Override
                    public void onNext(PrescriptionBean prescriptionBean) {
                        view.iViewGetSnapshotSuccess(prescriptionBean);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        // clear() cancels pending requests and keeps the presenter usable for new ones.
        subscriptions.clear();
    }
}
