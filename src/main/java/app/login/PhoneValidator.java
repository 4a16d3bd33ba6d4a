/*
 * Accepts exactly 11 digits beginning with 1, since matches() must cover the whole string; null or
 * empty gives false.
 */
package app.login;

import android.text.TextUtils;

public class PhoneValidator {

  public static boolean isValidPhone(String phone) {
    if (TextUtils.isEmpty(phone)) {
      return false;
    }
    return phone.matches("[1]\\d{10}");
  }
}
