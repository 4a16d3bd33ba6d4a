/*
 * Rejects typed or pasted text that holds characters outside the Basic Multilingual Plane, such as
 * most emoji, or lone surrogate units.
 */
package app.analytics;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class EmojiInputFilter implements InputFilter {
    /**
     * The first range covers code points U+10000 to U+10FFFF written as surrogate pairs; the
     * second matches any single surrogate.
     */
    public static Pattern SURROGATE_PATTERN = Pattern.compile(
            "[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        // The whole source is scanned. null keeps the insertion, and "" drops all of it, not just
        // the offending character.
        if (!SURROGATE_PATTERN.matcher(source).find()) {
            return null;
        } else {
            //不让输入
            return "";
        }
    }
}
