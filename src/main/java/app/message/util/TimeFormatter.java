/*
 * Formats message timestamps and durations for display. The three date methods share one rule: a
 * time less than a day old and on the same day of the month shows as hours and minutes, one less
 * than a week old shows as the weekday name, and anything older shows as a full date. They differ
 * only in the patterns they use. Calendar and SimpleDateFormat apply the default locale and time
 * zone.
 */
package app.message.util;

import android.view.View;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeFormatter {
    public static String formatDate(long targetTimeMill) {
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(targetTimeMill);
        Calendar nowCalendar = Calendar.getInstance();
        long diff = (System.currentTimeMillis() - targetTimeMill) / 1000;

        // Both tests are needed. At 00:10, a message from 23:50 is only 1200 seconds old but falls
        // on a different day of the month, so it shows the weekday name instead. A future
        // timestamp gives a negative diff and always passes the age test.
        if (diff < 60 * 60 * 24 && targetCalendar.get(Calendar.DAY_OF_MONTH) == nowCalendar.get(Calendar.DAY_OF_MONTH)) {
            SimpleDateFormat f = new SimpleDateFormat("HH:mm");
            return f.format(targetCalendar.getTime());
        }

        if (diff < 60 * 60 * 24 * 7) {
            SimpleDateFormat f = new SimpleDateFormat("EEEE");
            return f.format(targetCalendar.getTime());
        }

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return f.format(targetCalendar.getTime());
    }

    public static String formatDateWithSlash(long targetTimeMill) {
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(targetTimeMill);
        Calendar nowCalendar = Calendar.getInstance();
        long diff = (System.currentTimeMillis() - targetTimeMill) / 1000;

        if (diff < 60 * 60 * 24 && targetCalendar.get(Calendar.DAY_OF_MONTH) == nowCalendar.get(Calendar.DAY_OF_MONTH)) {
            SimpleDateFormat f = new SimpleDateFormat("HH:mm");
            return f.format(targetCalendar.getTime());
        }

        if (diff < 60 * 60 * 24 * 7) {
            SimpleDateFormat f = new SimpleDateFormat("EEEE");
            return f.format(targetCalendar.getTime());
        }

        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");
        return f.format(targetCalendar.getTime());
    }

    private static String padTwoDigits(long num) {
        return String.format("%02d", num);
    }

    public static String formatDateTime(long targetTimeMill) {
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(targetTimeMill);
        Calendar nowCalendar = Calendar.getInstance();
        long diff = (System.currentTimeMillis() - targetTimeMill) / 1000;

        if (diff < 60 * 60 * 24 && targetCalendar.get(Calendar.DAY_OF_MONTH) == nowCalendar.get(Calendar.DAY_OF_MONTH)) {
            SimpleDateFormat f = new SimpleDateFormat("HH:mm");
            return f.format(targetCalendar.getTime());
        }

        // Within the week, the time of day is added after the weekday name, unlike in formatDate.
        if (diff < 60 * 60 * 24 * 7) {
            SimpleDateFormat f = new SimpleDateFormat("EEEE HH:mm");
            return f.format(targetCalendar.getTime());
        }

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return f.format(targetCalendar.getTime());
    }

    public static void bindTime(TextView timeview, JKIMUIMessage item) {
        if (item.isShowTime()) {
            timeview.setVisibility(View.VISIBLE);
            // Uses formatDateTime, so the label includes the time of day even for older messages.
            String dateTime = formatDateTime(item.getMessage().getTimestamp());
            timeview.setText(dateTime);
        } else {
            timeview.setVisibility(View.GONE);
        }
    }

    public static String formatDuration(long secondTms) {

        // Whole days are dropped before splitting. For example, 90061 seconds becomes 3661 after
        // the modulo, which formats as 01:01:01.
        long hour = (secondTms % (24 * 60 * 60)) / 3600;
        long minute = ((secondTms % (24 * 60 * 60)) % 3600) / 60;
        long second = ((secondTms % (24 * 60 * 60)) % 3600) % 60;

        // Each part is shown with at least two digits. Values of 10 and above print as they are,
        // which is the same as the padded form for two-digit values.
        return (hour <= 9 ? padTwoDigits(hour) : String.valueOf(hour)) +
                ":" +
                (minute <= 9 ? padTwoDigits(minute) : String.valueOf(minute)) +
                ":" +
                (second <= 9 ? padTwoDigits(second) : String.valueOf(second));
    }
}
