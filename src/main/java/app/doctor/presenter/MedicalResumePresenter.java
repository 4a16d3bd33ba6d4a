/*
 * Presenter that loads a subscriber's prescription history and hands it to the resume listener, or
 * signals an empty state on failure. detach clears the pending request set.
 */
package app.doctor.presenter;

import com.ralvonia.medicalinterrogation.entity.MiResumeAllPre;

import app.interrogation.callback.ResumePrescriptionCallbacks;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.subscriptions.CompositeSubscription;

public class MedicalResumePresenter implements ResumePrescriptionCallbacks.ResumePrescriptionView {
    private ResumePrescriptionCallbacks.ResumeListener view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public MedicalResumePresenter(ResumePrescriptionCallbacks.ResumeListener view)
    {
        this.view = view;
    }
    @Override
    public void showResumeStatus(String subscriberId, String startDate, String prescriptionFlag, String pageSize) {
        // All four arguments are strings, passed straight through in the same order, including the
        // page size. No progress indicator is shown.
        subscriptions.add(ApiProvider.getProductApi()
                .getAllPre(subscriberId,startDate,prescriptionFlag,pageSize)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<MiResumeAllPre>(){
                    @Override
                    public void onNext(MiResumeAllPre miResumeAllPre) {
                        view.showResumeList(miResumeAllPre);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failure is shown as an empty list after the base observer's own error
                        // handling.
                        view.onResumeEmpty();
                    }
                }));
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }
}
