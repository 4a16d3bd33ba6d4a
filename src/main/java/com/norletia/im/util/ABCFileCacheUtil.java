/*
 * Resolves app-specific cache directories for media, preferring external storage and falling back
 * to internal storage, and creates them on demand. The media helpers build per-id file paths
 * inside those directories.
 */
package com.norletia.im.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class ABCFileCacheUtil {

    public final static String AUDIO_CACHE = "norletia/media/audio";
    public final static String IMAGE_CACHE = "norletia/media/img";

    /**
     * The internal fallback is used only when the external lookup gives null, which happens when
     * external storage is not mounted. The mkdirs result is not checked, so the path is returned
     * either way.
     */
    public static File getCacheDirectory(Context mContext, String subDir) {
        File appCacheDir = getExternalCacheDirectory(mContext, subDir);
        if (appCacheDir == null) {
            appCacheDir = getInternalCacheDirectory(mContext, subDir);
        }
        if (appCacheDir != null && !appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }

    public static File getExternalCacheDirectory(Context context, String subDir) {
        File appCacheDir = null;
        // With storage unmounted, this method returns null and creates nothing.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (TextUtils.isEmpty(subDir)) {
                appCacheDir = context.getExternalCacheDir();
            } else {
                // A non-empty subDir such as AUDIO_CACHE becomes nested folders under the app's
                // external files directory, not under its cache directory.
                appCacheDir = context.getExternalFilesDir(subDir);
            }
            // If the platform gives no directory, the path is built by hand as
            // Android/data/<package>/cache/<subDir> under the external storage root.
            if (appCacheDir == null) {
                appCacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache/" + subDir);
            }
            if (appCacheDir != null && !appCacheDir.exists()) {
                appCacheDir.mkdirs();
            }
        }
        return appCacheDir;
    }

    /**
     * Unlike the external variant, this never creates the directory; getCacheDirectory does that
     * afterwards.
     */
    public static File getInternalCacheDirectory(Context context, String subDir) {
        File appCacheDir;
        if (TextUtils.isEmpty(subDir)) {
            appCacheDir = context.getCacheDir();
        } else {
            appCacheDir = new File(context.getFilesDir(), subDir);
        }
        return appCacheDir;
    }

    /**
     * Prefers external storage, falling back to internal. Id "42" gives ".../norletia/media/img/42.rxa", while audio files
     * get no extension.
     */
    public static File getCacheImageFile(Context mContext, String id) {
        return new File(getCacheDirectory(mContext, IMAGE_CACHE).getAbsolutePath() + "/" + id + ".rxa");
    }

    /**
     * Id "7" gives ".../norletia/media/audio/7".
     */
    public static File getCacheAudioFile(Context mContext, String id) {
        return new File(getCacheDirectory(mContext, AUDIO_CACHE).getAbsolutePath() + "/" + id);
    }

}
