/*
 * Formats dates for display. A shared "yyyy-MM-dd" formatter turns a date into a day string, and
 * parses that string back to get the millisecond start of that day. getTimeData picks a short or
 * full label by comparing a timestamp's calendar fields with the current time.
 */
package com.ralvonia.imlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>
 * 时间工具类
 */
public class JKIMDateUtil {

    /**
     * Shared by getDayStr and getDayTime and uses the default time zone, so day boundaries follow
     * the device's local midnight.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static String getDayStr(Date date) {
        return dateFormat.format(date);
    }

    /**
     * Formatting to a day string and then parsing it back drops the time of day, so the result is
     * local midnight of that date. It returns 0 only if the parse fails.
     */
    public static long getDayTime(Date date) {
        String s = getDayStr(date);
        try {
            Date dayBegin = dateFormat.parse(s);
            return dayBegin.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static String getNowDayStr() {
        return getDayStr(new Date());
    }

    public static long getNowDayTime() {
        return getDayTime(new Date());
    }

    public static String getTimeData(long time) {
        Calendar msgCddate = Calendar.getInstance();
        msgCddate.setTimeInMillis(time);

        Calendar nowCddate = Calendar.getInstance();
        nowCddate.setTime(new Date(System.currentTimeMillis()));

        // Day distance is computed only inside the same year. A message on the last day of a year
        // viewed on the first day of the next year skips the "yesterday" case and goes to the
        // full-date branch.
        if (nowCddate.get(Calendar.YEAR) == msgCddate.get(Calendar.YEAR)) {
            //处理同一年内的
            int dayDis = nowCddate.get(Calendar.DAY_OF_YEAR) - msgCddate.get(Calendar.DAY_OF_YEAR);
            SimpleDateFormat rightHourMinuteSDF = new SimpleDateFormat("HH:mm");

            // Example: today is day 45 of the year and the message is on day 44 at 14:05, so
            // dayDis is 1 and the label is "昨天 14:05". A future timestamp gives a negative dayDis
            // and falls to the date branches.
            if (dayDis == 0) {
                //今天，显示时间
                return rightHourMinuteSDF.format(time);
            } else if (dayDis == 1) {
                //昨日，显示昨天 + 时间
                return String.format("昨天 %s", rightHourMinuteSDF.format(time));
            } else {
                //同月，显示月日
                if (nowCddate.get(Calendar.MONTH) == msgCddate.get(Calendar.MONTH)) {
                    return new SimpleDateFormat("MM-dd").format(time);
                } else {
                    // The month differs but the year is the same, so the full date with the year
                    // is still shown.
                    return new SimpleDateFormat("yyyy-MM-dd").format(time);
                }
            }
        } else {
            return new SimpleDateFormat("yyyy-MM-dd").format(time);
        }
    }

}
