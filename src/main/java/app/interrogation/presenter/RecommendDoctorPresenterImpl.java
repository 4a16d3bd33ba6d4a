package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.net.model.RecommendDoctorList;

import app.interrogation.contract.RecommendDoctorContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import w.a0.b_2;

public class RecommendDoctorPresenterImpl implements RecommendDoctorContract.RecommendDoctorPresenter {

    private b_2 subscriptions;
    private RecommendDoctorContract.RecommendDoctorView view;

    public RecommendDoctorPresenterImpl(RecommendDoctorContract.RecommendDoctorView view2) {
        this.view = view2;
        this.subscriptions = new b_2();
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
