/*
 * Static date helpers built on SimpleDateFormat and Calendar in the device's default time zone and
 * locale. They parse and format strings, count days and years between dates, find month
 * boundaries, build chat-style relative timestamps and produce a timestamp with a random suffix.
 * Each method creates its own formatter, so no formatter instance is shared between calls or
 * threads. The month-boundary helpers chain through turnJavaUtilDateToStrDate and
 * turnStrDateToJavaUtilDate, and isTheLastDayOfCurrentMonth compares its input against
 * getTheLastDayOfCurrentMonth.
 */
package com.norletia.im.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * @ 日期时间
 */
public class DateUtil {


    /**
     * Both strings must be yyyy-MM-dd; they are swapped when needed so the result is non-negative
     * whatever their order. From day 364 of a 365-day year to day 2 of the next, dayCount starts
     * at 2 - 364 = -362 and the loop adds 365, giving 3.
     */
    public static int getBetweenDays(String startDate, String endDate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//定义时间格式
        Date date1 = sdf.parse(startDate);
        Date date2 = sdf.parse(endDate);
        Calendar can1 = Calendar.getInstance();
        Calendar can2 = Calendar.getInstance();
        can1.setTime(date1);
        can2.setTime(date2);
        Calendar can = null;
        if (can1.after(can2)) {
            can = can1;
            can1 = can2;
            can2 = can;
        }
        int fromYear = can2.get(Calendar.YEAR) - can1.get(Calendar.YEAR);
        int dayCount = (can2.get(Calendar.DAY_OF_YEAR) - can1
                .get(Calendar.DAY_OF_YEAR));
        // For each year crossed, adds the number of days in that year to the day-of-year
        // difference.
        for (int i = 0; i < fromYear; i++) {
            // getActualMaximum reads can1's current year, so a leap year adds 366; that is why
            // can1 is moved forward one year after each addition.
            dayCount += can1.getActualMaximum(Calendar.DAY_OF_YEAR);
            can1.set(Calendar.YEAR, can1.get(Calendar.YEAR) + 1);
        }
        return dayCount;
    }

    public static int getBetweenYears(String startDate, String endDate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = sdf.parse(startDate);
        Date date2 = sdf.parse(endDate);
        Calendar can1 = Calendar.getInstance();
        Calendar can2 = Calendar.getInstance();
        can1.setTime(date1);
        can2.setTime(date2);
        Calendar can = null;
        if (can1.after(can2)) {
            can = can1;
            can1 = can2;
            can2 = can;
        }
        // Only the year fields are compared, so the last day of one year and the first day of the
        // next already count as 1.
        int fromYear = can2.get(Calendar.YEAR) - can1.get(Calendar.YEAR);
        return fromYear;
    }

    /**
     * @String 获得当前时间(指定格式)
     * @param sFormat
     * @return sDate
     */
    public static String getCurrentStrDateBySpecifiedFormatType(String sFormat)
    {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        SimpleDateFormat dateFormat = new SimpleDateFormat(sFormat);

        Date date = new Date();

        String sDate = dateFormat.format(date);

        return sDate;
    }


    /**
     * 获取系统当前时间
     * @param
     * @return
     */
    public static Date getCurrentJavaUtilDate()
    {
        Date date = new Date(); //这里的Date包下java.util.Date;
        return date;
    }

