/*
 * Keeps one Retrofit-created implementation per service interface behind a soft reference, so the
 * garbage collector may drop it under memory pressure and it is then recreated. The key is the
 * interface alone, so the Retrofit passed later is ignored while an instance is held.
 */
package com.ralvonia.bj.network.core;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class ServiceCache {
    private static final Map<Class, SoftReference> services = Collections.synchronizedMap(new HashMap<>());

    public static <T> T loadService(Class<T> clazz, Retrofit retrofit) {
        // Fast path without the lock. On a miss or a cleared reference the lookup repeats under
        // the map's lock, so two threads don't both create the service.
        SoftReference reference = services.get(clazz);
        T cache = null;
        if (reference != null) {
            cache = (T) reference.get();
            if (cache != null) {
                return cache;
            }
        }
        synchronized (services) {
            reference = services.get(clazz);
            if (reference != null) {
                cache = (T) reference.get();
                if (cache != null) {
                    return cache;
                }
            }
            cache = retrofit.create(clazz);
            services.put(clazz, new SoftReference<T>(cache));
        }
        return cache;
    }
}
