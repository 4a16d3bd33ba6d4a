/*
 * Drives a countdown on a TextView. create builds a CountDownTimer for the given number of
 * seconds, and start runs it and disables the view. Each tick shows the whole seconds left plus a
 * suffix. When time runs out, the view is enabled again, shows the finish text and calls the
 * optional listener. reset cancels the timer and puts back the idle text.
 */
package app.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 按钮倒计时
 */
public class ButtonCountdown {
    private final int tickIntervalMillis = 1000;
    private OnFinishListener listener;
    /**
     * 倒计时器
     */
    private CountDownTimer timer;
    /**
     * 要操作的TextView
     */
    private TextView textView;
    private String idleText;
    private String tickSuffix;
    private String finishText;

    /**
     * @param textView   要操作的TextView
     * @param total      倒计时秒数
     * @param idleText   倒计数前文本
     * @param tickSuffix 倒计数中文本后缀
     * @param finishText 倒计时结束文本
     */
    private ButtonCountdown(TextView textView, long total, String idleText, String tickSuffix, String finishText) {
        this.textView = textView;
        this.idleText = idleText;
        this.tickSuffix = tickSuffix;
        this.finishText = finishText;
        // Seconds become milliseconds and ticks come every tickIntervalMillis, so a total of 60
        // gives 60000 ms ticked once a second.
        timer = new ButtonTickTimer(total * 1000, tickIntervalMillis);
        timer.cancel();
    }

    public static ButtonCountdown create(TextView textView, long total, String idleText,
        String tickSuffix, String finishText) {
        return new ButtonCountdown(textView, total, idleText, tickSuffix, finishText);
    }

    public void start() {
        timer.start();
        // Disabling the view blocks repeat presses until onFinish or reset enables it again.
        textView.setEnabled(false);
    }

    /**
     * 倒计时结束时回调接口
     *
     * @param listener 回调接口
     */
    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public class ButtonTickTimer extends CountDownTimer {
        public ButtonTickTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            textView.setEnabled(true);
            textView.setText(finishText);
            // The listener is optional and may be set at any time before the countdown ends.
            if (listener != null) {
                listener.onFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59500 ms left shows 59 followed by the suffix.
            textView.setText(millisUntilFinished / 1000 + tickSuffix);
        }
    }

    /**
     * 重置
     */
    public void reset() {
        // A cancelled CountDownTimer does not call onFinish, so the listener is not notified after
        // reset.
        timer.cancel();
        textView.setEnabled(true);
        textView.setText(idleText);
    }
}
