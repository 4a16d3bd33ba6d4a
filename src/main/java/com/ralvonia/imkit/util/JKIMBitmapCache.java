/*
 * Process-wide in-memory bitmap cache, reached through one eagerly created instance and trimmed by
 * least-recently-used eviction against a quarter of the heap limit.
 */
package com.ralvonia.imkit.util;

import android.graphics.Bitmap;
import android.util.LruCache;

public class JKIMBitmapCache {
    private LruCache<String, Bitmap> memCache;
    private static JKIMBitmapCache instance = new JKIMBitmapCache();

    private JKIMBitmapCache() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Capacity and entry sizes are both in kilobytes; a 256 MB heap limit gives 262144 KB and
        // a 65536 KB cache.
        int maxSize = maxMemory / 4;
        memCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
    }

    public static JKIMBitmapCache getInstance() {
        return instance;
    }

    /**
     * 获取缓存图像
     */
    public Bitmap getBitmapFromMemCache(String key) {
        if (key == null) {
            return null;
        }
        return memCache.get(key);
    }

    /**
     * 添加缓存
     */
    public void setBitmapCache(String key, Bitmap bmp) {
        // An existing entry for the key is kept rather than replaced, and null bitmaps are
        // ignored.
        if (getBitmapFromMemCache(key) == null && bmp != null) {
            memCache.put(key, bmp);
        }
    }
}
