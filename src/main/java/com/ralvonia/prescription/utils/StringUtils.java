/*
 * Turns amounts given as strings of cents into yuan text, with or without the "¥" prefix.
 * buildPrice uses these to build a styled SpannableString for a product price, with an optional
 * freight note. Each parsing helper catches any exception and falls back to echoing its input, so
 * bad input never throws. The remaining helpers convert null to "", format decimals, normalise
 * line breaks and truncate text.
 */
package com.ralvonia.prescription.utils;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.ralvonia.doctor.R;

import java.text.DecimalFormat;

/**
 * 字符串工具类
 *
 */
public class StringUtils {

    /**
     * 设置价格规则（样式）
     */
    public static SpannableString buildPrice(Activity activity, String productPrice, String freightPrice,
                                             boolean isFreeFreight, boolean ifShowFreight) {
        // The product price gets no prefix because buildPrice adds its own "¥" and indexes spans
        // from it, while the freight keeps its "¥" inside the note.
        String formatProductPrice = formatPriceNoPrefix(productPrice);
        String formatFreight = formatPrice(freightPrice);
        String freightText;
        if (isFreeFreight) {
            freightText = " (已包邮)";
        } else {
            freightText = " (含" + formatFreight + "运费)";
        }

        // At 9 or more characters the price counts as high: "123456.00" is 9 characters, so cents
        // of 12345600 or more take this branch.
        boolean isHightPrice = formatProductPrice.length() >= 9 ? true : false;
        String priceText = "";
        if (ifShowFreight) {
            if (isHightPrice) {
                // For a high price the note goes on its own line and loses its spaces, so "
                // (含¥5.00运费)" becomes "(含¥5.00运费)".
                priceText = "¥" + formatProductPrice + "\n" + freightText.replace(" ", "");
            } else {
                priceText = "¥" + formatProductPrice + freightText;
            }
        } else {
            priceText = "¥" + formatProductPrice;
        }

        TextAppearanceSpan redSmallSpan = new TextAppearanceSpan(activity, R.style.style_red_small);
        TextAppearanceSpan redBigSpan = new TextAppearanceSpan(activity, R.style.style_red_big);
        TextAppearanceSpan graySmallSpan = new TextAppearanceSpan(activity, R.style.style_gray_small);
        TextAppearanceSpan smallSpan = new TextAppearanceSpan(activity, R.style.style_red_12);
        TextAppearanceSpan bigSpan = new TextAppearanceSpan(activity, R.style.style_red_18);

        SpannableString ss = new SpannableString(priceText);

        // Span offsets count "¥" as index 0. For "12.50" (5 chars) in "¥12.50", the big span
        // covers 1 to 3 ("12") and the small span covers 3 to 6 (".50"), so the integer part is
        // large and the point and cents are small.
        if (isHightPrice) {
            ss.setSpan(smallSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(bigSpan, 1, formatProductPrice.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(activity, R.style.style_red_12),
                    formatProductPrice.length() - 2, formatProductPrice.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(redSmallSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Math.max keeps the end at least 1 when a failed parse echoes a short raw input. For
            // "5", length-2 is -1, so the big span is empty and the small span covers index 1 to
            // 2.
            ss.setSpan(redBigSpan, 1, Math.max(1, formatProductPrice.length() - 2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(activity, R.style.style_red_small),
                    Math.max(1, formatProductPrice.length() - 2), formatProductPrice.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (ifShowFreight) {
            // The span starts right after the price digits, so in the high branch it also covers
            // the "\n".
            ss.setSpan(graySmallSpan, formatProductPrice.length() + 1, ss.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    /**
     * 设置价格(格式：￥0.00)
     */
    public static String formatPrice(String price) {
        try {
            // "1250" becomes 12.5, which formats to "¥12.50".
            double priceFloat = Double.parseDouble(price) / 100;
            return "¥" + numberFormat(priceFloat);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a null or non-numeric input, returns the raw input with a
            // prefix, so null gives "¥null".
            return "¥" + price;
        }
    }

    /**
     * 设置价格(格式：￥0)
     */
    public static String formatPriceInt(String price) {
        try {
            // Integer division drops the cents: "1299" gives "¥12". A decimal string such as
            // "12.5" fails to parse and is echoed.
            int priceInt = Integer.parseInt(price) / 100;
            return "¥" + priceInt;
        } catch (Exception e) {
            e.printStackTrace();
            return "¥" + price;
        }
    }

    /**
     * 设置价格(格式：0)
     */
    public static String formatPriceIntNoPrefix(String price) {
        try {
            // Same truncation as formatPriceInt but without the prefix; on failure the raw input,
            // even null, is returned.
            int priceInt = Integer.parseInt(price) / 100;
            return String.valueOf(priceInt);
        } catch (Exception e) {
            e.printStackTrace();
            return price;
        }
    }

    /**
     * 设置价格(格式：0.00)
     */
    public static String formatPriceNoPrefix(String price) {
        try {
            // "1250" gives "12.50". buildPrice relies on the two fixed decimals to place its
            // spans.
            double priceFloat = Double.parseDouble(price) / 100;
            return numberFormat(priceFloat);
        } catch (Exception e) {
            e.printStackTrace();
            return price;
        }
    }

    /**
     * 设置double格式为0.00
     */
    public static String numberFormat(double d) {
        // Always prints two decimals and a leading zero, so 0.5 gives "0.50". DecimalFormat uses
        // the default locale's symbols and rounds half-even.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(d);
    }

    /**
     * "" for null, else the text of the value.
     */
    public static String formatNullStr(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean isNotNull(String text) {
        // True only for a non-null, non-empty string; whitespace-only text counts as present.
        return !TextUtils.isEmpty(text);
    }

    /**
     * At most one decimal, none when whole: 8.5 gives "8.5", 9.0 gives "9".
     */
    public static String doubleOneDecimal(double d) {
        return new DecimalFormat("0.#").format(d);
    }

    /**
     * Two decimals: 12.5 gives "12.50".
     */
    public static String doubleTwoDecimal(double d) {
        return numberFormat(d);
    }

    /**
     * Cents as yuan without the "¥" prefix, like formatPriceNoPrefix.
     */
    public static String formatPriceNoY(String price) {
        return formatPriceNoPrefix(price);
    }

    /**
     * Cents as yuan, whole amounts without decimals: 1000 gives "10", 1050 gives "10.50".
     */
    public static String moneyFormat(int cents) {
        // Dividing by 100d avoids integer division. -150 leaves remainder -50, so it goes through
        // numberFormat and gives "-1.50".
        return cents % 100 == 0 ? String.valueOf(cents / 100) : numberFormat(cents / 100d);
    }

    /**
     * Escaped ("\\n") and Windows line breaks become real ones.
     */
    public static String replaceLineBreaks(String text) {
        // The escaped "\\n" is replaced first, and "\r\n" is replaced before a lone '\r', so a
        // CRLF pair becomes one newline rather than two.
        return text == null ? "" : text.replace("\\n", "\n").replace("\r\n", "\n").replace('\r', '\n');
    }

    /**
     * At most maxLength characters; a longer text is cut and gets the suffix. Null gives "".
     */
    public static String truncate(String text, int maxLength, String suffix) {
        if (text == null) {
            return "";
        }
        // The suffix is added only when text is cut, so the result can reach maxLength plus the
        // suffix length. A negative maxLength makes substring throw.
        return text.length() > maxLength ? text.substring(0, maxLength) + suffix : text;
    }
}
