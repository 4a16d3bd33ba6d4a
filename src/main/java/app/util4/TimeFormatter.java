/*
 * Formats a millisecond duration as a zero-padded HH:MM:SS string, dropping leftover milliseconds.
 */
package app.util4;

public class TimeFormatter {
    private TimeFormatter() {

    }

    /**
     * Example: 3725000 ms gives hour 1, leaving 125000 for minute 2, leaving 5000 for second 5, so
     * the result is "01:02:05". Hours above 99 print all their digits.
     */
    public static String formatDuration(long time) {
        long hour = time / 3600000;
        time = time - hour * 3600000;
        long minute = time / 60000;
        time = time - minute * 60000;
        long second = time / 1000;
        String result;

        String hourStr = hour < 10 ? "0" + hour : "" + hour;
        String minuteStr = minute < 10 ? "0" + minute : "" + minute;
        String secondStr = second < 10 ? "0" + second : "" + second;

        if (hour > 0) {
            result = hourStr + ":" + minuteStr + ":" + secondStr;
        } else {
            result = "00:" + minuteStr + ":" + secondStr;
        }

        return result;
    }
}
