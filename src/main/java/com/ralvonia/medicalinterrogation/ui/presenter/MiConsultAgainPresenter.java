/*
 * Fetches the recommended-doctor list for a patient and case history and passes either the list or
 * the error text to the view. The single subscription is held in a CompositeSubscription that
 * onUnSubscribe ends.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.RecommendDoctorList;
import com.ralvonia.medicalinterrogation.ui.contract.MiConsultAgainContract;

import rx.subscriptions.CompositeSubscription;

public class MiConsultAgainPresenter implements MiConsultAgainContract.Presenter {

  private MiConsultAgainContract.IView view;

  private CompositeSubscription subscriptions;

  public MiConsultAgainPresenter(MiConsultAgainContract.IView view) {
    this.view = view;
    this.subscriptions = new CompositeSubscription();
  }

  @Override
  public void listRecommendDoctor(String patientId, String caseHistoryId) {
    // Both ids go to the server unchanged, and no null or empty check is made here.
    subscriptions.add(ApiClient.getMedicalInterrogationApi().listRecommendDoctor(patientId, caseHistoryId)
        .map(Pretreat::pretreat)
        .subscribe(new CallBack<RecommendDoctorList>() {
          @Override
          public void onError(Throwable e) {
            super.onError(e);
            // getLocalizedMessage can return null when the throwable carries no message, so the
            // view must accept a null error text.
            view.viewListRecommendDoctorError(e.getLocalizedMessage());
          }

          @Override
          public void onNext(RecommendDoctorList doctorLists) {
            view.viewListRecommendDoctorSuccess(doctorLists);
          }
        }));
  }

  @Override
  public void onUnSubscribe() {
    subscriptions.unsubscribe();
  }

}
