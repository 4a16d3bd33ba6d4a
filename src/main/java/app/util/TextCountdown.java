/*
 * Counts down on a TextView once a second using a main-looper Handler. Each MSG_TICK message shows
 * countdownText plus the remaining count and queues the next tick. Once the count reaches zero, it
 * shows finishText, resets the count and calls the overridable onCountdownFinished. stopWithText
 * and finish cancel the pending tick.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

public class TextCountdown {
    private static final int MSG_TICK = 0;
    private TextView textView;
    private String initialText;
    private String countdownText;
    private String finishText;
    private int totalCount = 5;
    private int remainingCount = 5;

    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_TICK) {
                // Trace of start(2): ticks show 2 and then 1. The third message finds 0, shows
                // finishText and resets, and the decrement below leaves remainingCount at
                // totalCount minus 1.
                if (remainingCount > 0) {
                    // Only this branch queues a next tick, so the chain stops by itself after the
                    // finish branch.
                    handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                    textView.setText(countdownText + remainingCount);
                } else {
                    textView.setText(finishText);
                    remainingCount = totalCount;
                    onCountdownFinished();
                }
                remainingCount--;
                return true;
            }
            // Other message ids are left unhandled.
            return false;
        }
    });

    public TextCountdown(TextView startTextView, int totalCount, String initialText, String countdownText,
                         String finishText) {
        this.textView = startTextView;
        this.totalCount = totalCount;
        this.remainingCount = totalCount;
        this.initialText = initialText;
        this.countdownText = countdownText;
        this.finishText = finishText;
        // Before start, the view shows the initial text followed by the total count.
        startTextView.setText(initialText + totalCount);
    }

    public void restart() {
        // Resumes from the current remainingCount, for example after stopWithText halted the count
        // partway.
        start(remainingCount);
    }

    public void start(int count) {
        this.remainingCount = count;

        if (handler != null) {
            handler.sendEmptyMessage(MSG_TICK);
        }
    }

    public void finish() {
        stopWithText(finishText);
    }

    public void stopWithText(String endText) {
        textView.setText(endText);
        if (handler != null) {
            // Each tick schedules the next, so removing the pending message halts the chain.
            handler.removeMessages(MSG_TICK);
        }
    }

    /**
     * Empty hook, called on the main thread when the count passes zero. Subclasses override it to
     * react.
     */
    public void onCountdownFinished() {
    }
}
