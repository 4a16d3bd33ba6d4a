/*
 * Serves as the handler for RxJava 1 retryWhen. For each upstream error it emits a timer of
 * delayMillis, and the timer's value triggers a resubscription. Once the error count passes
 * maxRetries, it re-emits the error and the stream fails.
 */
package com.ralvonia.medicalinterrogation.utils;

import cn.ralvonia.api.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int delayMillis;
    private final int maxRetries;
    /**
     * Kept per instance and never reset, even after a success, so one instance allows at most
     * maxRetries retries over its whole life. With 3, the fourth error ends the stream.
     */
    private int retryCount;

    public RetryWithDelay(final int maxRetries, final int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> observable) {
        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                if (++retryCount <= maxRetries) {
                    // When this Observable calls onNext, the original
                    // Observable will be retried (i.e. re-subscribed).
                    LogUtils.d("get error, it will try after "
                            + delayMillis + " millisecond, retry count " + retryCount);
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                // Max retries hit. Just pass the error along.
                return Observable.error(throwable);
            }
        });
    }
}
