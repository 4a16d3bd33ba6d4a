/*
 * Turns millisecond timestamps into display strings and parses a day string back to milliseconds.
 * Each method builds its own SimpleDateFormat in the device's default time zone.
 * formatRelativeDate compares the timestamp with day and year boundaries taken from the current
 * moment. formatTimeAgo falls back to formatDateTime once the gap reaches three days or the
 * timestamp lies ahead of now.
 */
package app.analytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {

    public static String formatRelativeDate(Long timestamp) {
        Date date = null;
        try {
            date = new Date(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // inputCal still holds the current moment here; the three boundary calendars copy its
        // fields before it is switched to the timestamp further down.
        Calendar inputCal = Calendar.getInstance();
        Calendar todayCal = Calendar.getInstance();
        todayCal.set(Calendar.YEAR, inputCal.get(Calendar.YEAR));
        todayCal.set(Calendar.MONTH, inputCal.get(Calendar.MONTH));
        todayCal.set(Calendar.DAY_OF_MONTH, inputCal.get(Calendar.DAY_OF_MONTH));
        todayCal.set(Calendar.HOUR_OF_DAY, 0);
        todayCal.set(Calendar.MINUTE, 0);
        todayCal.set(Calendar.SECOND, 0);

        Calendar yesterdayCal = Calendar.getInstance();
        yesterdayCal.set(Calendar.YEAR, inputCal.get(Calendar.YEAR));
        yesterdayCal.set(Calendar.MONTH, inputCal.get(Calendar.MONTH));
        // Subtracting one day relies on lenient Calendar rolling: on the first of a month, day 0
        // becomes the last day of the previous month.
        yesterdayCal.set(Calendar.DAY_OF_MONTH, inputCal.get(Calendar.DAY_OF_MONTH) - 1);
        yesterdayCal.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayCal.set(Calendar.MINUTE, 0);
        yesterdayCal.set(Calendar.SECOND, 0);

        Calendar yearStartCal = Calendar.getInstance();
        yearStartCal.set(Calendar.YEAR, inputCal.get(Calendar.YEAR));
        yearStartCal.set(Calendar.MONTH, 0);
        // The boundary is January 1 at 00:00.
        yearStartCal.set(Calendar.DAY_OF_MONTH, 1);
        yearStartCal.set(Calendar.HOUR_OF_DAY, 0);
        yearStartCal.set(Calendar.MINUTE, 0);
        yearStartCal.set(Calendar.SECOND, 0);

        inputCal.setTime(date);

        DateFormat sdf;
        // This check runs first, so on January 1 a timestamp from December 31 gets the full
        // yyyy-MM-dd form rather than the yesterday label.
        if (inputCal.before(yearStartCal)) {
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(date);
        } else if (inputCal.after(todayCal)) {
            return "今天";
        } else if (inputCal.before(todayCal) && inputCal.after(yesterdayCal)) {
            return "昨天";
        } else {
            sdf = new SimpleDateFormat("MM-dd");
            return sdf.format(date);
        }
    }

    public static String formatDate(Long timestamp) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(timestamp));
    }

    public static String formatDateDot(Long timestamp) {
        DateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(new Date(timestamp));
    }

    public static String formatSlashDate(long timestamp) {
        if (timestamp == 0) {
            return "";
        }
        // Month and day are not zero-padded, and a zero timestamp returns an empty string instead
        // of the epoch date.
        DateFormat sdf = new SimpleDateFormat("yyyy/M/d");
        return sdf.format(new Date(timestamp));
    }

    public static String formatDateTime(Long timestamp) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timestamp));
    }

    public static String formatTimeAgo(Long timestamp) {
        Calendar calendar = Calendar.getInstance();
        Long currentTimestamp = calendar.getTimeInMillis();
        // A future timestamp gives a negative gap, and the divisions truncate toward zero, so no
        // range matches and the full date-time is returned.
        Long timeGap = currentTimestamp - timestamp;
        Long seconds = timeGap / 1000;
        if (seconds >= 0 && seconds < 60) {
            return "片刻之前";
        }
        if (seconds / 60 > 0 && seconds / 60 < 60) {
            return seconds / 60 + "分钟之前";
        }
        // A gap of 7200 seconds gives 7200 / 3600 = 2 hours; 90000 seconds gives 25, fails here,
        // and becomes 1 day below.
        if (seconds / 3600 > 0 && seconds / 3600 < 24) {
            return seconds / 3600 + "小时之前";
        }
        if (seconds / 86400 > 0 && seconds / 86400 < 3) {
            return seconds / 86400 + "天之前";
        }
        return formatDateTime(timestamp);
    }

    public static String formatTime(Long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(timestamp));
    }

    public static Long parseDate(String dateStr) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return sdf.parse(dateStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unparseable text reaches here and returns -1; a successful parse gives local midnight of
        // that day.
        return -1L;
    }
}
