package com.ralvonia.search.utils;

import android.content.Context;

import androidx.annotation.StringRes;

import app.search.track.SearchTracker;

/**
 * Search analytics under this module's name (see SearchTracker).
 */
public class StSensorsDataUtils {

    public static void sensorsDataSearchGyscInt(Context context, @StringRes int keyId, int value) {
        SearchTracker.trackSearchCount(context, keyId, value);
    }
}
