/*
 * Lists electronic medical records and outpatient entries page by page, deletes a record and
 * emails a case history, reporting each result to the view. Each call builds an ApiClient request,
 * unwraps it with Pretreat::pretreat, and subscribes a CallBack that keeps the default error
 * handling before calling the view's failure method. Every subscription goes into one
 * CompositeSubscription. Once onUnSubscribe ends that composite, it takes no new requests.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.MiElectronicMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientList;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.MiElectronicMedicalRecordContract;
import com.ralvonia.rx.RxProgress;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MiElectronicMedicalRecordPresenter implements MiElectronicMedicalRecordContract.Presenter {

  MiElectronicMedicalRecordContract.IView view;
  private CompositeSubscription subscriptions;

  public MiElectronicMedicalRecordPresenter(MiElectronicMedicalRecordContract.IView view) {
    this.view = view;
    subscriptions = new CompositeSubscription();
  }

  @Override
  public void delete(String id) {
    // No progress transformer is bound here, unlike sendEmail. The Void result carries nothing, so
    // only the arrival of onNext marks success.
    subscriptions.add(ApiClient.getArchivesApi().delete(id).map(Pretreat::pretreat).subscribe(new CallBack<Void>() {
      @Override
      public void onError(Throwable throwable) {
        super.onError(throwable);
        view.deleteFailure();
      }

      @Override
      public void onNext(Void aVoid) {
        view.deleteSuccess();

      }
    }));
  }

  @Override
  public void getElectronicMedicalList(String hospitalCode, int page, int pageSize) {
    // page and pageSize are passed to the server unchanged, so their base and limits are whatever
    // the archives API expects.
    Subscription subscription = ApiClient.getArchivesApi().getElectronicMedicalRecord(hospitalCode, page, pageSize).map(Pretreat::pretreat).subscribe(new CallBack<List<MiElectronicMedicalRecord>>() {
      @Override
      public void onError(Throwable throwable) {
        super.onError(throwable);
        view.viewGetElectronicMedicalListFailure();
      }

      @Override
      public void onNext(List<MiElectronicMedicalRecord> electronicMedicalRecordList) {
        view.viewGetElectronicMedicalListSuccess(electronicMedicalRecordList);
      }
    });
    // Holding the subscription in a local first has the same effect as adding it inline, as the
    // other methods do.
    subscriptions.add(subscription);
  }

  @Override
  public void getOutPatientList(String hospitalCode, int page, int pageSize) {
    // Uses the interrogation API rather than the archives API, and delivers one MiOutPatientList
    // object rather than a list.
    subscriptions.add(ApiClient.getMedicalInterrogationApi().getOutPatientList(hospitalCode, page, pageSize).map(Pretreat::pretreat).subscribe(new CallBack<MiOutPatientList>() {
      @Override
      public void onError(Throwable throwable) {
        super.onError(throwable);
        view.viewGetOutPatientListFailure();
      }

      @Override
      public void onNext(MiOutPatientList outPatientDetailListBean) {
        view.viewGetOutPatientListSuccess(outPatientDetailListBean);

      }
    }));
  }

  @Override
  public void onUnSubscribe() {
    subscriptions.unsubscribe();
  }

  @Override
  public void sendEmail(String caseHistoryId, String email) {
    // The email address is sent as given; no format check is made before the request.
    subscriptions.add(ApiClient.getArchivesApi().sendEmail(caseHistoryId, email).map(Pretreat::pretreat).compose(RxProgress.bindNonCancelableToCurrent()).subscribe(new CallBack<Void>() {
      @Override
      public void onError(Throwable throwable) {
        super.onError(throwable);
        view.sendEmailFailure();
      }

      @Override
      public void onNext(Void aVoid) {
        view.sendEmailSuccess();

      }
    }));
  }

}
