/*
 * Loads pages of scale records for a doctor and consult order and hands the list, or the empty
 * state on error, to the view. A progress indicator bound to the current activity is added only
 * when showLoading is true. Each subscription goes into a composite that detach clears.
 */
package app.home.presenter;

import com.ralvonia.domain.ScaleRecordInfo;
import com.ralvonia.rx.RxProgress;

import app.network.api.ApiFactory;
import app.disease.contract.ScaleContract;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class ScaleRecordPresenter implements ScaleContract.ScalePresenter {
    private CompositeSubscription subscriptions;
    private ScaleContract.ScaleView view;

    public ScaleRecordPresenter(ScaleContract.ScaleView view) {
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void requestScaleRecords(int pageIndex, int pageSize, int doctorId, String consultOrder, boolean showLoading) {
        Subscription subscription = ApiFactory.getImRequestApi()
                .getScaleRecords(pageIndex,pageSize,doctorId,consultOrder)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(observable -> {
                    if (showLoading) {
                        return observable.compose(RxProgress.bindToCurrentActivity());
                    } else {
                        return observable;
                    }
                })
                .subscribe(new ErrorHandlingObserver<List<ScaleRecordInfo>>() {
                    @Override
                    public void onError(Throwable e1) {
                        // The base observer's error handling runs first, and then the view
                        // switches to the empty-records state.
                        super.onError(e1);
                        view.showRecordsEmpty();
                    }

                    @Override
                    public void onNext(List<ScaleRecordInfo> list) {
                        view.showScaleRecords(list);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        // Clearing keeps the composite reusable, so requests can still be made after detach.
        if (subscriptions != null) subscriptions.clear();
    }
}
