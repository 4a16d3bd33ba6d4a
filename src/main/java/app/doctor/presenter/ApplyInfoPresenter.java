/*
 * Loads apply info for an id and submits an ApplyContinueDeliver request, reporting each outcome
 * to the ApplyListener given to the constructor. Each request's subscription joins one
 * CompositeSubscription. detach clears it, which unsubscribes every pending request while the
 * composite stays usable for later calls.
 */
package app.doctor.presenter;

import com.ralvonia.medicalinterrogation.entity.MiApplyInfo;
import com.ralvonia.medicalinterrogation.net.model.ApplyContinueDeliver;
import com.ralvonia.rx.RxProgress;

import app.interrogation.callback.ApplyCallbacks;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ApplyInfoPresenter implements ApplyCallbacks.ApplyView {
    private ApplyCallbacks.ApplyListener view;
    private CompositeSubscription subscriptions;

    public ApplyInfoPresenter(ApplyCallbacks.ApplyListener applyView) {
        subscriptions = new CompositeSubscription();
        this.view = applyView;
    }

    @Override
    public void showApplyError(String id) {
        // Only the MiApplyInfo mapped by unwrapBaseResponse reaches the view. On error the view
        // gets no call, and the error goes only to the base observer.
        Subscription subscription = ApiProvider.getProductApi().getApplyInfo(id)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<MiApplyInfo>() {
                    @Override
                    public void onNext(MiApplyInfo miApplyInfo) {
                        view.showApplyInfo(miApplyInfo);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    @Override
    public void showContinueApply(ApplyContinueDeliver applyContinueDeliver) {
        // doOnNext runs checkBaseResponse for its side effect and passes the raw response on, so
        // onNext gets the response object rather than a payload. If checkBaseResponse throws, the
        // stream ends in onError. Success calls onApplyCancelled, and any error calls onApplyEmpty
        // after the base handling.
        Subscription subscription = ApiProvider.getProductApi().applyContinueDeliver(applyContinueDeliver)
                .doOnNext(ResponseHelper::checkBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        view.onApplyEmpty();
                    }

                    @Override
                    public void onNext(Object obj) {
                        view.onApplyCancelled();
                    }
                });
        subscriptions.add(subscription);
    }
}
