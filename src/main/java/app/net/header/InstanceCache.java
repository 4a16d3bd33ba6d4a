/*
 * Keeps one Retrofit-created implementation per service interface behind a soft reference, so the
 * garbage collector may reclaim it under memory pressure. A missing or reclaimed entry is rebuilt
 * from the Retrofit passed in on the next call.
 */
package app.net.header;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class InstanceCache {

    private static final Map<Class, SoftReference> instances = Collections.synchronizedMap(new HashMap<>());

    /**
     * Reads without the lock first, then locks and checks again on a miss. Entries are keyed by
     * class alone, so the Retrofit argument is used only when an instance must be created.
     */
    public static <T> T getOrCreate(Class<T> clazz, Retrofit config) {
        T service;
        SoftReference softReference = instances.get(clazz);
        if (softReference != null) {
            service = (T) softReference.get();
            if (service != null) {
                return service;
            }
        }
        synchronized (instances) {
            softReference = instances.get(clazz);
            if (softReference == null || (service = (T) softReference.get()) == null) {
                service = config.create(clazz);
                instances.put(clazz, new SoftReference(service));
            }
        }

        return service;
    }
}
