/*
 * Shows a custom toast by adding an inflated layout straight to the window manager of the given
 * activity, then removes it after a delay posted on the main looper. One lazily created instance
 * holds the current window manager and view, so each show first removes the previous toast.
 * Removal goes through the static dismiss, which the delayed task also uses after checking that
 * the view is still the one it added.
 */
package app.ui.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvonia.doctor.R;

import app.activity2.ActivityStack;

/**
 * 吐司工具
 */
public class ToastManager {

    public static final int SHORT_DURATION = 1000;
    public static final int LONG_DURATION = 2000;

    /**
     * Volatile so the double-checked locking in getInstance lets other threads see only a fully
     * built instance.
     */
    private static volatile ToastManager instance;
    private WindowManager windowManager;
    private View toastView;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Overwritten on each shown toast with 1000 or 2000 ms.
     */
    private int duration = 1000;

    /**
     * Does nothing when the manager holds no view.
     */
    public static void dismiss(ToastManager toast) {
        toast.removeToastView();
    }

    public static ToastManager getInstance() {
        if (instance == null) {
            synchronized (ToastManager.class) {
                if (instance == null) {
                    instance = new ToastManager();
                }
            }
        }
        return instance;
    }

    /**
     * windowManager is cleared only once the view is gone; if removeView throws, both fields stay
     * set and the trace is printed.
     */
    private void removeToastView() {
        try {
            if (windowManager != null && toastView != null) {
                windowManager.removeView(toastView);
                toastView = null;
            }
            if (toastView == null) {
                windowManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * context must be an Activity: any other context fails the cast below, and the outer catch
     * swallows it, so nothing shows.
     */
    public void show(String message, final Context context, int durationType) {
        if (context == null) {
            return;
        }
        // Runs before the top-activity check, so a previous toast is removed even when the new one
        // is not shown.
        removeToastView();
        try {
            if (!ActivityStack.getInstance().isTop((Activity) context)) {
                return;
            }
            windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            toastView = LayoutInflater.from(context).inflate(
                    R.layout.layout_custom_toast, null);
            // Clears the inflated view's background to fully transparent.
            toastView.setBackgroundColor(0);
            layoutParams = new WindowManager.LayoutParams();

            TextView messageTextView = toastView.findViewById(R.id.mbMessage);
            // A null or empty message keeps the layout's own text; other text is trimmed, so "  "
            // becomes empty.
            if (message != null && !message.equals(""))
                messageTextView.setText(message.trim());

            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.format = PixelFormat.TRANSPARENT;
            // The toast window does not take input focus, so the activity below keeps its key
            // input.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            windowManager.addView(toastView, layoutParams);
            // Any value other than SHORT_DURATION picks 2000 ms; passing 0, for example, gives the
            // long duration.
            if (durationType == SHORT_DURATION) {
                duration = SHORT_DURATION;
            } else {
                duration = LONG_DURATION;
            }
            // Captures this toast's view so the delayed task can tell whether it was replaced in
            // the meantime.
            final View shownView = toastView;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If a later show or dismiss has already replaced or removed this view,
                        // there is nothing left to remove.
                        if (toastView != shownView) {
                            return;
                        }
                        dismiss(ToastManager.this);
                    } catch (Exception ignored) {
                    }
                }
            }, duration);
        } catch (Exception ignored) {
        }
    }

}
