/*
 * Returns the empty string for null and any other string unchanged.
 */
package app.util4;

public class StringUtils {
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
