/*
 * Every public method ends in the private three-argument show. That method drops the call when the
 * context is null or the text is empty, swaps in the application context, and then runs a
 * cancel-and-replace step. The step runs at once on the main thread, or is posted through a
 * Handler bound to the main looper from any other thread. The static field current is the only
 * shared state, and it is read and written only inside that step.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 吐司工具. Every variant shows one system Toast on the main thread; an empty text or a null
 * context shows nothing. Only one toast is kept: a new one replaces the one still showing.
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so a posted runnable runs on the UI thread whichever thread called
     * show.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The last toast made; it is touched only on the main thread, so calls from other threads do
     * not race on it.
     */
    private static Toast current;

    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * The resource text is looked up on the calling thread; a null context returns before
     * getString could throw.
     */
    public static void show(Context context, int resId) {
        if (context != null) show(context, context.getString(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTextRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showShortRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showMessageRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showSuccess(Context context, CharSequence text) {
        show(context, text);
    }

    /**
     * A duration of 2000 ms or more gives a long toast, anything shorter a short one.
     */
    public static void showToastWithDuration(Context context, CharSequence text, int durationMs) {
        // For example, 1999 gives LENGTH_SHORT while 2000 or 3500 both give LENGTH_LONG; the exact
        // millisecond count is not kept.
        show(context, text, durationMs >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    private static void show(Context context, CharSequence text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context keeps the toast from holding on to the given context; when
        // getApplicationContext returns null, the given context is used.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable r = () -> {
            // Cancelling the previous toast first means rapid calls show only the newest text
            // instead of queuing toasts one after another.
            if (current != null) {
                current.cancel();
            }
            current = Toast.makeText(appContext, text, duration);
            current.show();
        };
        // On the main thread the toast is shown before show returns; from any other thread it
        // appears later, once the posted runnable runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
