/*
 * Counts down a payment window and formats remaining time as Chinese text. The constructor builds
 * a CountDownTimer that ticks every second, and start and cancel drive it. Each tick and the
 * finish are forwarded to the listener given to setListener. Because the inner timer reads that
 * field on every callback, the listener can be set or replaced at any time. getRemainingText and
 * formatDuration are stateless helpers that turn a second count into display text.
 */
package app.mall.util;

import android.os.CountDownTimer;

public class PaymentCountDown {
    private TickListener listener;
    private final int tickInterval = 1000;
    private CountDownTimer countDownTimer;

    public interface TickListener {
        void onTick(long millisUntilFinished);
        void onFinish();
    }

    /**
     * Inner (non-static) class so its callbacks can read the enclosing listener field. While the
     * listener is null, ticks and the finish are dropped.
     */
    public class CountDownTickAdapter extends CountDownTimer {

        /**
         * @param millisInFuture The number of millis in the future from the call
         *                       to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                       is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountDownTickAdapter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (listener != null) {
                listener.onTick(millisUntilFinished);
            }
        }
    };

    public PaymentCountDown(long leftDuration) {
        // leftDuration is in seconds. The extra 500 ms keeps whole seconds derived from
        // millisUntilFinished starting at the full value: 60 becomes 60500 ms.
        countDownTimer = new CountDownTickAdapter(leftDuration * 1000 + 500, tickInterval);
        countDownTimer.cancel();
    }

    public void start() {
        countDownTimer.start();
    }

    public void cancel() {
        countDownTimer.cancel();
    }

    /**
     * Only the largest units are shown, with lower remainders truncated. Examples: 45 gives
     * 支付剩余45秒, 125 gives 支付剩余2分钟, 3725 gives 支付剩余1小时2分钟, and 0 or less gives an empty string.
     */
    public String getRemainingText(long seconds) {
        if (seconds <= 0) {
            return "";
        }

        if (seconds < 60) {
            return "支付剩余" + seconds + "秒";
        }

        if (seconds < 60 * 60) {
            return "支付剩余" + seconds / 60 + "分钟";
        }

        return "支付剩余" + seconds  / 3600 + "小时" + seconds % 3600 / 60 + "分钟";
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    /**
     * Pads each part to two digits, but hours and minutes appear only when nonzero. Seconds are
     * always appended for non-negative input, because minute >= 0 holds. Examples: 3725 gives
     * 01小时02分05秒, 65 gives 01分05秒, 3600 gives 01小时00秒.
     */
    public static String formatDuration(long duration) {
        long hour = duration / 3600;
        long minute = (duration % 3600) / 60;
        long second = duration % 60;

        String hours = String.valueOf(hour);
        String minutes = String.valueOf(minute);
        String seconds = String.valueOf(second);

        if (hour < 10) {
            if (hour == 0) {
                hours = "0" + "0";
            } else {
                hours = "0" + hours;
            }
        }

        if (minute < 10) {
            if (minute == 0) {
                minutes = "0" + "0";
            } else {
                minutes = "0" +  minutes;
            }
        }

        if (second < 10) {
            if (second == 0) {
                seconds = "0" + "0";
            } else {
                seconds = "0" +  seconds;
            }
        }

        StringBuffer sb = new StringBuffer();
        if (hour > 0) {
            sb.append(hours);
            sb.append("小时");
        }
        if (minute > 0) {
            sb.append(minutes);
            sb.append("分");
        }
        if (minute >= 0) {
            sb.append(seconds);
            sb.append("秒");
        }
        return sb.toString();
    }
}
