/*
 * Formats epoch milliseconds into fixed date patterns; every method funnels into format, which
 * uses the device's default time zone, so the same instant can print a different day elsewhere.
 */
package com.ralvonia.medicalinterrogation.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of list rows (coupon validity, submit and recommend times) from epoch milliseconds.
 */
public class TimeUtil {

    /** 2024-06-01 */
    public static String getDateTimeFromDay(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /** 2024.06.01 */
    public static String getDateTimeFromDayWithDot(long millis) {
        return format(millis, "yyyy.MM.dd");
    }

    /** 2024/06/01; an empty or non-numeric value gives "". */
    public static String getDateTimeFromDayWithSlash(String millis) {
        try {
            // Spaces around the digits are trimmed; text such as "12a", or a number beyond the
            // long range, throws NumberFormatException and ends in the catch.
            return TextUtils.isEmpty(millis) ? "" : format(Long.parseLong(millis.trim()), "yyyy/MM/dd");
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** 2024/06/01 */
    public static String getDateTimeFromDayWithSlash(long millis) {
        return format(millis, "yyyy/MM/dd");
    }

    /** 2024-06-01 12:30 */
    public static String getDateTimeFromMillisecond(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    private static String format(long millis, String pattern) {
        // A new formatter is made per call because SimpleDateFormat holds mutable state and must
        // not be shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
