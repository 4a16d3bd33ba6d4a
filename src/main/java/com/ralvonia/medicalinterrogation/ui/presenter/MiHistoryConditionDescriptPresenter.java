/*
 * Fetches the condition descriptions for one patient, history and visit, and hands the list or a
 * failure signal to the view. The request is tracked in a CompositeSubscription that onUnSubscribe
 * ends.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.MiHistoryConditionDescript;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.MiHistoryConditionDescriptContract;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class MiHistoryConditionDescriptPresenter implements MiHistoryConditionDescriptContract.Presenter {

  private MiHistoryConditionDescriptContract.IView view;

  private CompositeSubscription subscriptions;

  public MiHistoryConditionDescriptPresenter(MiHistoryConditionDescriptContract.IView view) {
    this.view = view;
    this.subscriptions = new CompositeSubscription();
  }

  @Override
  public void getHistoryDescript(String patientId, String historyId, String vistId) {
    // The three ids are passed through unchecked, and no RxProgress transformer is applied to this
    // request.
    subscriptions.add(ApiClient.getMedicalInterrogationApi().getHistoryConditionDes(patientId, historyId, vistId)
        .map(Pretreat::pretreat)
        .subscribe(new CallBack<List<MiHistoryConditionDescript>>() {
          @Override
          public void onError(Throwable e) {
            super.onError(e);
            // The view learns only that the request failed; the throwable itself is left to
            // CallBack's default handling.
            view.viewGetHistoryDescriptFailure();
          }

          @Override
          public void onNext(List<MiHistoryConditionDescript> descriptList) {
            view.viewGetHistoryDescriptSuccess(descriptList);
          }
        }));
  }

  @Override
  public void onUnSubscribe() {
    subscriptions.unsubscribe();
  }

}
