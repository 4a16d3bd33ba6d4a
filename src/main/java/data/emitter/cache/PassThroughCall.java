/*
 * Stateless concatMap function that casts each item to Observable and returns it unchanged, so
 * cache and network run in order.
 */
package data.emitter.cache;

import rx.Observable;
import rx.functions.Func1;

public final class PassThroughCall implements Func1 {

    public static final PassThroughCall INSTANCE = new PassThroughCall();

    @Override
    public final Object call(Object observable) {
        return CacheHelper.identity((Observable) observable);
    }
}
