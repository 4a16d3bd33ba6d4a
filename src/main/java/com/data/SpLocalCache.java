package com.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * A small local cache of one object per class, kept as JSON in shared preferences under the
 * class name.
 */
public class SpLocalCache<T> {

    private static final String PREFS = "sp_local_cache";

    private final Class<T> type;

    public SpLocalCache(Class<T> type) {
        this.type = type;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The cached object, or null when none is stored or it cannot be read.
     */
    public T read(Context context) {
        String json = prefs(context).getString(type.getName(), null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hands the cached object (or null) to the callback.
     */
    public void read(Context context, LocalCacheCallBack callBack) {
        callBack.readCacheComplete(read(context));
    }

    public void clear(Context context) {
        prefs(context).edit().remove(type.getName()).apply();
    }

    public interface LocalCacheCallBack {
        void readCacheComplete(Object obj);
    }
}
