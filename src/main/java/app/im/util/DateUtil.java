/*
 * Formats dates as day strings and chat timestamps. formatDate, startOfDayMillis, today and
 * todayMillis share one yyyy-MM-dd formatter. formatChatTime builds its own formatters on each
 * call and picks a shorter format the closer the time is to now.
 */
package app.im.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    /**
     * Gets midnight by formatting the date to its day and parsing that back, which drops the time
     * of day in the default time zone; returns 0 if parsing fails.
     */
    public static long startOfDayMillis(Date date) {
        String simpleDate = formatDate(date);

        try {
            Date startOfDay = dateFormat.parse(simpleDate);
            return startOfDay.getTime();
        } catch (ParseException pe) {
            pe.printStackTrace();
            return 0;
        }
    }

    public static String today() {
        return formatDate(new Date());
    }

    public static long todayMillis() {
        return startOfDayMillis(new Date());
    }

    /**
     * Compares year, then day of year, then month against the current time. The same day gives
     * HH:mm and one day earlier gives the yesterday label with HH:mm. An earlier day in the same
     * month gives MM-dd, and every other case falls through to yyyy-MM-dd.
     */
    public static String formatChatTime(long milliseconds) {
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(milliseconds);
        Calendar now = Calendar.getInstance();

        /** 显示的格式是：08:20 */
        SimpleDateFormat dateFormatTimeOfHMS = new SimpleDateFormat("HH:mm");
        /** 显示的格式是：12-23 */
        SimpleDateFormat dateFormatTimeOfMD = new SimpleDateFormat("MM-dd");
        /** 显示的格式是：2015-08-01 */
        SimpleDateFormat dateFormatTimeOfYMD = new SimpleDateFormat("yyyy-MM-dd");

        now.setTime(new Date(System.currentTimeMillis()));
        int nowYear = now.get(Calendar.YEAR);
        int curYear = curCalendar.get(Calendar.YEAR);
        if (nowYear == curYear) {
            // 比同一年
            // 比昨天
            int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
            int curDayOfYear = curCalendar.get(Calendar.DAY_OF_YEAR);
            // Example: now on day 100 and the message on day 99 gives a difference of 1 and the
            // yesterday form; a later day this year gives a negative difference and goes on to the
            // month check.
            if (nowDayOfYear - curDayOfYear == 0) {
                // 比今天
                return dateFormatTimeOfHMS.format(milliseconds);
            } else if (nowDayOfYear - curDayOfYear == 1) {
                // 比昨天：显示昨天加小时
                return String.format("昨天 %s", dateFormatTimeOfHMS.format(milliseconds));
            } else {
                // 比昨天更早：比一个月
                int nowMonth = now.get(Calendar.MONTH);
                int curMonth = curCalendar.get(Calendar.MONTH);
                // A same-year time from a different month skips this branch and falls out to the
                // full date.
                if (nowMonth == curMonth) {
                    // 同一个月：显示月-日
                    return dateFormatTimeOfMD.format(milliseconds);
                }
            }
        }
        /**比非同一年 */
        /** 显示的格式是：2015-08-01*/
        return dateFormatTimeOfYMD.format(milliseconds);
    }
}
