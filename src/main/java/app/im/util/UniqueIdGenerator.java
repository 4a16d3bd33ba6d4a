/*
 * Generates numeric ids from the clock plus a random suffix.
 */
package app.im.util;

import java.util.Locale;
import java.util.Random;

public class UniqueIdGenerator {

    private UniqueIdGenerator() {

    }

    // Current time in milliseconds followed by three random digits.
    public static long nextId() {
        long now = System.currentTimeMillis();
        int randomComponent = new Random().nextInt(1000);
        // A 13-digit millisecond count with three digits appended (7 is padded to 007) gives a
        // 16-digit value that fits in a long; if parsing fails, the plain milliseconds are
        // returned.
        String strID = String.format(Locale.getDefault(), "%d%03d", now, randomComponent);
        try {
            return Long.parseLong(strID);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return now;
    }
}
