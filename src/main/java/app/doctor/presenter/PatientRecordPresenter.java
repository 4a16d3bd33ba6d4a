/*
 * Handles prescription actions for an InterrogationPrescriptionView: it updates a prescription
 * with the chosen patient record, checks a prescription through PatientCheckUtils, and loads the
 * signed-in user's default patient record. Each call adds its subscription to one
 * CompositeSubscription. detach clears that composite, unsubscribing pending requests while the
 * presenter stays usable.
 */
package app.doctor.presenter;

import android.text.TextUtils;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogation.net.model.UpdatePrescriptionReq;
import com.ralvonia.medicalinterrogationshell.utils.PatientCheckUtils;
import com.ralvonia.rx.RxProgress;

import app.account.AccountService;
import app.archive.api.PrescriptionApi;
import app.interrogation.callback.InterrogationCallbacks;
import app.interrogation.presenter.PatientListPresenterImpl;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PatientRecordPresenter implements InterrogationCallbacks.PrescriptionActionView {

    public InterrogationCallbacks.InterrogationPrescriptionView view;
    private CompositeSubscription subscriptions;

    public PatientRecordPresenter(InterrogationCallbacks.InterrogationPrescriptionView interrogationView) {
        subscriptions = new CompositeSubscription();
        this.view = interrogationView;
    }

    @Override
    public void onActionSuccess(PrescriptionBean prescription, PatientRecord patientRecord, String userId, int actionType) {
        PrescriptionApi prescriptionApi = ApiProvider.getPrescriptionApi();
        // The request id is userId unless that is null or empty, in which case the prescription's
        // own id is used. Without a patient record, the record id, age, name and sex are all sent
        // as null. The drug list is sent only when drugAmountEditable returns true.
        UpdatePrescriptionReq updateRequest = new UpdatePrescriptionReq(
                TextUtils.isEmpty(userId) ? prescription.getId() : userId,
                prescription.getDiagnosis(),
                patientRecord == null ? null : patientRecord.getId(),
                patientRecord == null ? null : patientRecord.getAgeView(),
                patientRecord == null ? null : patientRecord.getName(),
                patientRecord == null ? null : patientRecord.getSex(),
                prescription.drugAmountEditable() ? prescription.getDrugList() : null
        );
        Subscription subscription = prescriptionApi.updatePrescriptionInfo(updateRequest)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        // The action type only decides what follows a successful update: 1 shows
                        // progress for userId, 3 shows the prescription, and any other value does
                        // nothing. Failures go to the base observer whatever the type.
                        switch (actionType) {
                            case 1:
                                view.showProgress(userId);
                                break;
                            case 3:
                                view.showPrescriptionInfo(prescription);
                                break;
                            default:
                                break;
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onActionFailure(PrescriptionBean prescription, final String userId) {
        // The subscription returned by PatientCheckUtils is tracked here so detach also cancels
        // it.
        Subscription subscription = PatientCheckUtils.INSTANCE.checkPrescription(prescription, userId, view);
        subscriptions.add(subscription);
    }

    @Override
    public void onActionCancel() {
        // The user id is read from AccountService's current user info each time this runs.
        Subscription subscription = ApiProvider.getPatientApi()
                .getDefaultRecord(AccountService.getInstance2().getUserInfo().getUserid())
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<PatientRecord>() {
                    @Override
                    public void onNext(PatientRecord patientRecord) {
                        view.showPatientRecord(patientRecord);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Skips the base observer's handling. It restores the content view and
                        // then leaves the error to PatientListPresenterImpl.handleError.
                        view.showContent();
                        PatientListPresenterImpl.handleError(e);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }
}
