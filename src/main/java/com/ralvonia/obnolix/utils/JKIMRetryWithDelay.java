/*
 * Retry policy shaped for Observable.retryWhen: each upstream error waits delayMillis and then
 * triggers resubscription, until more than maxRetries errors have been seen.
 */
package com.ralvonia.obnolix.utils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 出错后延时重试，超过最大次数后抛出错误。
 */
public class JKIMRetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final int delayMillis;
    /**
     * Kept on the instance and never reset, so one instance counts errors across every stream it
     * is applied to.
     */
    private int retryCount;

    public JKIMRetryWithDelay(final int maxRetries, final int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> apply(@NonNull Observable<? extends Throwable> attempts) throws Exception {
        return attempts.flatMap(new Function<Throwable, Observable<?>>() {
            @Override
            public Observable<?> apply(Throwable throwable) {
                // With maxRetries 2, errors one and two each wait; the third is passed on as the
                // error.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
