/*
 * Loads pages of consulting history and sends a list of doctor ids to update consulting history,
 * passing each result to the view. Each request builds an Rx chain on the message API, maps the
 * response through ResponseHelper.unwrapBaseResponse, may attach a progress indicator, and
 * subscribes with an ErrorHandlingObserver. The subscriptions are kept in one
 * CompositeSubscription. Calling detach when the view goes away unsubscribes them, so late
 * responses no longer reach the view.
 */
package app.home.presenter;

import android.app.Activity;

import app.network.api.ApiFactory;
import app.disease.contract.ConsultingContract;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import com.ralvonia.domain.ConsultingHistory;
import com.ralvonia.rx.RxProgress;

import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import rx.Subscription;

public class ConsultingHistoryPresenter implements ConsultingContract.ConsultingPresenter {
    /**
     * Holds every request subscription so that detach can unsubscribe them all at once.
     */
    private CompositeSubscription subscriptions;
    private ConsultingContract.ConsultingView view;
    /**
     * Used only by applyProgress, to bind the progress indicator to this activity when a page
     * request asks for one.
     */
    private Activity activity;

    public ConsultingHistoryPresenter(ConsultingContract.ConsultingView view, Activity activity) {
        this.subscriptions = new CompositeSubscription();
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void requestHistoryPage(String doctorUid, int pageIndex, int pageSize, boolean needProgress) {
        // The compose step hands the stream to applyProgress, so whether a progress indicator is
        // shown is decided separately for each call.
        Subscription subscription = ApiFactory.getMessageApi()
                .listConsultingHistory(pageIndex, pageSize)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(observable -> applyProgress(needProgress, observable))
                .subscribe(new ErrorHandlingObserver<List<ConsultingHistory>>() {
                    @Override
                    public void onError(Throwable e1) {
                        // Any failure leads to the empty-history state rather than an error
                        // message.
                        view.showHistoryEmpty();
                    }

                    @Override
                    public void onNext(List<ConsultingHistory> list) {
                        view.showHistory(list);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void requestConsultingHistory(String whish, List<String> doctorUids, List<ConsultingHistory> updateDatas) {
        // Joins the ids with commas and no trailing comma: ["a","b","c"] gives "a,b,c", a single
        // id gives "a", and an empty list gives "".
        final StringBuilder sb = new StringBuilder();
        for (int j = 0; j < doctorUids.size(); j++) {
            if (j == doctorUids.size() - 1) {
                sb.append(doctorUids.get(j));
            } else {
                sb.append(doctorUids.get(j) + ",");
            }
        }
        // Unlike requestHistoryPage, this binds progress to the current activity rather than to
        // the stored one, and it does so unconditionally.
        Subscription subscription = ApiFactory.getMessageApi()
                .updateConsultingHistory(sb.toString())
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        // Loading is hidden only on success; errors are left to
                        // ErrorHandlingObserver's own onError.
                        view.hideLoading();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        // clear() unsubscribes everything but leaves the composite usable, so the presenter can
        // still start new requests after detach.
        subscriptions.clear();
    }

    /**
     * Returns the stream unchanged when needProgress is false.
     */
    private Observable applyProgress(boolean needProgress, Observable observable) {
        if (needProgress) {
            return observable.compose(RxProgress.bindToActivity(activity));
        } else {
            return observable;
        }
    }
}
