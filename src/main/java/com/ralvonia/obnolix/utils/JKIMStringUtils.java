/*
 * Small string helpers: a seconds-to-clock formatter guarded by a digits-only check, and a
 * null-to-empty conversion.
 */
package com.ralvonia.obnolix.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JKIMStringUtils {
    /**
     * 将秒换算成时分秒
     */
    public static String formatSecond(String second) {
        // Null, empty, signed or decimal input gives 00:00; a digit string too large for int
        // passes the check but makes parseInt throw NumberFormatException.
        if (!isNumber(second)) {
            return "00:00";
        }

        int secondInt = Integer.parseInt(second);
        if (secondInt < 60) {
            return "00:" + String.format("%02d", secondInt);
        }
        else if (secondInt >= 60 && secondInt < 60 * 60) {
            // Example: 75 gives 1 minute and 15 seconds, so 01:15.
            int min = secondInt / 60;
            int s = secondInt % 60;
            return String.format("%02d", min) + ":" + String.format("%02d", s);
        }
        else {
            // Example: 3725 is 1 hour, leaving 125, which is 2 minutes and 5 seconds, so 01:02:05.
            int hour = secondInt / 3600;
            int left = secondInt % 3600;
            int sec = left / 60;
            int s = left % 60;
            return String.format("%02d", hour) + ":" + String.format("%02d", sec) + ":" + String.format("%02d", s);
        }
    }

    public static boolean isNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }

        // Accepts only ASCII digits, at least one; the pattern is compiled again on every call.
        String reg = "[0-9]+";
        Pattern pattern = Pattern.compile(reg);

        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    public static String toStringNull(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }
}
