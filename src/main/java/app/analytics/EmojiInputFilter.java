package app.analytics;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Rejects any inserted text that contains a UTF-16 surrogate, i.e. characters outside the Basic
 * Multilingual Plane, such as most emoji.
 */
public class EmojiInputFilter implements InputFilter {
    public static Pattern SURROGATE_PATTERN = Pattern.compile(
            "[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]");

    @Override
    public CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3,
                               int i4) {
        // null keeps the insertion. "" drops all of it, including ordinary characters pasted
        // alongside.
        if (!SURROGATE_PATTERN.matcher(charSequence).find()) {
            return null;
        } else {
            //不让输入
            return "";
        }
    }
}
