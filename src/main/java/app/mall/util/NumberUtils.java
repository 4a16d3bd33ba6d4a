/*
 * Parses a decimal int and returns 0 instead of throwing for null, non-numeric or out-of-range
 * text.
 */
package app.mall.util;

public class NumberUtils {

    public static int parseIntOrZero(String string) {
        try {
            return Integer.parseInt(string);
        } catch (Exception e) {
            return 0;
        }
    }
}
