package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices as shown: a symbol followed by the amount with two decimals ("¥", "12.5" gives "¥12.50").
 * Amounts arrive as text or numbers; a null amount shows as the symbol alone, and text that is not
 * a number is shown as it is. The text helpers turn null into "".
 */
public class MoneyUtils {

    /**
     * Two decimals, rounded half up; null gives "", non-numeric text is returned unchanged.
     */
    public static String formatPrice(Object price) {
        if (price == null) {
            return "";
        }
        String text = price.toString().trim();
        try {
            return new BigDecimal(text).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return text;
        }
    }

    public static String formatPrice(String symbol, Object price) {
        return nullToEmpty(symbol) + formatPrice(price);
    }

    public static String format(String symbol, Object price) {
        return formatPrice(symbol, price);
    }

    public static String formatMoney(String symbol, Object price) {
        return formatPrice(symbol, price);
    }

    public static String formatWithSymbol(String symbol, Object price) {
        return formatPrice(symbol, price);
    }

    /**
     * The two parts joined as they are, null parts left out.
     */
    public static String concat(String prefix, String text) {
        return nullToEmpty(prefix) + nullToEmpty(text);
    }

    public static String nullToEmpty(Object text) {
        return text == null ? "" : text.toString();
    }

    public static String format(String text) {
        return nullToEmpty(text);
    }

    public static String safeText(String text) {
        return nullToEmpty(text);
    }

    public static String safeString(String text) {
        return nullToEmpty(text);
    }

    public static String emptyIfNull(String text) {
        return nullToEmpty(text);
    }
}
