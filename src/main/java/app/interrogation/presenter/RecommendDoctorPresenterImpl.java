package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.net.model.RecommendDoctorList;

import app.interrogation.contract.RecommendDoctorContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.subscriptions.CompositeSubscription;

public class RecommendDoctorPresenterImpl implements RecommendDoctorContract.RecommendDoctorPresenter {

    private CompositeSubscription subscriptions;
    private RecommendDoctorContract.RecommendDoctorView view;

    public RecommendDoctorPresenterImpl(RecommendDoctorContract.RecommendDoctorView view2) {
        this.view = view2;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Runs with no progress dialog. On error the localized message, which may be null, is passed
     * to the view after the default handling.
     */
    @Override
    public void loadRecommendDoctors(String parentDepartmentCode, String cityCode) {
        subscriptions.a(ApiProvider.getProductApi()
                                   .getRecommendDoctors(parentDepartmentCode, cityCode)
                                   .Z2(ResponseHelper::unwrapBaseResponse)
                                   .n5(new ErrorHandlingObserver<RecommendDoctorList>() {

                                       @Override
                                       public void onNext(RecommendDoctorList recommendDoctorList) {
                                           view.showRecommendDoctors(recommendDoctorList);
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           super.onError(e);
                                           view.showRecommendDoctorsError(e.getLocalizedMessage());
                                       }
                                   }));
    }

    @Override
    public void detach() {
        subscriptions.unsubscribe();
    }
}
