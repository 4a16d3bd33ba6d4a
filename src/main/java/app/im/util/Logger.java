/*
 * Routes log messages at five levels to Android's Log and to an optional custom writer. A single
 * static LogConfig controls both outputs. The enabled flag gates only the Log call, while a
 * writer, once set, receives every message regardless of enabled. getConfig exposes that same
 * instance, so changing it through the chained setters affects all later calls.
 */
package app.im.util;

import android.util.Log;

import androidx.annotation.NonNull;

public class Logger {

    /**
     * Receives each message already prefixed with its tag, or a formatted stack trace from
     * logException.
     */
    public interface LogWriter {

        void write(String msg);
    }

    /**
     * Setters return this so a caller can chain them, for example
     * getConfig().setEnabled(true).setWriter(w).
     */
    public static class LogConfig {

        public boolean enabled = false;

        public LogWriter writer = null;

        public LogConfig setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public LogConfig setWriter(LogWriter writer) {
            this.writer = writer;
            return this;
        }
    }

    private static LogConfig config = new LogConfig();

    public static void debug(String tag, String msg) {
        if (config.enabled) {
            Log.d(tag, msg);
        }

        if (config.writer != null) {
            config.writer.write(tag + ": " + msg);
        }
    }

    public static void error(String tag, String msg) {
        if (config.enabled) {
            Log.e(tag, msg);
        }

        if (config.writer != null) {
            config.writer.write(tag + ": " + msg);
        }
    }

    public static LogConfig getConfig() {
        return config;
    }

    public static void info(String tag, String msg) {
        if (config.enabled) {
            Log.i(tag, msg);
        }

        if (config.writer != null) {
            config.writer.write(tag + ": " + msg);
        }
    }

    /**
     * Always prints the trace to standard error, even when logging is disabled; the writer gets
     * the exception text followed by one line per stack frame, each starting with a tab and "at".
     */
    public static void logException(@NonNull Exception exception) {
        exception.printStackTrace();

        if (config.writer != null) {
            StackTraceElement[] elements = exception.getStackTrace();
            StringBuffer stringBuffer = new StringBuffer(exception.toString());
            stringBuffer.append("\n");
            for (int i = 0; i < elements.length; i++) {
                StackTraceElement ste = elements[i];
                stringBuffer.append("\tat ");
                stringBuffer.append(ste.toString());
                stringBuffer.append("\n");
            }
            config.writer.write(stringBuffer.toString());
        }
    }

    public static void verbose(String tag, String msg) {
        if (config.enabled) {
            Log.v(tag, msg);
        }

        if (config.writer != null) {
            config.writer.write(tag + ": " + msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (config.enabled) {
            Log.w(tag, msg);
        }

        if (config.writer != null) {
            config.writer.write(tag + ": " + msg);
        }
    }
}
