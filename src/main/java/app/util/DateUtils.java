package app.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting with a pattern. The fixed-pattern helpers (formatDateTime(Long), formatSmart,
 * formatTimeAgo...) come from app.image.DateUtils. Times are epoch milliseconds; server fields
 * that carry them as text are parsed first, and text that is not a number is shown as it is.
 */
public class DateUtils extends app.image.DateUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";
    public static final String pattern = "yyyy-MM-dd HH:mm";
    public static final String dateFormat = "yyyy-MM-dd HH:mm";

    public static String format(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * Null or empty text gives "".
     */
    public static String format(String millis, String pattern) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        try {
            return format(Long.parseLong(millis.trim()), pattern);
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    public static String format(Date date) {
        return formatDate(date, DATE_PATTERN);
    }

    public static String formatDate(Date date) {
        return formatDate(date, DATE_PATTERN);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(String millis) {
        return format(millis, DATE_PATTERN);
    }

    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatDateTime(String millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatMillis(long millis) {
        return format(millis, DATE_PATTERN);
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    /**
     * Reads yyyy-MM-dd (one-digit month and day allowed); unparseable text gives the current time,
     * as parseDate(String, String) does.
     */
    public static Date parseDate(String text) {
        return parseDate(text, DATE_PATTERN);
    }
}
