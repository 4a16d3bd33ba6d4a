/*
 * onErrorReturn function for the NET_NO_ERROR_CACHE branch of applyCache: logs the network error
 * and returns the cached value instead.
 */
package data.emitter.cache;

import rx.functions.Func1;

public final class ValueLogger implements Func1 {
    public final Object cacheValue;

    public ValueLogger(Object cacheValue) {
        this.cacheValue = cacheValue;
    }

    @Override
    public final Object call(Object o) {
        return CacheHelper.logErrorAndReturnValue(cacheValue, o);
    }
}
