/*
 * Loads the apply-to-continue details for a prescription and submits the continuation request,
 * reporting each outcome to the view. Both calls add their subscriptions to one composite, which
 * onUnSubscribe clears.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.MiApplyInfo;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.ApplyContinueDeliver;
import com.ralvonia.medicalinterrogationshell.ui.contract.MiApplyContinueContract;
import com.ralvonia.rx.RxProgress;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MiApplyContinuePresenter implements MiApplyContinueContract.Presenter {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MiApplyContinueContract.IView view;

    public MiApplyContinuePresenter(MiApplyContinueContract.IView iView) {
        this.view = iView;
    }

    @Override
    public void getApplyInfo(String prescriptionId) {
        // The prescription id is passed straight to the API. The unwrapped MiApplyInfo goes to the
        // success callback, and errors receive only the base CallBack handling.
        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .getApplyInfo(prescriptionId)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<MiApplyInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(MiApplyInfo miApplyInfo) {
                        view.iViewGetApplyInfoSuccess(miApplyInfo);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        // clear() cancels in-flight calls but lets the presenter start new ones afterwards.
        subscriptions.clear();
    }

    @Override
    public void submitApplyPrescription(ApplyContinueDeliver deliver) {
        // The submit response is only checked, not unwrapped, so onNext receives the raw object
        // and just signals success. A progress indicator is bound to the current activity while it
        // runs.
        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .submitApplyPrescription(deliver)
                .doOnNext(Pretreat::check)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<Object>() {

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, and only then does the view get its
                        // own error callback.
                        super.onError(e);
                        view.iViewSubmitApplyError();
                    }

                    @Override
                    public void onNext(Object o) {
                        view.iViewSubmitApplySuccess();
                    }
                });
        subscriptions.add(subscription);
    }
}
