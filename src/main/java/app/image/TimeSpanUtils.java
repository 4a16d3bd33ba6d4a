package app.image;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time spans for CommonUtils' relative times. formatDuration gives the time elapsed since the
 * moment as its parts from the smallest up, "seconds:minutes:hours:days", leaving out the larger
 * parts that are zero (45 s gives "45", 2 h 5 min 3 s gives "3:5:2").
 */
public class TimeSpanUtils {

    public static String formatDuration(long millis) {
        long elapsed = Math.max(0, (System.currentTimeMillis() - millis) / 1000);
        long[] parts = {elapsed % 60, elapsed / 60 % 60, elapsed / 3600 % 24, elapsed / 86400};
        int last = 0;
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] > 0) last = i;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i <= last; i++) {
            if (i > 0) builder.append(':');
            builder.append(parts[i]);
        }
        return builder.toString();
    }

    /**
     * The day of the moment, yyyy-MM-dd.
     */
    public static String formatDurationDays(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
