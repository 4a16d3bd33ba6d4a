/*
 * Handles patient and medical records. It fetches a user's PatientRecord, loads the medical record
 * for a keshName, saves a patient record, and submits it through the medical-history assist call.
 * Each method builds one request, unwraps it with ResponseHelper and reports to MedicalRecordView
 * through a success callback or a failure callback specific to that method. Subscriptions are kept
 * in one CompositeSubscription that detach unsubscribes, so calls made after detach are cancelled
 * at once.
 */
package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.entity.PatientMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.rx.RxProgress;

import app.interrogation.contract.MedicalRecordContract.MedicalRecordPresenter;
import app.interrogation.contract.MedicalRecordContract.MedicalRecordView;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

/**
 * 就诊人接口实现类
 */
public class MedicalRecordPresenterImpl implements MedicalRecordPresenter {
    private CompositeSubscription subscriptions;
    private MedicalRecordView view;

    public MedicalRecordPresenterImpl(MedicalRecordView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void searchPatientRecords(String userId) {
        // No progress binding here. A failure calls onPatientRecordFailed after the base handling.
        Subscription subscription = ApiProvider.getPatientApi().getRecordView(userId)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<PatientRecord>() {
                    @Override
                    public void onNext(PatientRecord patientRecords) {
                        view.showPatientRecord(patientRecords);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onPatientRecordFailed();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.unsubscribe();
    }

    @Override
    public void loadMedicalRecord(final String keshName, final boolean doUpdate) {
        // dismissLoading runs from onCompleted, which follows a successful onNext. The error path
        // calls onMedicalRecordFailed instead.
        view.showLoading("");
        Subscription subscription = ApiProvider.getMedicalRecordApi().getPatientMedicalRecord(keshName).map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<PatientMedicalRecord>() {
                    @Override
                    public void onNext(PatientMedicalRecord medicalRecord) {
                        // doUpdate is passed through unchanged, so the view decides what it does
                        // with it.
                        view.showMedicalRecord(medicalRecord, doUpdate);
                    }

                    @Override
                    public void onCompleted() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onMedicalRecordFailed();
                    }
                });
        subscriptions.add(subscription);

    }

    @Override
    public void saveRecord(PatientRecord patientRecord) {
        // compose is applied before map, so RxProgress wraps the raw response. On success only
        // showSuccess is called, and the returned PatientRecord is not used.
        Subscription subscription = ApiProvider.getPatientApi().updateRecordExt(patientRecord).
                compose(RxProgress.bindToCurrentActivity())
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<PatientRecord>() {

                    @Override
                    public void onNext(PatientRecord data) {
                        view.showSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onSaveRecordFailed();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void submitRecord(PatientRecord patientRecord) {
        // Built like saveRecord but against the medical record API. Both share showSuccess, so
        // that callback alone does not tell the view which call succeeded.
        Subscription subscription = ApiProvider.getMedicalRecordApi().updateMedicalHistoryAssist(patientRecord)
                .compose(RxProgress.bindToCurrentActivity())
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onSubmitRecordFailed();
                    }

                    @Override
                    public void onNext(Object data) {
                        view.showSuccess();
                    }
                });
        subscriptions.add(subscription);
    }
}
