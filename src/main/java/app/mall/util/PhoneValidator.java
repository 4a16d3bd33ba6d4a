/*
 * Accepts only text of exactly 11 digits whose first digit is 1; null or empty text returns false.
 */
package app.mall.util;

import android.text.TextUtils;

public class PhoneValidator {

    /**
     * 验证手机号
     */
    public static boolean isPhone(String phoneText) {
        if (TextUtils.isEmpty(phoneText)) {
            return false;
        }

        String regex = "[1]\\d{10}";
        return phoneText.matches(regex);
    }
}
