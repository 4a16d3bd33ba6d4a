package com.app.util;

import android.util.Log;

/** Debug log of the legacy screens, tagged with the logging class's simple name. */
public class AppLogger {

    public static void log(Class<?> cls, String message) {
        Log.d(cls.getSimpleName(), String.valueOf(message));
    }

    public static void d(Class<?> cls, String message) {
        log(cls, message);
    }

    public static void debug(Class<?> cls, String message) {
        log(cls, message);
    }

    public static void logDebug(Class<?> cls, String message) {
        log(cls, message);
    }

    public static void info(Class<?> cls, String message) {
        Log.i(cls.getSimpleName(), String.valueOf(message));
    }
}
