/*
 * Requests a page of patient prescription records for a diagnosis and passes either the list or
 * the error message to a RecommendedMedicineListener. The subscription is tracked in a
 * CompositeSubscription that detach clears.
 */
package app.doctor.presenter;

import com.ralvonia.medicalinterrogation.entity.MiRecommendedMedicineUsedList;
import com.ralvonia.rx.RxProgress;

import app.interrogation.callback.RecommendedMedicineCallbacks;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RecommendedMedicinePresenter2 implements RecommendedMedicineCallbacks.RecommendedMedicineView {
    private RecommendedMedicineCallbacks.RecommendedMedicineListener view;
    private CompositeSubscription subscriptions;

    public RecommendedMedicinePresenter2(RecommendedMedicineCallbacks.RecommendedMedicineListener view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void showRecommendation(String diagnoseName, int pageSize, int keywords, String currentPage, int total, boolean adapterItemCount) {
        Subscription subscription = ApiProvider.getProductApi()
                .getPatientRxRecord(diagnoseName, pageSize, keywords, currentPage, 1, total)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(observable -> {
                    // the progress indicator is only shown on request
                    if (adapterItemCount) {
                        // compose applies the chosen transformer when the chain is built, so the
                        // boolean adapterItemCount fixes the choice for each call.
                        return observable.compose(RxProgress.bindToCurrentActivity());
                    } else {
                        return observable;
                    }
                })
                .subscribe(new ErrorHandlingObserver<MiRecommendedMedicineUsedList>() {
                    @Override
                    public void onNext(MiRecommendedMedicineUsedList data) {
                        view.onUsedListLoaded(data);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        // The error goes to the base handler first, then to the view through
                        // getMessage, which can be null.
                        view.onUsedListError(ex.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }
}
