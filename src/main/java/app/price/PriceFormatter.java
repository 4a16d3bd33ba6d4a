/*
 * Turns amounts in fen (hundredths of a yuan) into yuan strings and a styled price label.
 * formatPriceSpan formats the total with formatAmount and builds the postage note with formatYuan.
 * It then applies text-appearance spans: small for the ¥ sign, large for the integer part, small
 * for the decimals and grey for the postage note. The helpers parse the string and divide by 100.
 * If parsing fails they return the raw input, with a ¥ in front for the methods that add one.
 */
package app.price;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;

import com.ralvonia.doctor.R;

import java.text.DecimalFormat;

public class PriceFormatter {

    public static SpannableString formatPriceSpan(Activity activity, String priceAmount, String postageDesc, boolean isFreePostage, boolean showPostage) {
        String totalPrice = formatAmount(priceAmount);
        // formatAmount returns its input when parsing fails, so a null amount comes back as null
        // and is replaced by an empty string here.
        if (totalPrice == null) {
            totalPrice = "";
        }
        String priceYuan = formatYuan(postageDesc);
        String priceForamt = "";
        if (isFreePostage) {
            priceForamt += " (已包邮)";
        } else {
            // formatYuan already adds the ¥ sign, so postage "800" gives " (含¥8.00运费)".
            priceForamt += " (含" + priceYuan + "运费)";
        }
        //特殊处理
        boolean splitLine = false;
        // Example: "12345.67" has 8 characters and stays on one line. "123456.78" has 9, so the
        // postage note moves to a second line with its spaces removed.
        if (totalPrice.length() >= 9) {
            splitLine = true;
        }
        if (showPostage) {
            if (splitLine) {
                priceForamt = "¥" + totalPrice + "\n" + priceForamt.replace(" ", "");
            } else {
                priceForamt = "¥" + totalPrice + priceForamt;
            }
        } else {
            priceForamt = "¥" + totalPrice;
        }
        TextAppearanceSpan spanSmall = new TextAppearanceSpan(activity, R.style.style_red_small);
        TextAppearanceSpan spanBig = new TextAppearanceSpan(activity, R.style.style_red_big);
        TextAppearanceSpan spanLight = new TextAppearanceSpan(activity, R.style.style_gray_small);
        TextAppearanceSpan spanPriceSmall = new TextAppearanceSpan(activity, R.style.style_red_12);
        TextAppearanceSpan spanPriceMid = new TextAppearanceSpan(activity, R.style.style_red_18);
        SpannableString spannableTotalPrice = new SpannableString(priceForamt);
        // The label starts with ¥, so price indexes are shifted by one. For "12.50", the ¥ sits at
        // 0-1, the larger style covers "12" at 1-3, and ".50" sits at 3-6. The split branch uses
        // the same ranges with the 12 and 18 styles.
        if (splitLine) {
            spannableTotalPrice.setSpan(spanPriceSmall, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableTotalPrice.setSpan(spanPriceMid, 1, totalPrice.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableTotalPrice.setSpan(new TextAppearanceSpan(activity, R.style.style_red_12), totalPrice.length() - 2, totalPrice.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (totalPrice.length() >= 3) {
            spannableTotalPrice.setSpan(spanSmall, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableTotalPrice.setSpan(spanBig, 1, totalPrice.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableTotalPrice.setSpan(new TextAppearanceSpan(activity, R.style.style_red_small), totalPrice.length() - 2, totalPrice.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (showPostage) {
            // The grey span starts right after the price. In the split case it therefore also
            // covers the newline.
            spannableTotalPrice.setSpan(spanLight, totalPrice.length() + 1, spannableTotalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableTotalPrice;
    }

    /**
     * 单位分转抓换为元
     *
     * @param priceYuan 单位为分
     * @return 格式化后的字符串+人民币符号
     */
    public static String formatYuan(String priceYuan) {
        try {
            // Example: "1234" gives 12.34, returned as "¥12.34". Bad input such as "abc" returns
            // "¥abc".
            return "¥" + formatDecimal(Double.parseDouble(priceYuan) / 100.0);
        } catch (Exception e) {
            e.printStackTrace();
            return "¥" + priceYuan;
        }
    }

    /**
     * 单位分转抓换为元
     *
     * @param priceYuan 单位为分
     * @return 格式化后的字符串+人民币符号
     */
    public static String formatYuanTruncated(String priceYuan) {
        try {
            // Integer division drops the fen, so "1299" gives "¥12". A decimal input such as
            // "12.5" fails parseInt and returns "¥12.5".
            return "¥" + Integer.parseInt(priceYuan) / 100;
        } catch (Exception e) {
            e.printStackTrace();
            return "¥" + priceYuan;
        }
    }

    /**
     * 单位分转抓换为元
     *
     * @param priceYuan 单位为分
     * @return 格式化后的字符串
     */
    public static String formatYuanWhole(String priceYuan) {
        try {
            // Same truncation without the ¥ sign: "1299" gives "12".
            return String.valueOf(Integer.parseInt(priceYuan) / 100);
        } catch (Exception e) {
            e.printStackTrace();
            return priceYuan;
        }
    }

    /**
     * 格式化金额
     *
     * @param priceAmount 单位为分
     * @return 保留两位小数的元金额字符串
     */
    public static String formatAmount(String priceAmount) {
        try {
            return formatDecimal(Double.parseDouble(priceAmount) / 100.0);
        } catch (Exception e) {
            e.printStackTrace();
            return priceAmount;
        }
    }

    /**
     * 保留两位小数
     *
     * @param d 金额
     * @return 保留两位小数的字符串
     */
    public static String formatDecimal(double d) {
        // DecimalFormat rounds half-even by default and uses the default locale's symbols, so the
        // decimal separator follows that locale.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(d);
    }
}
