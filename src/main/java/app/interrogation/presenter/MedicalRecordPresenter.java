/*
 * Loads a patient's electronic medical records and pages of the outpatient list, sends a record as
 * a PDF to a given location, and deletes records. Every request unwraps the response, reports
 * success and failure through its own pair of view callbacks after the default error handling, and
 * is added to one CompositeSubscription. Only modifyRecord shows a progress dialog. detach
 * unsubscribes the composite permanently, so any request started after it is cancelled at once.
 */
package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.entity.MiElectronicMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientList;
import com.ralvonia.rx.RxProgress;

import app.interrogation.contract.ElectronicRecordContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MedicalRecordPresenter implements ElectronicRecordContract.ElectronicRecordPresenter {

    public ElectronicRecordContract.ElectronicRecordView view;
    private CompositeSubscription subscriptions;

    public MedicalRecordPresenter(ElectronicRecordContract.ElectronicRecordView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void loadElectronicRecords(String patientId, int page, int pageSize) {
        // page and pageSize are forwarded unchanged, and the list is handed to the view exactly as
        // returned, with no merging of pages.
        Subscription subs = ApiProvider.getMedicalRecordApi()
                              .listMedicalHistory(patientId, page, pageSize)
                              .map(ResponseHelper::unwrapBaseResponse)
                              .subscribe(new ErrorHandlingObserver<List<MiElectronicMedicalRecord>>() {
                                  @Override
                                  public void onError(Throwable e) {
                                      super.onError(e);
                                      view.onElectronicRecordsFailed();
                                  }

                                  @Override
                                  public void onNext(List<MiElectronicMedicalRecord> records) {
                                      view.onElectronicRecordsLoaded(records);
                                  }
                              });
        // Kept in the composite so detach can cancel it.
        subscriptions.add(subs);
    }

    @Override
    public void loadOutPatientList(String cacheKey, int type, int page) {
        // cacheKey, type and page are forwarded unchanged to geHisMedicalList.
        subscriptions.add(ApiProvider.getProductApi()
                                   .geHisMedicalList(cacheKey, type, page)
                                   .map(ResponseHelper::unwrapBaseResponse)
                                   .subscribe(new ErrorHandlingObserver<MiOutPatientList>() {
                                       @Override
                                       public void onError(Throwable e) {
                                           super.onError(e);
                                           view.onOutPatientListFailed();
                                       }

                                       @Override
                                       public void onNext(MiOutPatientList data) {
                                           view.onOutPatientListLoaded(data);
                                       }
                                   }));
    }

    @Override
    public void modifyRecord(String location, String record_id) {
        // sendPdf takes the record id first and the location second, the reverse of this method's
        // parameter order. Success and failure are reported as an email send.
        subscriptions.add(ApiProvider.getMedicalRecordApi()
                                   .sendPdf(record_id, location)
                                   .map(ResponseHelper::unwrapBaseResponse)
                                   .compose(RxProgress.bindNonCancelableToCurrent())
                                   .subscribe(new ErrorHandlingObserver<Void>() {
                                       @Override
                                       public void onError(Throwable e) {
                                           super.onError(e);
                                           view.onSendEmailFailed();
                                       }

                                       @Override
                                       public void onNext(Void obj) {
                                           view.onEmailSent();
                                       }
                                   }));
    }

    @Override
    public void deleteRecord(String record_id) {
        // Deletes without a progress dialog. The view is told only whether the deletion succeeded.
        subscriptions.add(ApiProvider.getMedicalRecordApi()
                                   .deleteMedicalHistory(record_id)
                                   .map(ResponseHelper::unwrapBaseResponse)
                                   .subscribe(new ErrorHandlingObserver<Void>() {
                                       @Override
                                       public void onError(Throwable e) {
                                           super.onError(e);
                                           view.onDeleteRecordFailed();
                                       }

                                       @Override
                                       public void onNext(Void obj) {
                                           view.onRecordDeleted();
                                       }
                                   }));
    }

    @Override
    public void detach() {
        // After this call the composite cancels every newly added request, so the presenter is not
        // reusable.
        subscriptions.unsubscribe();
    }
}
