package cn.ralvonia.api.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing. The default pattern is yyyy-MM-dd, which is also the key of the
 * day's log file. Times given as text are epoch milliseconds; other text is shown as it is.
 */
public class DateUtils {
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String YYYY_MM_DD2 = "yyyy.MM.dd";
    public static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";

    public static String formatDate(Date date) {
        return formatDate(date, YYYY_MM_DD);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(long time) {
        return formatDate(new Date(time), YYYY_MM_DD);
    }

    public static String formatDate(long time, String pattern) {
        return formatDate(new Date(time), pattern);
    }

    public static String formatDate(String time) {
        return formatDate(time, YYYY_MM_DD);
    }

    public static String formatDate(String time, String pattern) {
        if (time == null) {
            return "";
        }
        try {
            return formatDate(Long.parseLong(time.trim()), pattern);
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /** yyyy-MM-dd text to a date; null when it does not parse. */
    public static Date parseDate(String date) {
        return strToDate(date, YYYY_MM_DD);
    }

    public static Date strToDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** Day of the week of the calendar's date, 0 = Sunday .. 6 = Saturday. */
    public static int getCurrentDayOfWeek(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
