/*
 * Loads what a patient uploaded for a consultation and passes it to the view. When the request
 * fails, the view is only told that loading has ended. The single request is added to a
 * CompositeSubscription that detach unsubscribes.
 */
package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.entity.PatientUploadedInfo;

import app.interrogation.contract.PatientUploadContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PatientUploadedInfoPresenter implements PatientUploadContract.PatientUploadPresenter {
    private PatientUploadContract.PatientUploadView view;
    private CompositeSubscription subscriptions;

    public PatientUploadedInfoPresenter(PatientUploadContract.PatientUploadView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void detach() {
        // unsubscribe, unlike clear, leaves the composite unsubscribed for good, so a request
        // added after detach is cancelled at once. This presenter should not load again after
        // detach.
        subscriptions.unsubscribe();
    }

    @Override
    public void loadUploadedInfo(String patientId) {
        Subscription subscription = ApiProvider.getMedicalRecordApi().getHistoryAssistByAsk(patientId)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<PatientUploadedInfo>() {
                    @Override
                    public void onNext(PatientUploadedInfo uploadedInfo) {
                        getView(PatientUploadedInfoPresenter.this).onUploadedInfoLoaded(uploadedInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the view only gets onLoadComplete, with no error detail.
                        getView(PatientUploadedInfoPresenter.this).onLoadComplete();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Static accessor that the anonymous observer uses to reach the view given to the constructor.
     */
    public static PatientUploadContract.PatientUploadView getView(PatientUploadedInfoPresenter patientUploadedInfoPresenter) {
        return patientUploadedInfoPresenter.view;
    }
}
