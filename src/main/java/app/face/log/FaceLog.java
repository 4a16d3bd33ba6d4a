/*
 * Sends output to android.util.Log only when the shared enabled flag is set. The flag starts
 * false, so nothing is logged until setEnabled(true), which FaceDetector.setDebug calls. The
 * untagged methods use the TAG constant, while each WithTag variant takes a tag from the caller.
 * debug and logDebug behave the same, and so do their tagged forms.
 */
package app.face.log;

import android.util.Log;

public class FaceLog {
    public static final String TAG = "PaFaceDetector";
    /**
     * Read by every logging method; it is not volatile, so a change made on one thread is not
     * guaranteed to be seen on another.
     */
    private static boolean enabled = false;

    public static void logInfo(String msg) {
        if (enabled)
        {
            Log.i(TAG, msg);
        }
    }

    public static void logError(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }

    public static void logDebug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void logVerbose(String msg) {
        if (enabled) {
            Log.v(TAG, msg);
        }
    }

    public static void logInfoWithTag(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void logErrorWithTag(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void logDebugWithTag(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void debugWithTag(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void logVerboseWithTag(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
