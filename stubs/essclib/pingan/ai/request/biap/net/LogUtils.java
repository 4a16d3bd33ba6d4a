// Stand-in for the Pingan ESSC SDK (essclib), which cannot be had here: its log helper, forwarding to android.util.Log.
package essclib.pingan.ai.request.biap.net;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "ESSC";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
