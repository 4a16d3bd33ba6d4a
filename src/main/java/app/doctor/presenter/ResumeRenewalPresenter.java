/*
 * Loads a patient's renewal history for one prescription code and hands the list to
 * ResumeRenewalListener. The request joins a composite that detach clears without closing, so the
 * presenter can be used again.
 */
package app.doctor.presenter;

import com.ralvonia.medicalinterrogation.entity.MiResumeRenewal;

import app.interrogation.callback.ResumeRenewalCallbacks;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class ResumeRenewalPresenter implements ResumeRenewalCallbacks.ResumeRenewalView {
    private ResumeRenewalCallbacks.ResumeRenewalListener view;
    private CompositeSubscription subscriptions;


    public ResumeRenewalPresenter(ResumeRenewalCallbacks.ResumeRenewalListener resumeRenewalListener) {
        this.subscriptions = new CompositeSubscription();
        this.view = resumeRenewalListener;
    }



    @Override
    public void detach() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    @Override
    public void showRenewalResult(String patientId, String prescriptionCode) {
        // No progress indicator is shown. Any failure, after the default error handling, switches
        // the view to its empty state. On success the unwrapped list is passed to showRenewalList
        // as it is.
        Subscription s = ApiProvider.getProductApi().getRenewalResumeDetail(patientId, prescriptionCode)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<MiResumeRenewal>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onRenewalEmpty();
                    }

                    @Override
                    public void onNext(List<MiResumeRenewal> miResumeRenewalList) {
                        view.showRenewalList(miResumeRenewalList);
                    }
                });
        subscriptions.add(s);
    }

}
