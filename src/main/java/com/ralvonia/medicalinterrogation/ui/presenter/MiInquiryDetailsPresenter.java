/*
 * Fetches outpatient details for a list of medical-history codes. The codes are wrapped in a
 * MiMedicalHistoryReq and sent as one request, and the single OutPatientDetail result, or a
 * failure, is passed to the view. The subscription sits in a CompositeSubscription that
 * onUnSubscribe ends.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.MiMedicalHistoryReq;
import com.ralvonia.medicalinterrogation.entity.OutPatientDetail;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.MiInquiryDetailsContract;
import com.ralvonia.rx.RxProgress;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class MiInquiryDetailsPresenter implements MiInquiryDetailsContract.IPresenter {

  private MiInquiryDetailsContract.IView view;

  private CompositeSubscription subscriptions;

  public MiInquiryDetailsPresenter(MiInquiryDetailsContract.IView view) {
    this.view = view;
    this.subscriptions = new CompositeSubscription();
  }

  @Override
  public void getOutPatientList(List<String> medicalHistoryCodes) {
    // The list is set on the request object without any check here, so an empty list goes to the
    // server as well.
    MiMedicalHistoryReq req = new MiMedicalHistoryReq();
    req.setMedicalHistoryCodes(medicalHistoryCodes);


    subscriptions.add(ApiClient.getMedicalInterrogationApi()
        .getOutPatientList(req)
        .map(Pretreat::pretreat)
        .compose(RxProgress.bindNonCancelableToCurrent())
        .subscribe(new CallBack<OutPatientDetail>() {
          @Override
          public void onError(Throwable throwable) {
            super.onError(throwable);
            view.viewGetOutPatientListFailure();
          }

          @Override
          public void onNext(OutPatientDetail tagsList) {
            view.viewGetOutPatientListSuccess(tagsList);
          }
        }));
  }

  @Override
  public void onUnSubscribe() {
    subscriptions.unsubscribe();
  }
}
