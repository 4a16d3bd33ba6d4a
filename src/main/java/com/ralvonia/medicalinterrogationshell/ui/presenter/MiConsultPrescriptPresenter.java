/*
 * Loads every prescription for a consultation and hands the result to the view. getAllPrescription
 * sends one request and passes the response through Pretreat.pretreat. It then routes the outcome
 * to the view's success or failure method, and onUnSubscribe cancels whatever is still pending.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.MiResumeAllPre;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogationshell.ui.contract.MiConsultPrescriptContract;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MiConsultPrescriptPresenter implements MiConsultPrescriptContract.Presenter {
    private MiConsultPrescriptContract.IView view;
    private CompositeSubscription subscriptions;

    public MiConsultPrescriptPresenter(MiConsultPrescriptContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void getAllPrescription(String recipeId, String pharmacyId, String startNo, String doctorCode) {
        // All four arguments go to the API unchanged, so null or empty values reach the request
        // exactly as given.
        Subscription subscribe = ApiClient.getMedicalInterrogationApi().getAllPrescription(recipeId, pharmacyId, startNo, doctorCode)
          .map(Pretreat::pretreat)
          .subscribe(new CallBack<MiResumeAllPre>() {
              @Override
              public void onError(Throwable e) {
                  // The base CallBack error handling runs first; only then is the view told of the
                  // failure.
                  super.onError(e);
                  view.viewGetAllPrescriptionFailure();
              }

              @Override
              public void onNext(MiResumeAllPre miResumeAllPre) {
                  view.viewGetAllPrescriptionSuccess(miResumeAllPre);
              }
          });
        subscriptions.add(subscribe);
    }


    @Override
    public void onUnSubscribe() {
        // clear() unsubscribes every pending request but keeps the composite usable, so later
        // getAllPrescription calls still work.
        subscriptions.clear();
    }


}
