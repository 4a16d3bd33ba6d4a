/*
 * Formats message timestamps for chat lists and message rows, choosing the pattern by how old the
 * timestamp is. It also turns durations in seconds into hours, minutes and seconds. The three
 * timestamp formatters share the same age test and differ only in their patterns.
 */
package com.ralvonia.imkit.util;

import android.view.View;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class JKIMChatTimeUtils {
    private static String formatTwoDigits(long value) {
        return String.format("%02d", value);
    }

    public static String formatTimeConversationList(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        Calendar currentCalendar = Calendar.getInstance();
        long diffTime = (System.currentTimeMillis() - timeStamp) / 1000;
        SimpleDateFormat formatter;
        // Clock time is used only when the message is under 24 hours old and falls on the same day
        // of the month as now. At 00:10, a message from 23:50 the night before is 1200 seconds old
        // but gets the weekday name. Under 7 days gives the weekday, and older gives the full
        // date.
        if (diffTime < (60 * 60 * 24) && calendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH)) {
            formatter = new SimpleDateFormat("HH:mm");
        } else if (diffTime < (60 * 60 * 24 * 7)) {
            formatter = new SimpleDateFormat("EEEE");
        } else {
            formatter = new SimpleDateFormat("yyyy-MM-dd");
        }
        return formatter.format(calendar.getTime());
    }

    public static String formatTimeConversationListSe(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        Calendar currentCalendar = Calendar.getInstance();
        long diffTime = (System.currentTimeMillis() - timeStamp) / 1000;
        SimpleDateFormat formatter;
        // Same age rules as formatTimeConversationList, with slashes in the date.
        if (diffTime < (60 * 60 * 24) && calendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH)) {
            formatter = new SimpleDateFormat("HH:mm");
        } else if (diffTime < (60 * 60 * 24 * 7)) {
            formatter = new SimpleDateFormat("EEEE");
        } else {
            formatter = new SimpleDateFormat("yyyy/MM/dd");
        }
        return formatter.format(calendar.getTime());
    }

    public static String getTimeFormat(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        Calendar currentCalendar = Calendar.getInstance();
        long diffTime = (System.currentTimeMillis() - timeStamp) / 1000;
        SimpleDateFormat formatter;
        if (diffTime < (60 * 60 * 24) && calendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH)) {
            formatter = new SimpleDateFormat("HH:mm");
        } else if (diffTime < (60 * 60 * 24 * 7)) {
            // Here the weekday and full-date cases also carry the clock time.
            formatter = new SimpleDateFormat("EEEE HH:mm");
        } else {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        return formatter.format(calendar.getTime());
    }

    public static void isShowTimeLable(TextView tv, JKIMUIMessage msgItem) {
        boolean showTime = msgItem.isShowTime();
        // GONE hides the label and frees its space in the layout.
        if (showTime) {
            tv.setVisibility(View.VISIBLE);
            long ts = msgItem.getMessage().getTimestamp();
            tv.setText(getTimeFormat(ts));
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * 转换成时分秒
     */
    public static String secondToTime(long second) {
        // Whole days are dropped first, so 90061 seconds (one day plus 3661) gives 01:01:01.
        second = second % ((24 * 60 * 60));//去掉天
        long hours = second / (60 * 60);
        long minute = (second) % (60 * 60) / 60;
        second = (second) % (60 * 60) % 60;

        // Values up to 9 are zero-padded to two digits; 3725 seconds becomes 01:02:05.
        String hs = hours <= 9 ? formatTwoDigits(hours) : String.valueOf(hours);
        String ms = minute <= 9 ? formatTwoDigits(minute) : String.valueOf(minute);
        String ss = second <= 9 ? formatTwoDigits(second) : String.valueOf(second);
        return hs + ":" + ms + ":" + ss;
    }
}
