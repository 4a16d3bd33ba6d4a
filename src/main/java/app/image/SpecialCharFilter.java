/*
 * Rejects an insertion holding any character outside ASCII letters, digits, underscore and the
 * common CJK range, showing a toast instead.
 */
package app.image;

import android.text.InputFilter;
import android.text.Spanned;

import app.context.ContextManager;
import app.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpecialCharFilter implements InputFilter {
    public static Pattern INVALID_CHAR_PATTERN = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The whole source is searched, not only start to end, and one bad character rejects it
        // all: returning "" drops the insertion, while null keeps it unchanged.
        Matcher matcher = INVALID_CHAR_PATTERN.matcher(source);
        if (!matcher.find()) {
            return null;
        }
        ToastUtils.show(ContextManager.getContext(), "只能输入汉字,英文，数字");
        return "";
    }
}
