/*
 * Sends patient-record label queries and record updates to the server and reports each outcome to
 * the view through paired success and failure callbacks. Every request takes the same path: an
 * ApiClient call, Pretreat::pretreat to unwrap the response, then a CallBack whose onError keeps
 * the default handling before notifying the view. All four requests are collected in one
 * CompositeSubscription, which onUnSubscribe ends.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.CommonInputTags;
import com.ralvonia.medicalinterrogation.ui.contract.MiAddHealthInfomationContract;
import com.ralvonia.rx.RxProgress;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class MiAddHealthInfomationPresenter implements MiAddHealthInfomationContract.Presenter {

  private MiAddHealthInfomationContract.IView view;
  private CompositeSubscription subscriptions;

  public MiAddHealthInfomationPresenter(MiAddHealthInfomationContract.IView view) {
    this.view = view;
    subscriptions = new CompositeSubscription();
  }

  /**
   * Sends the same queryRecordLabels request as getCommonInputTags but without the RxProgress
   * transformer, and delivers the result to the birth-state callbacks instead.
   */
  @Override
  public void getBirthStateCommonInputTags(String code) {
    subscriptions.add(ApiClient.getRecordApi().queryRecordLabels(code)
        .map(Pretreat::pretreat).subscribe(new CallBack<List<CommonInputTags>>() {
      @Override
      public void onError(Throwable throwable) {
        super.onError(throwable);
        view.getBirthStateCommonInputTagsFailure();
      }

      @Override
      public void onNext(List<CommonInputTags> tagsList) {
        view.getBirthStateCommonInputTagsSuccess(tagsList);
      }
    }));
  }

  @Override
  public void getCommonInputTags(String code) {
    subscriptions.add(ApiClient.getRecordApi().queryRecordLabels(code)
        .compose(RxProgress.bindNonCancelableToCurrent())
        .map(Pretreat::pretreat)
        .subscribe(new CallBack<List<CommonInputTags>>() {
          @Override
          public void onError(Throwable throwable) {
            super.onError(throwable);
            view.getCommonInputTagsFailure();
          }

          @Override
          public void onNext(List<CommonInputTags> tagsList) {
            view.getCommonInputTagsSuccess(tagsList);
          }
        }));
  }

  @Override
  public void onUnSubscribe() {
    // In RxJava 1 an unsubscribed CompositeSubscription unsubscribes anything added to it later as
    // soon as it is added, so requests started after this call are cut off.
    subscriptions.unsubscribe();
  }

  @Override
  public void updateMedicalRecord(PatientRecord patientRecord) {
    // Saves through the archives API, while updateRecord saves through the record API; the
    // response body is ignored and only success or failure reaches the view.
    subscriptions.add(ApiClient.getArchivesApi().updateMedicalRecord(patientRecord).compose(RxProgress.bindNonCancelableToCurrent()).map(Pretreat::pretreat).subscribe(new CallBack<Object>() {
      @Override
      public void onError(Throwable throwable) {
        super.onError(throwable);
        view.updateMedicalRecordFailure();
      }

      @Override
      public void onNext(Object o) {
        view.updateMedicalRecordSuccess();

      }
    }));
  }

  @Override
  public void updateRecord(PatientRecord patientRecord) {
    // The returned PatientRecord is dropped; the view is told only that the update succeeded.
    subscriptions.add(ApiClient.getRecordApi().updatePatientRecord(patientRecord).compose(RxProgress.bindNonCancelableToCurrent()).map(Pretreat::pretreat).subscribe(new CallBack<PatientRecord>() {
      @Override
      public void onError(Throwable throwable) {
        super.onError(throwable);
        view.updateRecordFailure();
      }

      @Override
      public void onNext(PatientRecord PatientRecord) {
        view.updateRecordSuccess();
      }
    }));
  }

}
