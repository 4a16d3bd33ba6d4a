/*
 * Keeps one shared loading dialog in a static field, with a static Timer beside it. Each show
 * method returns early if the current dialog is showing; otherwise it creates a new dialog, stores
 * it and shows it, and hideDialog or release dismiss it and clear the field. When the timeout
 * fires, it does not dismiss the dialog; it only makes a still-visible dialog cancelable. Dialogs
 * shown from an AppCompatActivity through showLoading are released when that activity is
 * destroyed.
 */
package com.ralvonia.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvonia.ui.R;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Timer;
import java.util.TimerTask;

public class ShowProgressDialog extends Dialog implements LifecycleObserver {
    private static ShowProgressDialog dialog;
    private static final int TIMEOUT_MS = 2000;
    private static Timer timer;

    public static ShowProgressDialog getDialog() {
        return dialog;
    }

    public static Timer setTimer(Timer timer) {
        ShowProgressDialog.timer = timer;
        return timer;
    }

    public ShowProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    private static void startDefaultTimer() {
        startTimer(TIMEOUT_MS);
    }

    /**
     * Cancels any pending timer first, so only the latest timeout takes effect; the task runs on
     * the Timer's own background thread.
     */
    private static void startTimer(int timeoutMs) {
        if (timer != null) timer.cancel();
        timer = new Timer();
        timer.schedule(new DismissTask(), timeoutMs);
    }

    private static ShowProgressDialog createDialog(Context context) {
        dialog = new ShowProgressDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.ui_progress_dialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return dialog;
    }

    public static boolean isLoadingShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    public static void release() {
        if (isLoadingShowing()) {
            hideDialog();
        }
        dialog = null;
    }

    // 隐藏保险起见，dialog和timer都需要做一次非空判断
    public static void hideDialog() {
        if (dialog != null) {
            // Cancels the pending timeout so that it cannot act on a dialog shown later.
            if (timer != null) timer.cancel();

            dialog.setCancelable(true);
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void showLoading(Context context, String text, String title) {
        // 若dialog正在显示，就直接返回
        if (isLoadingShowing()) return;

        dialog = createDialog(context);
        dialog.show();

        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity)context;
            // Only this variant registers for the activity's lifecycle; dialogs from the other
            // show methods need an explicit hideDialog or release.
            activity.getLifecycle().addObserver(dialog);
        }
    }

    public static void showLoadingTouchable(Context context, String text, String title, boolean isCanceledOnTouchOutside) {
        if (isLoadingShowing()) return;

        dialog = createDialog(context);
        // 设置可以点击dialog外部，dialog消失
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        dialog.show();
    }

    public static void showLoadingWithTimeout(Context context, String text, String title, boolean canStop, int millisecond) {
        // canStop controls both back-press and outside-tap cancelling. If a dialog is already
        // showing, the options call returns early, but the timer below still restarts on that
        // dialog.
        showLoadingOptions(context, text, title, canStop, canStop);

        // 设置超时后可取消的定时器
        if (!canStop) {
            startTimer(millisecond);
        }
    }

    public static void showLoadingOptions(Context context, String text, String title, boolean isCancelalbe, boolean isCanceledOnTouchOutside) {
        if (isLoadingShowing()) return;

        dialog = createDialog(context);
        dialog.setCancelable(isCancelalbe);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        dialog.show();
    }

    public static void showLoadingDefault(Context context, String text, String title) {
        // Example: shows a dialog that cannot be cancelled for 3000 ms; after that, the back
        // button or an outside tap closes it.
        showLoadingWithTimeout(context, text, title, false, 3000);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        // Hides the dialog if it is still the current one and drops the static reference.
        owner.getLifecycle().removeObserver(this);
        // Example: activity A shows D1 and hides it, then activity B shows D2; when A is
        // destroyed, dialog is D2, so D2 stays open.
        if (dialog == this) release();
    }

    public static class DismissTask extends TimerTask {
        private DismissTask() {}

        @Override
        public void run() {
            ShowProgressDialog current = ShowProgressDialog.getDialog();
            if (current != null) {
                // 加载框正在显示时，设置为可取消且可点击外部取消
                // 这保证用户点击外部后，加载框就会消失
                if (current.isShowing()) {
                    current.setCancelable(true);
                    current.setCanceledOnTouchOutside(true);
                }
            }
            // Clears the static timer after the task has run, so hideDialog finds nothing to
            // cancel.
            ShowProgressDialog.setTimer(null);
        }
    }
}
