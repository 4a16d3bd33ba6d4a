/*
 * Shows a short text message in its own window at the bottom of the screen, through one shared
 * instance. Each show call first removes any view still on screen, adds a fresh view only when the
 * given activity is current, and schedules a removal on the main thread after one or two seconds.
 */
package com.ralvonia.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvonia.doctor.R;
import com.ralvonia.manager.AppManager;

public class CustomToast
{
    /**
     * Set once under the class lock; volatile so other threads see the fully built instance
     * through the unlocked first check.
     */
    private static volatile CustomToast instance;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    public static final int LENGTH_SHORT = 1000;
    public static final int LENGTH_LONG = 2000;
    /**
     * Only LENGTH_SHORT or LENGTH_LONG is ever stored here, in milliseconds, and it becomes the
     * removal delay.
     */
    private int duration = LENGTH_SHORT;

    private View toastView;

    public static CustomToast getInstance()
    {
        if (instance == null)
        {
            synchronized (CustomToast.class)
            {
                // Checked again inside the lock so that two threads which both passed the first
                // check create only one instance.
                if (instance == null)
                {
                    instance = new CustomToast();
                }
            }
        }
        return instance;
    }

    public void show(final String message, final Context context, int type)
    {
        if (context == null)
        {
            return;
        }

        // Runs before the activity check, so a new call clears the previous message even when
        // nothing new is shown.
        removeToast();

        try
        {
            // A context that is not an Activity makes this cast throw, and the outer catch then
            // ends the call silently.
            if (!AppManager.getInstance().isCurrent((Activity) context))
            {
                return;
            }

            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            toastView = LayoutInflater.from(context).inflate(R.layout.layout_custom_toast, null);
            toastView.setBackgroundColor(Color.TRANSPARENT);
            layoutParams = new WindowManager.LayoutParams();
            TextView mbMessage = (TextView) toastView.findViewById(R.id.mbMessage);
            if (message != null && !message.equals(""))
            {
                mbMessage.setText(message.trim());
            }

            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.format = PixelFormat.TRANSPARENT;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            windowManager.addView(toastView, layoutParams);

            // Any type other than 1000 gives the long delay; for example, type 0 waits 2000 ms.
            if (type == LENGTH_SHORT)
            {
                duration = LENGTH_SHORT;
            }
            else
            {
                duration = LENGTH_LONG;
            }

            // Captured so the delayed task can tell whether the view it should remove is still the
            // one on screen.
            final View shownView = toastView;
            Handler handler = new Handler(Looper.getMainLooper());
            //指定任务执行时间
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // Skips removal if a later show or removal has already replaced this view.
                        if (toastView != shownView)
                        {
                            return;
                        }

                        removeToast();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }, duration);
        }
        catch (Exception ex)
        {
        }
    }

    private void removeToast()
    {
        try
        {
            if (windowManager != null)
            {
                if (toastView != null)
                {
                    windowManager.removeView(toastView);
                    toastView = null;
                }
                // After a successful removal toastView is null here, so both references are
                // cleared and a repeated call does nothing.
                if (toastView == null)
                {
                    windowManager = null;
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
