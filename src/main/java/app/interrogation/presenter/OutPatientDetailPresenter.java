/*
 * Loads an outpatient visit detail by number from the product API and passes it, or a load
 * failure, to the view. The request runs without the activity progress binding. detach
 * unsubscribes the composite, which also cancels any request started afterwards.
 */
package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.entity.MiOutPatientDetail;

import app.interrogation.contract.OutPatientDetailContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class OutPatientDetailPresenter implements OutPatientDetailContract.OutPatientDetailPresenter
{
    public OutPatientDetailContract.OutPatientDetailView view;

    private CompositeSubscription subscriptions;

    public OutPatientDetailPresenter(OutPatientDetailContract.OutPatientDetailView view)
    {
        this.view = view;

        subscriptions = new CompositeSubscription();
    }

    @Override
    public void detach()
    {
        // After unsubscribe the composite stays closed, so loadOutPatientDetail calls after detach
        // are cancelled as soon as they are added.
        subscriptions.unsubscribe();
    }

    @Override
    public void loadOutPatientDetail(String no)
    {
        Subscription subscription = ApiProvider.getProductApi()
            .getHisMedicalWithPdfDetail(no)
            .map(ResponseHelper::unwrapBaseResponse)
            .subscribe(new ErrorHandlingObserver<MiOutPatientDetail>()
            {
                @Override
                public void onNext(MiOutPatientDetail outPatientDetail)
                {
                    view.showOutPatientDetail(outPatientDetail);
                }

                @Override
                public void onError(Throwable t)
                {
                    // The shared error handling runs before the view is told that the detail
                    // failed to load.
                    super.onError(t);
                    view.onDetailLoadError();
                }
            });
        subscriptions.add(subscription);
    }
}
