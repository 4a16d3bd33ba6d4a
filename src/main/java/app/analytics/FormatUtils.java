/*
 * Formats amounts, phone numbers and app metadata as display strings. Most price helpers read a
 * string of cents, divide it by 100 and pass the result to formatPrice for two fixed decimals.
 * Parse failures are caught, and the helpers fall back to the input text instead of throwing.
 * buildPriceSpannable chains centsToYuan and formatPriceYuan, then styles the currency sign,
 * integer part, decimals and an optional note with text appearance spans built from the activity's
 * styles.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.ralvonia.medicalinterrogation.R;

import app.context.ContextManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class FormatUtils {

    public static String formatOneDecimal(Double number) {
        // DecimalFormat rounds half-even by default, and this pattern has no grouping, so 1234.56
        // prints as 1234.6.
        DecimalFormat df = new DecimalFormat("######0.0");
        return df.format(number);
    }

    public static String formatTwoDecimals(Double number) {
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(number);
    }

    public static String maskPhone(String phone) {
        // Only an 11-character value is masked, keeping the first three and last four characters,
        // so 12345678901 becomes 123****8901; anything else is returned unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    public static String emptyIfNull(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public static String formatPriceYuan(String priceCents) {
        try {
            // The input "1999" gives 19.99, and the method returns the currency sign plus "19.99";
            // null or non-numeric text throws in parseDouble and falls to the catch.
            double price = Double.parseDouble(priceCents) / 100.0;
            return "\u00a5" + formatPrice(price);
        } catch (Exception e) {
            return "\u00a5" + emptyIfNull(priceCents);
        }
    }

    public static String centsToYuan(String priceCents) {
        try {
            double price = Double.parseDouble(priceCents) / 100.0;
            return formatPrice(price);
        } catch (Exception e) {
            return priceCents;
        }
    }

    public static String centsStringToYuan(String priceCents) {
        try {
            double yuan = Double.parseDouble(priceCents) / 100.0;
            return formatPrice(yuan);
        } catch (Exception e) {
            return priceCents;
        }
    }

    /**
     * Builds a semicolon-separated key=value string; if the package lookup fails, the version name
     * is left empty.
     */
    public static String buildAppInfo() {
        StringBuilder sb = new StringBuilder();
        String versionName = "";
        try {
            versionName = getVersionName();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sb.append("versionName=" + versionName + ";")
                .append("appName=ExampleClient;")
                .append("applicationCode=exampleApp;")
                .append("source=1")
                .toString();
    }

    private static String getVersionName() throws PackageManager.NameNotFoundException {
        Context context = ContextManager.getContext();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        String versionName = packageInfo.versionName;
        return versionName;
    }

    public static String emptyIfNullOrBlank(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public static String formatFenAsYuan(int amountFen) {
        try {
            int yuanInt = amountFen / 100;
            // The division keeps two places, rounded half-up. When that equals the truncated
            // integer, the whole yuan value is returned, so 1500 gives "15" while 1550 gives
            // "15.50".
            BigDecimal amount = new BigDecimal(amountFen).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            if (amount.compareTo(new BigDecimal(yuanInt)) == 0) {
                return String.valueOf(yuanInt);
            }
            return amount.toString();
        } catch (Exception e) {
            return String.valueOf(amountFen / 100);
        }
    }

    public static String formatPrice(double price) {
        // Always prints two decimals with half-even rounding, so 2.5 prints as "2.50".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(price);
    }

    public static String normalizePrice(String priceStr) {
        try {
            double value = Double.parseDouble(priceStr);
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(value);
        } catch (Exception e) {
            return priceStr;
        }
    }

    public static String stripLineBreaks(String text) {
        // Null and empty input are returned as they are; otherwise every carriage return and line
        // feed is removed.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.replace("\r", "").replace("\n", "");
    }


    public static SpannableString buildPriceSpannable(
            Activity activity,
            String amount,
            String mail,
            boolean isPackageMail,
            boolean isDetail
    ) {
        String strAmount = centsToYuan(amount);
        String strMail = formatPriceYuan(mail);
        // The note is one fixed text when isPackageMail is set, and otherwise a text that embeds
        // the formatted mail amount.
        String orderPrice = isPackageMail ? " (\u5df2\u5305\u90ae)" : " (\u542b" + strMail + "\u8fd0\u8d39)";
        // Amounts of nine or more characters, such as "123456.00", switch to the 12 and 18 styles
        // and strip the spaces from the note. In detail mode they also move the note to a second
        // line.
        boolean isBigNums = strAmount.length() >= 9;
        String productPrice = isBigNums ? orderPrice.replace(" ", "") : orderPrice;
        String content = isDetail
                ? isBigNums ? "\u00a5" + strAmount + "\n" + productPrice
                : "\u00a5" + strAmount + productPrice
                : "\u00a5" + strAmount;

        TextAppearanceSpan redSmall = new TextAppearanceSpan(activity, R.style.style_red_small);
        TextAppearanceSpan redSmall_12 = new TextAppearanceSpan(activity, R.style.style_red_12);
        TextAppearanceSpan redBig = new TextAppearanceSpan(activity, R.style.style_red_big);
        TextAppearanceSpan redBig_18 = new TextAppearanceSpan(activity, R.style.style_red_18);
        TextAppearanceSpan graySmall = new TextAppearanceSpan(activity, R.style.style_gray_small);
        SpannableString ss = new SpannableString(content);
        // Index 0 is the currency sign, so for "12.50" decimalStart is 3: span 1–3 covers "12" and
        // span 3–6 covers ".50". Math.max keeps the start at 1 when a fallback string is shorter
        // than three characters.
        int decimalStart = Math.max(1, strAmount.length() - 2);

        if (isBigNums) {
            ss.setSpan(redSmall_12, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(redBig_18, 1, decimalStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(activity, R.style.style_red_12), decimalStart, strAmount.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(redSmall, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(redBig, 1, decimalStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(activity, R.style.style_red_small), decimalStart, strAmount.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (isDetail) {
            // The gray span starts right after the amount and covers the note with its leading
            // space or line break. Without detail mode the content ends at the amount, so no span
            // is added.
            ss.setSpan(graySmall, strAmount.length() + 1, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
