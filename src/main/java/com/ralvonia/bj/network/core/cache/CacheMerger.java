package com.ralvonia.bj.network.core.cache;

import rx.Observable;
import rx.functions.Func1;

/**
 * concatMap function that plays each of the cache and network streams in turn.
 */
final class CacheMerger {
    @SuppressWarnings("unchecked")
    static final Func1<Observable, Observable<Object>> merger = observable -> CacheUtil.passThrough(observable);

    private CacheMerger() {
    }
}
