package app.chat.helper;

import android.text.TextUtils;

import app.message.util.TimeFormatter;

/**
 * Text helpers of the chat cells: null-safe texts, truncation, and the duration of a voice call
 * message (whole seconds as text).
 */
public class StringUtils {

    public static String safeString(String text) {
        return text == null ? "" : text;
    }

    public static String nonNullText(String text) {
        return safeString(text);
    }

    /**
     * At most max characters of text, with suffix appended when something was cut.
     */
    public static String truncate(String text, int max, String suffix) {
        if (TextUtils.isEmpty(text) || text.length() <= max) {
            return safeString(text);
        }
        return text.substring(0, max) + suffix;
    }

    public static boolean isValidDuration(String seconds) {
        try {
            return !TextUtils.isEmpty(seconds) && Long.parseLong(seconds.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * "hh:mm:ss" of a valid duration (see isValidDuration).
     */
    public static String formatDuration(String seconds) {
        return TimeFormatter.formatDuration(Long.parseLong(seconds.trim()));
    }
}
