/*
 * Converts price strings held in hundredths into two-decimal text and builds a styled price label
 * from them. buildPrice gets the number from formatPriceNoPrefix and the postage from formatPrice,
 * both dividing by 100 through numberFormat. It then lays TextAppearanceSpans over the currency
 * sign, the integer digits, the decimals and any postage note. formatSetIntPrice and
 * formatGetIntPrice multiply or divide whole-number strings by 100. Every parsing helper returns
 * the input, or ¥ plus the input, when parsing fails.
 */
package com.ralvonia.medicalinterrogation.utils;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.medicalinterrogation.R;

import java.text.DecimalFormat;

public class PriceUtils {

    /**
     * Example: price "12345", postage "500", not free, pharmacy gives "¥123.45 (含¥5.00运费)". The
     * sign at 0-1 is small, "123" at 1-4 is big, ".45" at 4-7 is small, and the gray postage note
     * starts at 7. These offsets assume the number ends in a point and two digits, as numberFormat
     * produces.
     */
    public static SpannableString buildPrice(Activity activity, String price, String postalCharge, boolean postalChargeIsFree,boolean isPharmacy) {
        String newPriceStr = formatPriceNoPrefix(price);
        String oldPriceStr = formatPrice(postalCharge);
        if (postalChargeIsFree) {
            oldPriceStr = " (已包邮)";
        } else {
            oldPriceStr = " (含" + oldPriceStr + "运费)";
        }
        // Nine or more characters, e.g. "123456.78", selects the 12/18 styles and, for pharmacies,
        // puts the postage on its own line with its spaces removed.
        boolean isLongPrice=newPriceStr.length() >= 9;
        String priceText;
        if (!isPharmacy){
            priceText="¥"+newPriceStr;
        }else if (isLongPrice) {
            priceText = "¥"+newPriceStr+"\n"+oldPriceStr.replace(" ","");
        }else {
            priceText = "¥"+newPriceStr + oldPriceStr;
        }
        TextAppearanceSpan redSmallSpan = new TextAppearanceSpan(activity, R.style.style_red_small);
        TextAppearanceSpan redBigSpan = new TextAppearanceSpan(activity, R.style.style_red_big);
        TextAppearanceSpan graySmallSpan = new TextAppearanceSpan(activity, R.style.style_gray_small);
        TextAppearanceSpan red12Span = new TextAppearanceSpan(activity, R.style.style_red_12);
        TextAppearanceSpan red18Span = new TextAppearanceSpan(activity, R.style.style_red_18);
        SpannableString ss = new SpannableString(priceText);
        // span offsets are based on the number without the leading currency sign
        if (isLongPrice){
            ss.setSpan(red12Span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(red18Span, 1, newPriceStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A new span object is needed here because setSpan with an already attached span moves
            // it rather than adding a second range.
            ss.setSpan(new TextAppearanceSpan(activity, R.style.style_red_12), newPriceStr.length() - 2, newPriceStr.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            ss.setSpan(redSmallSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(redBigSpan, 1, newPriceStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(activity, R.style.style_red_small), newPriceStr.length() - 2, newPriceStr.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (isPharmacy) {
            ss.setSpan(graySmallSpan, newPriceStr.length() + 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public static String numberFormat(double num) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(num);
    }

    /**
     * E.g. "12" becomes "1200". Empty, decimal or non-numeric input comes back unchanged, and
     * values above 21474836 overflow int and wrap.
     */
    public static String formatSetIntPrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            try {
                int priceInt = Integer.parseInt(price);
                priceInt = priceInt * 100;
                price = String.valueOf(priceInt);
            } catch (Exception e) {
                LogUtils.i(e);
            }
        }

        return price;
    }

    /**
     * Integer division truncates toward zero: "1250" gives "12" and "-150" gives "-1".
     */
    public static String formatGetIntPrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            try {
                int priceInt = Integer.parseInt(price);
                priceInt = priceInt / 100;
                price = String.valueOf(priceInt);
            } catch (Exception e) {
                LogUtils.i(e);
            }
        }

        return price;
    }
    /**
     * E.g. "1999" gives "¥19.99". Null or unparseable input gives "¥" plus the raw text, so null
     * becomes "¥null".
     */
    public static String formatPrice(String price) {
        String newPrice;
        try {
            newPrice = numberFormat(Double.parseDouble(price) / 100);
            newPrice = "¥" + newPrice;
        } catch (Exception e) {
            newPrice = "¥" + price;
        }
        return newPrice;
    }

    public static String formatPriceNoPrefix(String price) {
        try {
            price = numberFormat(Double.parseDouble(price) / 100);
        } catch (Exception e) {
            return price;
        }
        return price;
    }
}
