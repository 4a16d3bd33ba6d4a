/*
 * Fetches the MiResumeRenewal entries for a user and doctor pair and forwards either the list or a
 * failure signal to the view, tracking the request in a CompositeSubscription that onUnSubscribe
 * clears.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.MiResumeRenewal;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogationshell.ui.contract.MiResumeRenewalContract;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class MiResumeRenewalPresenter implements MiResumeRenewalContract.Presenter {

    private MiResumeRenewalContract.IView view; // 页面
    private CompositeSubscription subscriptions;

    public MiResumeRenewalPresenter(MiResumeRenewalContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    /**
     * Errors run CallBack's own onError first, then viewGetResumeRenewalFailure. Success passes
     * the Pretreat-unwrapped list on unchanged.
     */
    @Override
    public void getResumeRenewal(String userId, String doctorId) {
        subscriptions.add(ApiClient.getMedicalInterrogationApi().getResumeRenewal(userId, doctorId)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<List<MiResumeRenewal>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.viewGetResumeRenewalFailure();
                    }

                    @Override
                    public void onNext(List<MiResumeRenewal> miResumeRenewals) {
                        view.viewGetResumeRenewalSuccess(miResumeRenewals);
                    }
                }));

    }

    @Override
    public void onUnSubscribe() {
        // clear() keeps the composite usable, so getResumeRenewal may be called again afterwards.
        subscriptions.clear();
    }

}
