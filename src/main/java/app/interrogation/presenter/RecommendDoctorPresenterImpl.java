/*
 * Loads recommended doctors for a parent department code and a city code. The list goes to the
 * view, or, after the default handling, the error's localized message. detach unsubscribes for
 * good, so later requests are cancelled immediately.
 */
package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.net.model.RecommendDoctorList;

import app.interrogation.contract.RecommendDoctorContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.subscriptions.CompositeSubscription;

public class RecommendDoctorPresenterImpl implements RecommendDoctorContract.Presenter {

    private CompositeSubscription subscriptions;
    private RecommendDoctorContract.View view;

    public RecommendDoctorPresenterImpl(RecommendDoctorContract.View view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void loadRecommendDoctors(String parentDepartmentCode, String cityCode) {
        subscriptions.add(ApiProvider.getProductApi()
                                   .getRecommendDoctorList(parentDepartmentCode, cityCode)
                                   .map(ResponseHelper::unwrapBaseResponse)
                                   .subscribe(new ErrorHandlingObserver<RecommendDoctorList>() {

                                       @Override
                                       public void onNext(RecommendDoctorList recommendDoctorList) {
                                           view.onRecommendDoctorsLoaded(recommendDoctorList);
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           super.onError(e);
                                           // The view gets the localized message only after the
                                           // default error handling has run.
                                           view.onRecommendDoctorsFailed(e.getLocalizedMessage());
                                       }
                                   }));
    }

    @Override
    public void detach() {
        subscriptions.unsubscribe();
    }
}
