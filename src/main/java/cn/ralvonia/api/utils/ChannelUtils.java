/*
 * Reads the app's own manifest meta-data and returns the CHANNEL_CODE entry as text.
 */
package cn.ralvonia.api.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel: the manifest meta-data CHANNEL_CODE, "" when absent.
 */
public class ChannelUtils {

    public static String getChannelCode(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get("CHANNEL_CODE");
            // String.valueOf also covers numeric meta-data: a manifest value of 1001 is stored as
            // an Integer and still comes back as "1001".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
