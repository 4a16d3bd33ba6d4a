/*
 * Converts price strings held in hundredths (fen) into yuan display text, chiefly a styled price
 * label. buildPriceSpan formats the price with formatFenAsYuan and the freight with
 * formatYuanWithSymbol. Both divide by 100 and pass the result through formatYuan's two-decimal
 * pattern. buildPriceSpan then lays TextAppearanceSpans over the symbol, the integer part, the
 * decimals and the freight note. The string converters return their input when it does not parse,
 * so callers get text instead of an exception.
 */
package app.analytics;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.medicalinterrogation.R;

import java.text.DecimalFormat;

public class PriceFormatter {
    public static SpannableString buildPriceSpan(Activity con, String productPrice, String productFreight, boolean isFreeFreightPrice, boolean isNeedFreightPrice) {
        String productPriceStr = formatFenAsYuan(productPrice);
        String freightStr = formatYuanWithSymbol(productFreight);
        String productFreightStr;
        if (isFreeFreightPrice)
            productFreightStr = " (已包邮)";
        else
            productFreightStr = " (含" + freightStr + "运费)";
        // Nine characters means at least six integer digits, for example 123456.78. Such prices
        // use the 12/18 styles, and the freight note goes on its own line.
        boolean isPriceLong = productPriceStr.length() >= 9;
        SpannableString priceShow = null;
        String priceStrShow = "¥" + productPriceStr;
        if (isNeedFreightPrice) {
            if (isPriceLong) {
                // The spaces are removed when the freight moves to a new line, so " (已包邮)" becomes
                // "(已包邮)".
                productFreightStr = productFreightStr.replace(" ", "");
                priceStrShow += '\n' + productFreightStr;
            } else
                priceStrShow += productFreightStr;
        }
        TextAppearanceSpan spanSmall = new TextAppearanceSpan(con, R.style.style_red_small);
        TextAppearanceSpan spanBig = new TextAppearanceSpan(con, R.style.style_red_big);
        TextAppearanceSpan span12 = new TextAppearanceSpan(con, R.style.style_gray_small);
        TextAppearanceSpan red_12_span = new TextAppearanceSpan(con, R.style.style_red_12);
        TextAppearanceSpan red_18_span = new TextAppearanceSpan(con, R.style.style_red_18);

        priceShow = new SpannableString(priceStrShow);
        // The shown text has ¥ at index 0, so length minus 2 of the price string is the index of
        // the decimal point in the shown text. For 12.50 this is 3, so range 1..3 covers 12 and
        // range 3..6 covers .50. The value is clamped to 1 so a short price string never pulls the
        // range back over the symbol.
        int decimalStart = Math.max(1, productPriceStr.length() - 2);
        if (isPriceLong) {
            priceShow.setSpan(red_12_span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceShow.setSpan(red_18_span, 1, decimalStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A fresh span is created here because setting a span object that is already attached
            // to this text only moves its range.
            priceShow.setSpan(new TextAppearanceSpan(con, R.style.style_red_12), decimalStart, productPriceStr.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            priceShow.setSpan(spanSmall, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceShow.setSpan(spanBig, 1, decimalStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceShow.setSpan(new TextAppearanceSpan(con, R.style.style_red_small), decimalStart, productPriceStr.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The freight note starts right after the ¥ and the price and runs to the end of the text,
        // including any newline.
        if (isNeedFreightPrice)
            priceShow.setSpan(span12, productPriceStr.length() + 1, priceShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceShow;
    }

    public static String fenToYuanInt(String productPriceStr) {
        if (!TextUtils.isEmpty(productPriceStr)) {
            try {
                // Integer division truncates, so 1999 gives 19. Null, empty or non-integer input
                // such as 12.5 is returned unchanged.
                productPriceStr = String.valueOf(Integer.parseInt(productPriceStr) / 100);
            } catch (Exception e) {
                LogUtils.i(e);
            }
        }
        return productPriceStr;
    }

    public static String formatYuanWithSymbol(String fenStr) {
        try {
            double fen = Double.parseDouble(fenStr);
            String yuanMoney = formatYuan(fen / 100);
            return "¥".concat(yuanMoney);
        } catch (Exception e) {
            // Null input yields just ¥; any other unparsable text is shown after the symbol as it
            // is.
            return "¥".concat(fenStr != null ? fenStr : "");
        }
    }

    public static String formatFenAsYuan(String fenStr) {
        try {
            double fen = Double.parseDouble(fenStr);
            return formatYuan(fen / 100);
        } catch (Exception e) {
            return fenStr != null ? fenStr : "";
        }
    }

    public static String yuanToFen(String yuanStr) {
        if (!TextUtils.isEmpty(yuanStr)) {
            try {
                // An input of 12 gives 1200; decimal input fails parseInt and is returned as
                // given.
                yuanStr = String.valueOf(Integer.parseInt(yuanStr) * 100);
            } catch (Exception e) {
                LogUtils.i(e);
            }
        }
        return yuanStr;
    }

    /**
     * 保留两位小数
     */
    public static String formatYuan(double yuan) {
        // DecimalFormat uses its default half-even rounding; for example, 3 gives 3.00 and 0.5
        // gives 0.50.
        return new DecimalFormat("0.00").format(yuan);
    }

}
