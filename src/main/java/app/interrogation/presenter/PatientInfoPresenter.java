/*
 * Loads one patient record by id and shows it. If the request completes without delivering a
 * record, the view falls back to its no-network state. Errors get only ErrorHandlingObserver's
 * default handling. detach clears the shared subscription set and leaves the presenter usable.
 */
package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;

import app.interrogation.contract.PatientRecordEditContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.subscriptions.CompositeSubscription;

public class PatientInfoPresenter implements PatientRecordEditContract.PatientRecordEditPresenter {

    private CompositeSubscription subscriptions;
    public PatientRecordEditContract.PatientRecordEditView view;
    /**
     * Set when a record arrives and never reset. After any record has been shown, later loads that
     * complete empty no longer call noNet.
     */
    private boolean loaded;

    public PatientInfoPresenter(PatientRecordEditContract.PatientRecordEditView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    @Override
    public void loadPatientRecord(String medical_record_id) {
        subscriptions.add(ApiProvider.getPatientApi()
                                   .getRecordView(medical_record_id)
                                   .map(ResponseHelper::unwrapBaseResponse)
                                   .subscribe(new ErrorHandlingObserver<PatientRecord>() {
                                       @Override
                                       public void onNext(PatientRecord record) {
                                           view.showPatientRecord(record);
                                           loaded = true;
                                       }

                                       @Override
                                       public void onCompleted() {
                                           super.onCompleted();
                                           // Completion without a prior record means the server
                                           // returned nothing to show, so the no-network view is
                                           // used.
                                           if (!loaded) {
                                               view.noNet();
                                           }
                                       }
                                   }));
    }
}
