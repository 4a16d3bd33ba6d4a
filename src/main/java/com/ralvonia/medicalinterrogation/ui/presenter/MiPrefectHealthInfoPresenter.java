/*
 * Runs a countdown of one tick per second, composed with RxProgress.bindNonCancelableToCurrent(),
 * and tells the view when it ends. The countdown's subscription sits in a composite that
 * onUnSubscribe clears, and clearing stops the countdown before saveFinishSuccess is reached.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.medicalinterrogation.ui.contract.MiPrefectHealthInfoContract;
import com.ralvonia.rx.RxProgress;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MiPrefectHealthInfoPresenter implements MiPrefectHealthInfoContract.Presenter {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    MiPrefectHealthInfoContract.IView view;

    public MiPrefectHealthInfoPresenter(MiPrefectHealthInfoContract.IView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void saveFinish(int limitTime) {
        // Ticks 0, 1, 2 and so on start at once and map to limitTime minus the tick.
        // take(limitTime + 1) keeps the values from limitTime down to 0. For limitTime 3 that
        // gives 3, 2, 1, 0 over about three seconds, then completion. For limitTime 0 only 0 is
        // emitted and the stream completes at once.
        subscriptions.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxProgress.bindNonCancelableToCurrent())
                .map(aLong -> limitTime - aLong.intValue())
                .take(limitTime + 1)
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onCompleted() {
                        view.saveFinishSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                }));
    }


}
