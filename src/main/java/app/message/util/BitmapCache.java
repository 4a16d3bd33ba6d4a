/*
 * Process-wide in-memory bitmap cache keyed by URL. It is sized to a quarter of the heap limit and
 * evicts the least recently used entries first.
 */
package app.message.util;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache {

    private static BitmapCache instance = new BitmapCache();

    private LruCache<String, Bitmap> memoryCache;

    private BitmapCache() {
        // The budget and each entry's size are both counted in kilobytes. A 256 MB heap limit
        // gives 262144 KB, so the cache holds up to 65536 KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        int cacheSize = maxMemory / 4;
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    public static BitmapCache getInstance() {
        return instance;
    }

    public Bitmap getBitmap(String url) {
        if (url == null) {
            return null;
        }
        return memoryCache.get(url);
    }

    public void putBitmap(String url, Bitmap bitmap) {
        // An existing entry for the URL is kept rather than replaced, and a null bitmap is
        // ignored.
        if (getBitmap(url) == null && bitmap != null) {
            memoryCache.put(url, bitmap);
        }
    }
}