    /**
     * 给时间加上或减去时间，返回一个时间字符串
     * @date strDate 格式为2010-02-28
     * @param splitNum 返回的时间字符串格式
     * @return
     */
    public static String tragetDate(String strDate, String splitNum, int paramsNum, int intervalType)
    {
        // Null or blank input returns null before any parsing.
        if(strDate == null)
        {
            return null;
        }

        if(strDate.trim().equals(""))
        {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(splitNum);
        Calendar calendar = Calendar.getInstance();
        // The input is always parsed as yyyy-MM-dd through toDate; splitNum only shapes the
        // output, and intervalType is a Calendar field such as Calendar.DAY_OF_MONTH. Adding 1 day
        // to the last day of a month rolls over into the next month.
        Date date = toDate(strDate);
        if(date == null)
        {
            return null;
        }
        calendar.setTime(date);
        calendar.add(intervalType, paramsNum);

        return sdf.format(calendar.getTime());
    }

    /**
     * 格式为2010-02-28
     * @date strDate
     * @return
     */
    public static Date toDate(String strDate)
    {
        if(strDate == null)
        {
            return null;
        }

        if(strDate.trim().equals(""))
        {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try
        {
            // SimpleDateFormat parses from the start of the string and ignores trailing text, so a
            // value with a time part still yields midnight of that date; a parse failure prints
            // the stack trace and returns null.
            date = sdf.parse(strDate);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 给时间加上或减去指定类型的间隔，返回一个时间字符串
     * @param paramStr
     * @param splitNum 时间格式
     * @return
     */
    public static String getIntervalStrDate(String paramStr, String splitNum, int intervalValue, int intervalType)
    {
        if(paramStr == null)
        {
            return null;
        }

        if(paramStr.trim().equals(""))
        {
            return null;
        }

        // Unlike tragetDate, the same pattern both parses the input and formats the result; a
        // string that does not match returns null.
        SimpleDateFormat inputDate = new SimpleDateFormat(splitNum);
        Calendar cal = Calendar.getInstance();
        Date date = turnStrDateToJavaUtilDate(paramStr,splitNum);
        if(date == null)
        {
            return null;
        }
        cal.setTime(date);
        cal.add(intervalType, intervalValue);
        return inputDate.format(cal.getTime());
    }

    /**
     * 根据所给的时间判断提醒的信息
     *
     * @param second
     * @return
     */
    public static String getTimeData(long second) {
        Calendar calendar = Calendar.getInstance();
        // The argument is used as epoch milliseconds, both here and in every format call below.
        calendar.setTimeInMillis(second);

        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(new Date(System.currentTimeMillis()));

        if (calendarNow.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {

            // A time in the previous calendar year skips this branch even if it was yesterday, and
            // a future time gives a negative room, which falls into the date branch.
            int room = calendarNow.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

            if (room == 0) {
                // 同一天
                return simpleDateFormat.format(second);
            } else if (room == 1) {
                // 昨天
                return String.format("昨天 %s", simpleDateFormat.format(second));
            } else {

                // A time two or more days back in the current month shows as MM-dd; an earlier
                // month of the same year shows the full date.
                if (calendarNow.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {
                    simpleDateFormat = new SimpleDateFormat("MM-dd");
                } else {
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                }
                return simpleDateFormat.format(second);
            }
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return simpleDateFormat.format(second);
        }
    }

    /**
     * @将Date按指定格式转为字符串
     * @param javaUtilDate
     * @param splitNum
     * @return sDate
     */
    public static String turnJavaUtilDateToStrDate(Date javaUtilDate, String splitNum)
    {
        String sDate = "";
        // A null date gives "", not null.
        if(javaUtilDate != null)
        {
            SimpleDateFormat sdf = new SimpleDateFormat(splitNum);
            sDate = sdf.format(javaUtilDate);
        }
        return sDate;
    }

    /**
     * @本月的第一天
     * @param
     * @return sdf
     */
    public static String getTheFirstDayOfCurrentMonth()
    {
        Calendar calendar = Calendar.getInstance();
        // Keeps today's time of day; the output pattern drops it.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * @本月的最后一天
     * @param
     * @return sdf
     */
    public static String getTheLastDayOfCurrentMonth()
    {
        DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Moving to day 1 before adding a month avoids clamping, such as the 31st jumping past a
        // shorter month; stepping back one day from the next month's 1st lands on this month's
        // last day.
        calendar.set(Calendar.DAY_OF_MONTH,1);
        calendar.add(Calendar.MONTH,1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * @指定某月的第一天
     * @param currentMonth
     * @param sInputDateFormat 格式:yyyy-MM-dd 或yyyy-MM
     * @return sdf
     */
    public static String getTheFirstDayOfSpecifiedMonth(int currentMonth, String sInputDateFormat)
    {
        Date date = getCurrentJavaUtilDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // currentMonth is 1-based (1 is January) and the year is the current one; both fields are
        // set before getTime recomputes, so today's day number cannot push the month over.
        calendar.set(Calendar.MONTH,currentMonth-1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return turnJavaUtilDateToStrDate(calendar.getTime(), sInputDateFormat);
    }

    /**
     * @指定某月的最后一天
     * @param month
     * @param sInputDateFormat yyyy-MM-dd
     * @return sdf
     */
    public static String getTheLastDayOfSpecifiedMonth(int month,String sInputDateFormat) {
        // 指定月份的第一天
        String sTheFirstDayOfSpecifiedMonth = getTheFirstDayOfSpecifiedMonth(month, sInputDateFormat);

        // The first day is reparsed with the same pattern, moved one month ahead, then one day
        // back; the result is always yyyy-MM-dd, whatever sInputDateFormat is.
        Calendar cal = Calendar.getInstance();
        cal.setTime(turnStrDateToJavaUtilDate(sTheFirstDayOfSpecifiedMonth, sInputDateFormat));
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DAY_OF_YEAR, -1);

        return turnJavaUtilDateToStrDate(cal.getTime(),"yyyy-MM-dd");
    }

    /**
     * @判断输入的日期是不是月末
     * @param objDate yyyy-MM-dd
     * @param sFormat yyyy-MM-dd
     * @return flag     返回值为true表示该日为月末
     */
    public static boolean isTheLastDayOfCurrentMonth(Object objDate,String sFormat) {
        // The result is true only for the last day of the current month, because the comparison
        // string from getTheLastDayOfCurrentMonth is always yyyy-MM-dd; any other sFormat never
        // matches.
        if (objDate == null) {
            return false;
        }
        if ("".equals(objDate.toString())) {
            return false;
        }

        String objDateStr;

        // Exact class checks mean a Date subclass such as java.sql.Date takes the last branch,
        // which formats today's date instead of the argument.
        if (objDate.getClass() == String.class) {
            // A string that fails to parse becomes a null Date, formats to "" and so gives false.
            objDateStr = turnJavaUtilDateToStrDate(turnStrDateToJavaUtilDate(objDate.toString(),"yyyy-MM-dd"),sFormat);
        } else if (objDate.getClass() == Date.class) {
            objDateStr = turnJavaUtilDateToStrDate((Date) objDate,sFormat);
        } else {
            objDateStr = turnJavaUtilDateToStrDate(new Date(),"yyyy-MM-dd");
        }

        String endDayOfMonth = getTheLastDayOfCurrentMonth();

        if (objDateStr.compareTo(endDayOfMonth) == 0) {
            return true;
        }
        return false;
    }

    /**
     * ：String->JavaUtil.Date
     * @param strDate
     * @param sFormat  ——>dateFormat指定的时间格式
     * @return date
     */
    public static Date turnStrDateToJavaUtilDate(String strDate, String sFormat)
    {
        DateFormat dateFormat = new SimpleDateFormat(sFormat);
        Date date = null;

        // Null or empty text or pattern returns null; unlike toDate, a parse failure is not
        // logged.
        if(strDate == null ||"".equals(strDate) || sFormat == null || "".equals(sFormat))
        {
            return null;
        }
        try
        {
            date = dateFormat.parse(strDate);
        } catch (ParseException e)
        {
            date = null;
        }
        return date;
    }

    /**
     * ：String->java.sql.Date
     * @param strDate ——>dateFormat指定的时间格式
     * @return java.sql.date
     */
    public static java.sql.Date turnStrDateToJavaSqlDate(String strDate, String sFormat)
    {
        if(strDate == null)
        {
            return null;
        }
        if(strDate.trim().equals(""))
        {
            return null;
        }
        Date javaDate = null;
        javaDate = turnStrDateToJavaUtilDate(strDate,sFormat);
        // Only the millisecond value is carried over, so any time of day in the parsed value is
        // kept.
        java.sql.Date sqlDate = javaDate == null ? null : new java.sql.Date(javaDate.getTime());
        return sqlDate;
    }

    /**
     * 判断当天是周几,是否是周末
     * @param
     * @return boolean 返回值为true是周末，反之是工作日！
     */
    public static boolean isTodayWeekend()
    {
        Calendar calendar = Calendar.getInstance();
        // Read in the default time zone, so near midnight the answer depends on the device's zone.
        int intDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if(intDayOfWeek==Calendar.SUNDAY||intDayOfWeek==Calendar.SATURDAY)
        {
            return true;
        }else{
            return false;
        }
    }

    /**
     * 判断两个字符串时间是否为同一天
     */
    public static boolean isTwoStrDateTheSameDay(String strSomeDay, String strSomeOtherDay)
    {
        Date dtSomeDay = null;
        Date dtSomeOtherDay = null;

        // Both values parse to midnight of their date, so the days match exactly when the
        // millisecond values are equal; trailing time text is ignored by the parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            dtSomeDay = simpleDateFormat.parse(strSomeDay);
            dtSomeOtherDay = simpleDateFormat.parse(strSomeOtherDay);
        } catch (ParseException e) {
            return false;
        }

        if(dtSomeDay.getTime()>dtSomeOtherDay.getTime())
        {
            return false;
        }else if(dtSomeDay.getTime()<dtSomeOtherDay.getTime())
        {
            return false;
        }else if(dtSomeDay.getTime()==dtSomeOtherDay.getTime()){
            return true;
        } else{
            return false;
        }
    }

    public static String getCurrentDateTime16Str() {
        // hh is the 12-hour clock and ssss pads seconds to four digits, giving 16 characters: 4 +
        // 2 + 2 + 2 + 2 + 4.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssss");
        Date currentTime = new Date();
        String str = sdf.format(currentTime);
        int[] source = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        int digitCount = 4;
        int code = 0;
        Random r = new Random();
        // 打乱数字顺序，取前几位组成随机码
        for (int i = source.length; i > 1; i--) {
            int index = r.nextInt(i);
            int tmp = source[index];
            source[index] = source[i - 1];
            source[i - 1] = tmp;
        }
        for (int i = 0; i < digitCount; i++) {
            // The code is built as an int, so a leading 0 is lost; shuffled digits 0, 7, 3, 1 give
            // 731, making the result 19 or 20 characters long.
            code = code * 10 + source[i];
        }
        return str+""+code;
    }


}
