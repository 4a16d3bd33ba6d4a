/*
 * Formats a millisecond duration as a zero-padded clock string, as in 3,723,000 ms giving
 * "01:02:03"; leftover milliseconds are dropped.
 */
package com.ralvonia.live.utils;

public class LiveDateUtils {
    private LiveDateUtils() {
    }

    public static String converLongTimeToStr(long time) {
        // Hours are not capped at 24, so 90,000,000 ms gives "25:00:00".
        long hours = time / (1000 * 60 * 60);
        long minutes = (time - hours * (1000 * 60 * 60)) / (1000 * 60);
        long s = (time - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;


        String strHour = hours < 10 ? "0" + hours : "" + hours;
        String strMinute = minutes < 10 ? "0" + minutes : "" + minutes;
        String strSecond = s < 10 ? "0" + s : "" + s;

        if (hours > 0) {
            return strHour + ":" + strMinute + ":" + strSecond;
        } else {
            return "00:" + strMinute + ":" + strSecond;
        }
    }

}
