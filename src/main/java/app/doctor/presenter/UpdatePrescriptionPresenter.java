/*
 * Updates the patient data tied to a prescription and resubmits the prescription for
 * UpdatePrescriptionListener. The main path is a chain. showUpdatePatient saves the patient
 * record, copies its age, sex and name into the request, then calls showUpdateResult. That adds
 * the request info and, unless the page is only being refreshed, calls submitUpdate to save the
 * prescription. handleStatus turns three known server codes from the patient save into view
 * actions of their own.
 */
package app.doctor.presenter;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.UpdatePrescriptionReq;
import com.ralvonia.rx.RxProgress;

import app.interrogation.callback.UpdatePrescriptionCallbacks;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class UpdatePrescriptionPresenter implements UpdatePrescriptionCallbacks.UpdatePrescriptionView {


    private UpdatePrescriptionCallbacks.UpdatePrescriptionListener view;
    private CompositeSubscription subscriptions;

    public UpdatePrescriptionPresenter(UpdatePrescriptionCallbacks.UpdatePrescriptionListener view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();

    }

    /**
     * Returns true when the code was handled and the caller should stop. A null status or any
     * other code returns false, so the default handling runs.
     */
    private boolean handleStatus(BaseResponse.Status status) {
        if (status == null)
            return false;
        int code = status.getCode();
        switch (code) {
            case 20410002:
                view.showIdNumError(status.getInfo());
                return true;
            case 20410003:
                view.showGuardianIdError(status.getInfo());
                return true;
            case 20010003: {//AUTH_TOKEN_EXPIRED
                view.scanIdCard();
                return true;
            }
        }
        return false;
    }

    @Override
    public void submitUpdate(UpdatePrescriptionReq report) {
        // No progress indicator. The view is told to reload only in onCompleted, which runs after
        // a successful response; a failure gets only the default handling.
        Subscription s = ApiProvider.getPrescriptionApi().updatePrescriptionInfo(report)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onCompleted() {
                        view.onUpdateRetry();
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
        subscriptions.add(s);
    }

    @Override
    public void detach() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    @Override
    public void showUpdateError(String patientId) {
        // Loads the patient's default record with the activity progress indicator and passes it
        // straight to the view.
        Subscription s = ApiProvider.getPatientApi().getDefaultRecord(patientId)
                .compose(RxProgress.bindToCurrentActivity())
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<PatientRecord>() {
                    @Override
                    public void onNext(PatientRecord patientRecord) {
                        view.showUpdatePatientInfo(patientRecord);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        subscriptions.add(s);
    }

    @Override
    public void showUpdateResult(String prescriptionCode, final String requestType, final String requestInfo,
                                 final boolean isRefreshPage, final UpdatePrescriptionReq report) {

        // The loading state is turned on before the request starts.
        this.view.onVisibilityChanged(true);
        // checkBaseResponse runs on each response first. On success, a refresh page reloads
        // directly; otherwise submitUpdate saves the prescription with report, and its onCompleted
        // then asks for a reload. On failure the view clears its update state.
        Subscription s = ApiProvider.getProductApi().addCre(prescriptionCode, requestType, requestInfo)
                .doOnNext(ResponseHelper::checkBaseResponse)
                .subscribe(new ErrorHandlingObserver<BaseResponse<Void>>() {
                    @Override
                    public void onNext(BaseResponse<Void> response) {
                        if (isRefreshPage) {
                            view.onUpdateRetry();
                        } else {
                            submitUpdate(report);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.clearUpdate();
                    }
                });
        subscriptions.add(s);
    }

    @Override
    public void showUpdatePatient(PatientRecord record, String prescriptionCode, final String requestType, final String requestInfo,
                                  final boolean isRefreshPage, final UpdatePrescriptionReq report) {
        Subscription s = ApiProvider.getPatientApi().updateRecordExt(record)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<PatientRecord>() {
                    @Override
                    public void onNext(PatientRecord patientRecord) {
                        // The saved record's values overwrite those in report, the same object the
                        // caller passed in. When either one is null, the report is sent unchanged.
                        if (report != null && patientRecord != null) {
                            report.setAgeStr(patientRecord.getAgeView());
                            report.setSex(patientRecord.getSex());
                            report.setCustomerName(patientRecord.getName());
                        }
                        showUpdateResult(prescriptionCode, requestType, requestInfo, isRefreshPage, report);

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResponseException) {
                            ResponseException exception = (ResponseException) e;
                            boolean stop = handleStatus(exception.getStatus());
                            // A handled status ends here without the default error handling.
                            // Unhandled codes and non-server errors fall through to it.
                            if (stop) return;
                        }
                        super.onError(e);
                    }
                });
        subscriptions.add(s);


    }
}
