/*
 * Logging helpers under the tag "Loader". Their parameters are ignored, and defaultName always
 * returns the constant "JKLoader".
 */
package g.w.imageloader;

import android.content.Context;
import android.util.Log;

public final class LoaderLogs {

    public static void logPause(Loader loader, Context context) {
        Log.i(Loader.class.getSimpleName(), "暂停加载");
    }

    public static void logClearCache(Loader loader) {
        Log.i(Loader.class.getSimpleName(), "清空缓存");
    }

    public static String defaultName(Loader loader) {
        return "JKLoader";
    }
}
