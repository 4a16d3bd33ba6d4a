package com.app.util;

/**
 * Time elapsed since a moment, as StringUtils shows it.
 */
public class WeekUtil {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Seconds since time (milliseconds) as "s", or "s:m", "s:m:h", "s:m:h:d" once a larger unit
     * is reached (seconds first, days last).
     */
    public static String calculateTimeFroNow(long time) {
        long seconds = Math.max(0, (System.currentTimeMillis() - time) / 1000);
        if (seconds < MINUTE) {
            return String.valueOf(seconds);
        }
        StringBuilder sb = new StringBuilder().append(seconds % MINUTE).append(':').append(seconds % HOUR / MINUTE);
        if (seconds >= HOUR) {
            sb.append(':').append(seconds % DAY / HOUR);
        }
        if (seconds >= DAY) {
            sb.append(':').append(seconds / DAY);
        }
        return sb.toString();
    }

    /**
     * The largest unit only: "刚刚", "n分钟前", "n小时前" or "n天前".
     */
    public static String calculateTimeFroNowSimple(long time) {
        long seconds = Math.max(0, (System.currentTimeMillis() - time) / 1000);
        if (seconds >= DAY) {
            return seconds / DAY + "天前";
        } else if (seconds >= HOUR) {
            return seconds / HOUR + "小时前";
        } else if (seconds >= MINUTE) {
            return seconds / MINUTE + "分钟前";
        }
        return "刚刚";
    }
}
