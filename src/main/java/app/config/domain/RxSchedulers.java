/*
 * Gives a reusable compose transformer that subscribes on the io scheduler and delivers emissions
 * on the Android main thread.
 */
package app.config.domain;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rx统一调度Transformer
 * 封装rx调度基本逻辑，调用者无组装过程
 */
public final class RxSchedulers {

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return upstream ->
                upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

}
