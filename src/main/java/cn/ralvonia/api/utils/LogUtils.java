/*
 * Logcat output goes through print, gated by the static debug flag that callers set with debug.
 * File output goes through logToFile, which hands the text to Logan with the type's int value.
 * Type and its three empty sub-interfaces only alias the enum constants, so LogTag.NETWORK_LOG and
 * LogType.NETWORK_LOG are the same object.
 */
package cn.ralvonia.api.utils;

import android.text.TextUtils;
import android.util.Log;

import com.dianping.logan.Logan;

/**
 * App log: the plain calls print to logcat while debug is on; the calls with a LogType also
 * write the line to the Logan log file of that type (uploaded on request), debug or not.
 */
public class LogUtils {
    private static final String TAG = "JK";
    /**
     * Starts false, so nothing reaches logcat until debug(true) is called.
     */
    private static boolean debug;

    /** Kind of a log line; its value is the Logan file type. */
    public enum LogType {
        /**
         * Each int is the type passed to Logan.w, so changing one changes the type recorded for
         * later lines of that kind.
         */
        NETWORK_LOG(1), IM_MESSAGE(2), CUSTOMER_ACTION(3), CODE_LOG(4), JKIM_LOG(5);

        public final int value;

        LogType(int value) {
            this.value = value;
        }
    }

    /** Other names callers use for LogType. */
    public interface Type {
        LogType NETWORK_LOG = LogType.NETWORK_LOG;
        LogType IM_MESSAGE = LogType.IM_MESSAGE;
        LogType CUSTOMER_ACTION = LogType.CUSTOMER_ACTION;
        LogType CODE_LOG = LogType.CODE_LOG;
        LogType JKIM_LOG = LogType.JKIM_LOG;
    }

    public interface LogTag extends Type {
    }

    public interface LogCategory extends Type {
    }

    public interface Category extends Type {
    }

    public static void debug(boolean isDebug) {
        debug = isDebug;
    }

    public static void v(Object... contents) {
        print(Log.VERBOSE, contents);
    }

    public static void d(Object... contents) {
        print(Log.DEBUG, contents);
    }

    public static void i(Object... contents) {
        print(Log.INFO, contents);
    }

    public static void w(Object... contents) {
        print(Log.WARN, contents);
    }

    public static void e(Object... contents) {
        print(Log.ERROR, contents);
    }

    /**
     * Only d, i and e have file-writing forms; v and w print to logcat only.
     */
    public static void d(LogType type, Object... contents) {
        print(Log.DEBUG, contents);
        logToFile(type, join(contents));
    }

    public static void i(LogType type, Object... contents) {
        print(Log.INFO, contents);
        logToFile(type, join(contents));
    }

    public static void e(LogType type, Object... contents) {
        print(Log.ERROR, contents);
        logToFile(type, join(contents));
    }

    /**
     * A null type or empty text writes nothing; this check does not depend on the debug flag.
     */
    public static void logToFile(LogType type, String log) {
        if (type != null && !TextUtils.isEmpty(log)) {
            Logan.w(log, type.value);
        }
    }

    private static void print(int priority, Object... contents) {
        if (debug) {
            Log.println(priority, TAG, join(contents));
        }
    }

    /**
     * Parts are joined with single spaces, and a Throwable expands to its full stack trace, so
     * e("load failed", ex) gives "load failed" followed by the trace text. A null varargs array
     * gives "null".
     */
    private static String join(Object... contents) {
        if (contents == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (Object content : contents) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(content instanceof Throwable ? Log.getStackTraceString((Throwable) content) : String.valueOf(content));
        }
        return builder.toString();
    }
}
