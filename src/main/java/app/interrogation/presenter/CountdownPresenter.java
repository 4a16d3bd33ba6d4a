/*
 * Runs a once-per-second countdown for a reminder view and tells the view when it reaches zero.
 * Every started timer is held in one CompositeSubscription, so detach stops all of them together.
 */
package app.interrogation.presenter;

import com.ralvonia.rx.RxProgress;

import app.interrogation.contract.ReminderContract;

import java.util.concurrent.TimeUnit;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CountdownPresenter implements ReminderContract.ReminderPresenter
{
    public ReminderContract.ReminderView view;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public CountdownPresenter(ReminderContract.ReminderView view)
    {
        this.view = view;
    }

    @Override
    public void startCountdown(final int countdown)
    {
        // interval emits 0, 1, 2 and so on, starting at once. map turns tick t into countdown - t,
        // and take(countdown + 1) stops after the value 0. A countdown of 3 therefore gives 3, 2,
        // 1, 0 over about three seconds, then onCompleted.
        Subscription subscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxProgress.bindToCurrentActivity())
            .map(time -> countdown - time.intValue())
            .take(countdown + 1)
            .subscribe(new Observer<Integer>()
            {
                @Override
                public void onCompleted()
                {
                    // Reached only after take has passed all countdown + 1 values. An error or an
                    // unsubscribe through detach ends the stream without calling onSaveSuccess.
                    view.onSaveSuccess();
                }

                @Override
                public void onError(Throwable e)
                {

                }

                @Override
                public void onNext(Integer integer)
                {

                }
            });
        subscriptions.add(subscription);
    }

    @Override
    public void detach()
    {
        // clear unsubscribes the held timers but leaves the composite open, so startCountdown can
        // run again after detach.
        subscriptions.clear();
    }
}
