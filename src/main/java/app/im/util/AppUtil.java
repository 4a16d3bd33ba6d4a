/*
 * Static helpers that convert a map to a typed object through Gson, read the installed app's
 * version name, and compare strings with null and empty treated alike.
 */
package app.im.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import com.google.gson.JsonSyntaxException;

import java.util.Map;

public class AppUtil {

    /**
     * Serializes the map to JSON and parses it back as clazz, so keys must match the target's
     * field names; throws JsonSyntaxException when the JSON cannot be read as that type.
     */
    public static <T> T fromMap(Class<T> clazz, Map<String, Object> data) throws JsonSyntaxException {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(data), clazz);
    }

    public static String getAppVersion(Context context) {
        // Stays empty when the package manager or package info is unavailable or the lookup
        // throws.
        String version = "";

        try {
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                if (info != null) {
                    version = info.versionName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * True when both are null or empty in any mix, e.g. null and "", and otherwise only when the
     * contents are equal.
     */
    public static boolean equalsOrBothEmpty(String StrA, String StrB) {
        return (TextUtils.isEmpty(StrA) &&
               TextUtils.isEmpty(StrB))
            || TextUtils.equals(StrA, StrB);
    }
}
