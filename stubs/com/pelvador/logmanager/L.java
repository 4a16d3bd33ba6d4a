// Stand-in for the live-streaming SDK (com.pelvador), whose source is not in the tree beyond framework.PelvadorSDK and VHAPI and
// business.common.LiveParam: a plain stand-in (streaming is a device, renderer and service job that cannot be had here) that
// lets the live screens run; rooms load their data from the service (the backend stand-in answers), players show nothing.
// The SDK's log, over android.util.Log, filtered by level.
package com.pelvador.logmanager;

import android.util.Log;

public class L {
    public enum LogLevel {
        NONE, ERROR, FULL
    }

    private static LogLevel level = LogLevel.ERROR;

    public static void setLogLevel(LogLevel logLevel) {
        level = logLevel;
    }

    public static void i(String tag, String msg) {
        if (level == LogLevel.FULL) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (level != LogLevel.NONE) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
