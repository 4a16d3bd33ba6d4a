/*
 * onErrorReturn function for the CACHE_NET_NO_ERROR branch of applyCache: logs the error and emits
 * the stored value.
 */
package data.emitter.cache;

import rx.functions.Func1;

public final class CacheValueLogger implements Func1 {
    public final Object cacheValue;

    public CacheValueLogger(Object cacheValue) {
        this.cacheValue = cacheValue;
    }

    @Override
    public final Object call(Object o) {
        return CacheHelper.logErrorAndReturn(cacheValue, o);
    }
}
