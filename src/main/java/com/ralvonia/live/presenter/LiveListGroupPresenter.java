/*
 * Fetches a list of integers for label order from the live API and hands the result, or a failure,
 * to the view. Each request's subscription is kept in a CompositeSubscription so onUnSubscribe can
 * stop any request still in flight.
 */
package com.ralvonia.live.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.live.contract.LiveListGroupContract;
import com.ralvonia.live.svc.ApiClient;
import com.ralvonia.rx.RxProgress;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LiveListGroupPresenter implements LiveListGroupContract.IPresenter {

    private LiveListGroupContract.IView view;
    private CompositeSubscription      subscriptions;

    public LiveListGroupPresenter(LiveListGroupContract.IView iView) {
        this.subscriptions = new CompositeSubscription();
        this.view = iView;
    }

    @Override
    public void onUnSubscribe() {
        // clear() unsubscribes every held subscription but leaves the composite usable, so
        // getLiveLabelOrder can still be called after this.
        subscriptions.clear();
    }

    @Override
    public void getLiveLabelOrder() {
        Subscription subscription = ApiClient.getLiveApi().liveLabelOrder()
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<List<Integer>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Both callbacks tolerate a null view, so a response arriving after the
                        // view is dropped is ignored.
                        if (view != null) {
                            view.vGetLabelOrderFailed();
                        }
                    }

                    @Override
                    public void onNext(List<Integer> response) {
                        if (view != null) {
                            view.vGetLabelOrderSuccess(response);
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
