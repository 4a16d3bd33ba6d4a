/*
 * Counts down a whole number of seconds with one-second ticks using an Android CountDownTimer and
 * forwards each tick and the finish to an optional FinishListener. The timer is built in the
 * constructor and runs only after start(). Because each callback reads the listener when it fires,
 * the listener can be set or replaced at any time. Two formatters turn a second count into Chinese
 * remaining-payment or duration text.
 */
package com.jk.mall.utils;

import android.os.CountDownTimer;

/**
 * description: 倒计时
 */
public class MallCountDownTimer {
    private CountDownTimer timer;
    private FinishListener finishListener;
    private final int tickInterval = 1000;

    public MallCountDownTimer(long second) {
        // Adds half a tick to the duration, e.g. 5 seconds becomes a 5500 ms countdown with 1000
        // ms ticks.
        timer = new MyCountDownTimer(second*tickInterval + tickInterval/2, tickInterval);
        timer.cancel();
    }

    public void start() {
        timer.start();
    }

    public void cancel(){
        timer.cancel();
    }

    /**
     * Returns an empty string for zero or negative input, whole seconds under a minute, and whole
     * minutes under an hour.
     */
    public String formatPayTimeLeft(long second) {
        if (second <= 0) return "";
        if (second < 60) {
            return "支付剩余" + second + "秒";
        }
        if (second < 60 * 60) {
            return "支付剩余" + (second / 60) + "分钟";
        }
        // e.g. 3725 seconds gives 1 hour and 2 minutes; leftover seconds are dropped.
        return "支付剩余" + (second / 60 / 60) + "小时" + (second % 3600 / 60) + "分钟";
    }

    /**
     * Pads each part to two digits and skips hours or minutes when they are zero. Seconds are
     * appended whenever min is non-negative, which covers any non-negative input; e.g. 3725 gives
     * 01小时02分05秒, 3605 gives 01小时05秒 and 45 gives 45秒.
     */
    public static String formatDuration(long second) {
        long hour = second / 3600; //小时
        String hourStr = hour < 10 ? hour == 0 ? "0" + "0" : "0" + String.valueOf(hour) : String.valueOf(hour);
        long min = second % 3600 / 60; //分
        String minStr = min < 10 ? min == 0 ? "0" + "0" : "0" + String.valueOf(min) : String.valueOf(min);
        long seconds = second % 60;     //秒
        String secondStr = seconds < 10 ? seconds == 0 ? "0" + "0" : "0" + String.valueOf(seconds) : String.valueOf(seconds);

        StringBuffer timeStr = new StringBuffer();
        if (hour > 0) {
            timeStr.append(hourStr);
            timeStr.append("小时");
        }

        if (min > 0) {
            timeStr.append(minStr);
            timeStr.append("分");
        }
        if (min >= 0) {
            timeStr.append(secondStr);
            timeStr.append("秒");
        }
        return timeStr.toString();
    }

    /**
     * A non-static inner class, so its callbacks read the outer finishListener at the moment they
     * fire.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (finishListener!= null) {
                finishListener.onFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (finishListener!= null) {
                finishListener.onTick(millisUntilFinished);
            }
        }
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface FinishListener{
        void onTick(long time);
        void onFinish();
    }
}
