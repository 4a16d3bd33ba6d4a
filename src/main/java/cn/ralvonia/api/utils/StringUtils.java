package cn.ralvonia.api.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices as shown: the amount with two decimals, after an optional currency sign
 * ("¥", "12.5" gives "¥12.50"). Text that is not a number is shown as it is; null shows nothing.
 */
public class StringUtils {

    public static String formatPrice(String price) {
        if (price == null) {
            return "";
        }
        try {
            return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static String formatPrice(String sign, String price) {
        return (sign == null ? "" : sign) + formatPrice(price);
    }
}
