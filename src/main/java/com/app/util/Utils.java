package com.app.util;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** Small helpers of the older screens. */
public class Utils {

    private static final Set<String> READ_URLS = new HashSet<>();

    public static boolean isNetworkAvailable(Context context) {
        return NetworkAvailability.isNetworkAvailable(context);
    }

    /** Marks an article page as read in this run. */
    public static void setReaded(String url) {
        if (url != null) {
            READ_URLS.add(url);
        }
    }
}
