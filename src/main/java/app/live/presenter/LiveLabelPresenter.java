/*
 * Loads the ordered label ids for the seat screen and passes them, or a failure, to the view.
 * loadLabels requests labelOrder from the service, unwraps the envelope, composes the stream with
 * RxProgress.bindToCurrentActivity and keeps the subscription so detach can cancel it.
 */
package app.live.presenter;

import com.ralvonia.rx.RxProgress;

import app.live.contract.LiveSeatContract;
import app.service.ServiceLocator;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class LiveLabelPresenter implements LiveSeatContract.LiveSeatPresenterView {

    private LiveSeatContract.LiveSeatView view;
    /**
     * Holds every pending request so detach can cancel them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public LiveLabelPresenter(LiveSeatContract.LiveSeatView view) {
        this.view = view;
    }

    @Override
    public void loadLabels() {

        // Each call starts a new request; earlier ones still pending are not cancelled, so
        // repeated calls can deliver more than one result.
        Subscription s = ServiceLocator.getService().labelOrder()
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<List<Integer>>() {
                    @Override
                    public void onError(Throwable e) {
                        // view is only set in the constructor, so these checks only cover a null
                        // passed there.
                        if (view != null) {
                            view.showLabelsError();
                        }
                    }

                    @Override
                    public void onNext(List<Integer> labels) {
                        if (view != null) {
                            view.showLabels(labels);
                        }
                    }
                });

        subscriptions.add(s);

    }

    @Override
    public void detach() {
        // clear unsubscribes the held requests but keeps the composite usable, so loadLabels still
        // works after detach.
        subscriptions.clear();
    }
}
