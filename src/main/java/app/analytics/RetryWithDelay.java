/*
 * Maps each error from an RxJava 1 source to either a delay timer or the error itself. The timer's
 * emission resubscribes the source, while a passed-on error ends the sequence. retryCount lives on
 * the instance and is never reset, so one instance allows maxRetries retries in total across every
 * stream it serves.
 */
package app.analytics;

import cn.ralvonia.api.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Description RxJava
 * 重复调用(返回onError终止时)
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
    //最大重复调用次数
    private final int maxRetries;
    //每次重复调用前的延迟(毫秒)
    private final int delayMillis;
    //当前重复调用的次数
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errorObservable) {
        // flatMap handles each error as it arrives, so the returned stream emits once for each
        // permitted retry.
        return errorObservable
                .flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        return retryOrError(throwable);
                    }
                });
    }


    /**
     * The pre-increment counts the current failure first. With maxRetries 3, failures 1 to 3 each
     * wait delayMillis and retry, and the fourth passes through.
     */
    private Observable retryOrError(Throwable throwable) {
        //判断当前重复调用次数,如果达到最大次数,则不再执行重复调用
        if (++retryCount <= maxRetries) {
            LogUtils.d("get error, it will try after " + delayMillis + " millisecond, retry count " + retryCount);
            //返回延时发射的Observable, 发射后重新订阅而不走onError
            return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
        }
        // The original throwable is passed on, so the subscriber receives the last real failure.
        return Observable.error(throwable);
    }
}
