/*
 * Loads a patient's medical record and record details and saves both kinds of record, forwarding
 * each result to the view. Every request goes through ApiClient, is unwrapped by
 * Pretreat::pretreat, and is handled by a CallBack that keeps the default error handling before
 * calling the view. All subscriptions share one CompositeSubscription, which onUnSubscribe ends.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.PatientMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.MiHealthInfomationContract;
import com.ralvonia.rx.RxProgress;

import rx.subscriptions.CompositeSubscription;

public class MiHealthInfomationPresenter implements MiHealthInfomationContract.Presenter {

  private MiHealthInfomationContract.IView view;
  private CompositeSubscription subscriptions;

  public MiHealthInfomationPresenter(MiHealthInfomationContract.IView view) {
    this.view = view;
    subscriptions = new CompositeSubscription();
  }

  @Override
  public void getPatientMedicalRecord(String patientId, boolean isUpdate) {
    // Only this request shows a loading state by hand; the other methods rely on the RxProgress
    // transformer instead.
    view.showLoading("");
    subscriptions.add(ApiClient.getArchivesApi().getPatientMedicalRecord(patientId).map(Pretreat::pretreat).subscribe(new CallBack<PatientMedicalRecord>() {
      @Override
      public void onError(Throwable throwable) {
        super.onError(throwable);
        view.viewGetPatientMedicalRecordFailure();
      }

      @Override
      public void onNext(PatientMedicalRecord patientMedicalRecord) {
        // isUpdate is never sent to the server. It is carried through the closure so the view can
        // tell which kind of call this result answers.
        view.viewGetPatientMedicalRecordSuccess(patientMedicalRecord, isUpdate);
      }

      @Override
      public void onCompleted() {
        // The loading state shown before the request is closed once the stream completes.
        view.dismissLoading();
      }
    }));
  }

  @Override
  public void getRecordDetailsByArchiveId(String archiveId) {
    // Reads the full record details for an archive id through the record API, under the RxProgress
    // binding.
    subscriptions.add(ApiClient.getRecordApi().getPatientRecordDetailView(archiveId)
        .map(Pretreat::pretreat)
        .compose(RxProgress.bindNonCancelableToCurrent())
        .subscribe(new CallBack<PatientRecord>() {
          @Override
          public void onError(Throwable throwable) {
            super.onError(throwable);
            view.viewGetRecordDetailsByArchiveIdFailure();
          }

          @Override
          public void onNext(PatientRecord patientRecord) {
            view.viewGetRecordDetailsByArchiveIdSuccess(patientRecord);
          }
        }));
  }

  @Override
  public void onUnSubscribe() {
    subscriptions.unsubscribe();
  }

  @Override
  public void updateMedicalRecord(PatientRecord patientRecord) {
    // Saves through the archives API, while updateRecord below saves through the record API. Both
    // drop the server's reply and signal only success or failure.
    subscriptions.add(ApiClient.getArchivesApi().updateMedicalRecord(patientRecord).compose(RxProgress.bindNonCancelableToCurrent()).map(Pretreat::pretreat).subscribe(new CallBack<Object>() {
      @Override
      public void onError(Throwable throwable) {
        super.onError(throwable);
        view.viewUpdateMedicalRecordFailure();
      }

      @Override
      public void onNext(Object o) {
        view.viewUpdateMedicalRecordSuccess();

      }
    }));
  }

  @Override
  public void updateRecord(PatientRecord patientRecord) {
    subscriptions.add(ApiClient.getRecordApi().updatePatientRecord(patientRecord).compose(RxProgress.bindNonCancelableToCurrent()).map(Pretreat::pretreat).subscribe(new CallBack<PatientRecord>() {
      @Override
      public void onError(Throwable throwable) {
        super.onError(throwable);
        view.viewUpdateRecordFailure();
      }

      @Override
      public void onNext(PatientRecord PatientRecord) {
        view.viewUpdateRecordSuccess();

      }
    }));
  }


}
