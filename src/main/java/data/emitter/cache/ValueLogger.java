package data.emitter.cache;

import w.s.p_2;

/**
 * Logs whatever it is called with and returns the value captured at construction. Used for
 * NET_NO_ERROR_CACHE.
 */
public final class ValueLogger implements p_2 {
    public final Object cacheValue;

    public ValueLogger(Object cacheValue) {
        this.cacheValue = cacheValue;
    }

    @Override
    public final Object call(Object o) {
        return CacheHelper.logErrorAndReturnValue(cacheValue, o);
    }
}
