package com.ralvonia.bj.network.core.cache;

import cn.ralvonia.api.utils.LogUtils;

import rx.functions.Func1;

/**
 * onErrorReturn function of NET_NO_ERROR_CACHE: logs the network error and gives the cached value.
 */
final class CachedErrorFallback implements Func1<Throwable, Object> {
    private final Object cache;

    CachedErrorFallback(Object cache) {
        this.cache = cache;
    }

    @Override
    public Object call(Throwable throwable) {
        LogUtils.e(LogUtils.LogType.NETWORK_LOG, throwable);
        return cache;
    }
}
