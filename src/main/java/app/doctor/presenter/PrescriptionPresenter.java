/*
 * Loads a prescription's patient detail and submits prescription applications for
 * ApplyPrescriptionListener. Both requests unwrap the server response, join one composite and
 * report back through the view. detach clears the composite, so the presenter can start new
 * requests afterwards.
 */
package app.doctor.presenter;

import com.ralvonia.medicalinterrogation.net.model.ApplyForPrescription;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.rx.RxProgress;

import app.interrogation.callback.ApplyPrescriptionCallbacks;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class PrescriptionPresenter implements ApplyPrescriptionCallbacks.ApplyPrescriptionView {


    private ApplyPrescriptionCallbacks.ApplyPrescriptionListener view;
    private CompositeSubscription subscriptions;

    public PrescriptionPresenter(ApplyPrescriptionCallbacks.ApplyPrescriptionListener view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void setApplyState(String prescriptionId, boolean preOrder) {

        // The activity progress indicator is attached only when preOrder is true. On failure the
        // default error handling runs first, then onApplyFailed tells the view.
        Subscription s = ApiProvider.getProductApi().patientDetail(prescriptionId)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(source -> preOrder ? source.compose(RxProgress.bindToCurrentActivity()) : source)
                .subscribe(new ErrorHandlingObserver<PrescriptionBean>() {
                    @Override
                    public void onNext(PrescriptionBean prescriptionBean) {
                        view.showApplyPrescription(prescriptionBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onApplyFailed();
                    }
                });
        subscriptions.add(s);
    }



    @Override
    public void detach() {
        subscriptions.clear();
    }

    @Override
    public void showApplyForm(ApplyForPrescription model) {
        // The application always shows the activity progress indicator; the unwrapped response
        // body itself is never read.
        Subscription s = ApiProvider.getProductApi().applyForPrescription(model)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        view.onApplySuccess();
                    }

                    @Override
                    public void onNext(Object object) {
                        view.onApplyRetry();
                    }
                });
        subscriptions.add(s);
    }

}
