/*
 * Checks that a mobile number is exactly eleven digits starting with 1.
 */
package com.ralvonia.bj.user.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserVertifyUtils {
    /**
     * 判断电话号码是否合法
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        // matches() requires the whole string to fit, so "12345678901" passes while
        // "+8612345678901" or a ten-digit string fails.
        Pattern p = Pattern.compile("[1]\\d{10}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
