package data.emitter.cache;

import w.g_2;
import w.s.p_2;

/**
 * Shared stateless instance that returns its argument unchanged through CacheHelper.identity.
 */
public final class PassThroughCall implements p_2 {

    public static final PassThroughCall INSTANCE = new PassThroughCall();

    @Override
    public final Object call(Object observable) {
        return CacheHelper.identity((g_2) observable);
    }
}
