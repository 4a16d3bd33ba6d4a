/*
 * Formats epoch-millisecond values into display strings and parses strings back into dates, all in
 * the device's default time zone. The relative formatters build midnight markers for today,
 * yesterday and the first of the year from the current Calendar, then compare the input against
 * them to choose a word or a pattern. Each call creates its own SimpleDateFormat. Parse failures
 * never throw: they return the current time or -1.
 */
package app.image;

import cn.ralvonia.api.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * The same pattern also appears as a literal in formatDateTime and parseTimestamp, so a change
     * here does not reach them.
     */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String formatSmart(Long times) {
        // Null and 0 both mean "no time" and give an empty string.
        if (times == null || times == 0) {
            return "";
        }
        Date date = null;
        try {
            date = new Date(times);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Calendar now = Calendar.getInstance();
        // Midnight of the current day. The millisecond field keeps its current value because only
        // hours, minutes and seconds are reset.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.YEAR, now.get(Calendar.YEAR));
        today.set(Calendar.MONTH, now.get(Calendar.MONTH));
        today.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        Calendar yesterday = Calendar.getInstance();
        yesterday.set(Calendar.YEAR, now.get(Calendar.YEAR));
        yesterday.set(Calendar.MONTH, now.get(Calendar.MONTH));
        // On the first of a month this sets day 0, which the lenient Calendar rolls back to the
        // last day of the previous month.
        yesterday.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - 1);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 0);

        // The current fields were read above, so the "now" calendar can be reused to hold the
        // input time.
        now.setTime(date);

        // Any time after today's midnight, including a future one, shows as HH:mm. A time between
        // yesterday's and today's midnight shows as 昨天. Everything else shows as a full yyyy-MM-dd
        // date.
        if (now.after(today)) {  // today
            return new SimpleDateFormat("HH:mm").format(date);
        } else if (now.before(today) && now.after(yesterday)) {  // yesterday
            return "昨天";

        } else {
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        }
    }

    public static String formatRelativeDay(Long times) {
        Date date = null;
        try {
            date = new Date(times);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Calendar now = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        today.set(Calendar.YEAR, now.get(Calendar.YEAR));
        today.set(Calendar.MONTH, now.get(Calendar.MONTH));
        today.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        Calendar yesterday = Calendar.getInstance();
        yesterday.set(Calendar.YEAR, now.get(Calendar.YEAR));
        yesterday.set(Calendar.MONTH, now.get(Calendar.MONTH));
        yesterday.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - 1);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 0);

        Calendar otherCheck = Calendar.getInstance();
        otherCheck.set(Calendar.YEAR, now.get(Calendar.YEAR));
        otherCheck.set(Calendar.MONTH, 0);
        // Midnight on 1 January of the current year. Anything before it uses the full yyyy-MM-dd
        // format.
        otherCheck.set(Calendar.DAY_OF_MONTH, 1);
        otherCheck.set(Calendar.HOUR_OF_DAY, 0);
        otherCheck.set(Calendar.MINUTE, 0);
        otherCheck.set(Calendar.SECOND, 0);

        now.setTime(date);

        // The earlier-year check comes first. On the first day of the year, a time from the day
        // before is already caught here and shows as a full date, never as 昨天.
        if (now.before(otherCheck)) {  // earlier years
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } else if (now.after(today)) {  // today
            return "今天";
        } else if (now.before(today) && now.after(yesterday)) {  // yesterday
            return "昨天";
        } else {
            // Reached for days earlier in the current year before yesterday, so the year is
            // omitted.
            return new SimpleDateFormat("MM-dd").format(date);
        }
    }

    public static String formatDate(Long times) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(times));
    }

    public static String formatDateDots(Long times) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(times));
    }

    public static String formatSlashDate(long inTime) {
        // Zero gives an empty string.
        if (inTime == 0) {
            return "";
        }
        // The single M and d are not zero-padded, so month 3 day 5 prints as "/3/5" rather than
        // "/03/05".
        return new SimpleDateFormat("yyyy/M/d").format(new Date(inTime));
    }

    public static String formatDateTime(Long times) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(times));
    }

    public static String formatDateMinute(Long times) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(times));
    }

    public static String formatTimeAgo(Long times) {
        // This value is in seconds despite its name: elapsed milliseconds divided by 1000.
        Long mills = (Calendar.getInstance().getTimeInMillis() - times) / 1000;
        // Each band is checked in order. For example, 150 seconds gives 150 / 60 = 2, so "2分钟之前".
        // Three days gives 259200 / 86400 = 3, which is not below 3, so the full date-time is
        // used.
        if (mills >= 0 && mills < 60)
            return "片刻之前";
        if ((mills / 60) > 0 && (mills / 60) < 60)
            return (mills / 60) + "分钟之前";
        if ((mills / 3600) > 0 && (mills / 3600) < 24)
            return (mills / 3600) + "小时之前";
        if ((mills / 86400) > 0 && (mills / 86400) < 3)
            return (mills / 86400) + "天之前";

        // Reached for ages of three days or more, and for future times, whose negative value fails
        // every band above.
        return formatDateTime(times);
    }

    public static String formatTime(Long times) {
        return new SimpleDateFormat("HH:mm").format(new Date(times));
    }

    public static Date parseDate(String dateStr, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date;
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            LogUtils.e("DateUtils cannot parse date from " + dateStr);
            // A failed parse is logged and returns the current time, so a caller cannot tell a bad
            // string from "now".
            date = new Date();
        }
        return date;
    }

    public static Long parseTimestamp(String mDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(mDate);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, including a malformed or null string, yields -1.
        return -1L;
    }

}
