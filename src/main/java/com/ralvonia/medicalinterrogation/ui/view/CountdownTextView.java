package com.ralvonia.medicalinterrogation.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that counts seconds down: init(format, seconds, style) sets a format with one %s slot,
 * start(delayMs) begins ticking once a second and shows String.format(format, remaining time).
 * Style 1 writes the time as HH:mm:ss, 101 (or any other value) in Chinese units (x小时x分x秒).
 * At zero the listener's onFinish runs; detach() stops the count.
 */
public class CountdownTextView extends AppCompatTextView {

    public interface OnCountDownListener {
        void onTick();

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String format = "%s";
    private long remainSeconds;
    private int style;
    private OnCountDownListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remainSeconds <= 0) {
                showRemain();
                if (listener != null) listener.onFinish();
                return;
            }
            showRemain();
            if (listener != null) listener.onTick();
            remainSeconds--;
            handler.postDelayed(this, 1000);
        }
    };

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(String format, long seconds, int style) {
        this.format = format == null ? "%s" : format;
        this.remainSeconds = Math.max(0, seconds);
        this.style = style;
    }

    public void start(long delayMillis) {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, Math.max(0, delayMillis));
    }

    public void detach() {
        handler.removeCallbacks(tick);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    private void showRemain() {
        String time = style == 1 ? second2Clock(remainSeconds) : second2TimeSecondCN(remainSeconds);
        setText(String.format(format, time));
    }

    /** 3725 -> "1小时2分5秒"; leading zero units are left out, "0秒" for zero. */
    public String second2TimeSecondCN(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("小时");
        if (h > 0 || m > 0) sb.append(m).append("分");
        sb.append(s).append("秒");
        return sb.toString();
    }

    private static String second2Clock(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        detach();
        super.onDetachedFromWindow();
    }
}
