/*
 * A static logging facade. Each level method writes to logcat only when logging is enabled, and
 * passes a "tag: msg" line to the listener whenever one is set. Both switches live in one shared
 * Config, which callers change through getConfig, so every later log call sees the new settings.
 */
package com.ralvonia.imlib.utils;

import android.util.Log;

/**
 * <p>
 * 日志辅助类
 */
public class JKIMLogger {

    /**
     * Starts with logcat output off and no listener, so nothing is emitted until the config is
     * changed.
     */
    private static Config config = new Config();

    public static void d(String tag, String msg) {
        if (config.logEnabled) {
            Log.d(tag, msg);
        }

        // The listener is not gated by logEnabled. With logging disabled, a set listener still
        // receives every message.
        if (config.logListener != null) {
            config.logListener.onLogCome(tag + ": " + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (config.logEnabled) {
            Log.e(tag, msg);
        }

        if (config.logListener != null) {
            config.logListener.onLogCome(tag + ": " + msg);
        }
    }

    /**
     * Returns the live shared object, not a copy. getConfig().setLogEnable(true).setLogListener(l)
     * changes behaviour for all later calls.
     */
    public static Config getConfig() {
        return config;
    }

    public static void i(String tag, String msg) {
        if (config.logEnabled) {
            Log.i(tag, msg);
        }

        if (config.logListener != null) {
            config.logListener.onLogCome(tag + ": " + msg);
        }
    }

    public static void v(String tag, String msg) {
        if (config.logEnabled) {
            Log.v(tag, msg);
        }

        if (config.logListener != null) {
            config.logListener.onLogCome(tag + ": " + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (config.logEnabled) {
            Log.w(tag, msg);
        }

        if (config.logListener != null) {
            config.logListener.onLogCome(tag + ": " + msg);
        }
    }

    /**
     * The setters return this so that calls can be chained.
     */
    public static class Config {
        boolean logEnabled = false;
        LogListener logListener = null;

        public Config setLogEnable(boolean enable) {
            logEnabled = enable;
            return this;
        }

        public Config setLogListener(LogListener listener) {
            logListener = listener;
            return this;
        }
    }

    /**
     * Receives the message already joined as "tag: msg".
     */
    public interface LogListener {
        void onLogCome(String txtLog);
    }

}
