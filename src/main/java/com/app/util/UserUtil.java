package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The signed-in user of the legacy screens, kept next to AccountUtility's record. A user is
 * signed in while a user token is stored; a guest has only the device's guest token.
 */
public class UserUtil {

    private static SharedPreferences prefs(Context context) {
        return AccountUtility.prefs(context);
    }

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(AccountUtility.getUserToken(context));
    }

    public static boolean isLogin(Context context) {
        return isLoggedIn(context);
    }

    public static boolean isGuestUser(Context context) {
        return !isLoggedIn(context);
    }

    /** A guest who filled in name, age and sex. */
    public static boolean isPerfect(Context context) {
        return prefs(context).getBoolean("perfect", false);
    }

    public static void setPerfect(Context context, boolean perfect) {
        prefs(context).edit().putBoolean("perfect", perfect).apply();
    }

    /**
     * Stores the user a login or registration returned (fields accesstoken, userId, accountId,
     * loginName, nickname, sex, age, integral, avatar, passwordType) and makes their token the
     * current one; loginType is "" for an own account, else the third-party platform.
     */
    public static void saveUser(Context context, JSONObject user, String loginType) {
        String token = user.optString("accesstoken");
        prefs(context).edit()
                .putString("user_token", token)
                .putString("user_id", user.optString("userId"))
                .putString("account_id", user.optString("accountId"))
                .putString("login_name", user.optString("loginName"))
                .putString("login_type", loginType)
                .apply();
        saveProfile(context, user);
        AccountUtility.setAccessToken(context, token);
        AppConfig.userId = user.optString("userId");
    }

    /** Stores the profile fields the user record holds (as returned by /user/index). */
    public static void saveProfile(Context context, JSONObject user) {
        prefs(context).edit()
                .putString("nickname", user.optString("nickname"))
                .putString("sex", user.optString("sex"))
                .putString("age", user.optString("age"))
                .putString("integral", user.optString("integral", "0"))
                .putString("avatar", user.optString("avatar"))
                .putString("password_type", user.optString("passwordType"))
                .apply();
    }

    /** Signs the user out; the guest token becomes the current one again. */
    public static void logout(Context context) {
        prefs(context).edit().remove("user_token").remove("user_id").remove("account_id")
                .remove("login_name").remove("login_type").remove("nickname").remove("sex")
                .remove("age").remove("integral").remove("avatar").remove("password_type")
                .remove("user_face").apply();
        AppConfig.userId = null;
        AccountUtility.setAccessToken(context, AccountUtility.getGuestToken(context));
    }

    public static String getAccessToken(Context context) {
        return AccountUtility.getAccessToken(context);
    }

    public static String getNickname(Context context) {
        return prefs(context).getString("nickname", "");
    }

    public static String getAge(Context context) {
        return prefs(context).getString("age", "");
    }

    /** "0" or "1" as the server sends it, "" when unknown. */
    public static String getSex(Context context) {
        return prefs(context).getString("sex", "");
    }

    public static String getIntegral(Context context) {
        return prefs(context).getString("integral", "0");
    }

    public static void setIntegral(Context context, String integral) {
        prefs(context).edit().putString("integral", integral).apply();
    }

    public static String getLoginAccount(Context context) {
        return prefs(context).getString("login_name", "");
    }

    public static void setLoginAccount(Context context, String loginName) {
        prefs(context).edit().putString("login_name", loginName).apply();
    }

    /** The kind of password the account has, as the server names it. */
    public static String getPasswordType(Context context) {
        return prefs(context).getString("password_type", "");
    }

    public static void setPasswordType(Context context, String passwordType) {
        prefs(context).edit().putString("password_type", passwordType).apply();
    }

    public static boolean isThirdPartyLogin(Context context) {
        return !TextUtils.isEmpty(prefs(context).getString("login_type", ""));
    }

    public static boolean hasAvatar(Context context) {
        return !TextUtils.isEmpty(getAvatarUrl(context));
    }

    public static String getAvatarUrl(Context context) {
        return prefs(context).getString("avatar", "");
    }

    public static void setUserFaceUrl(Context context, String url) {
        prefs(context).edit().putString("user_face", url == null ? "" : url).apply();
    }

    /** The picture shown for a user without an own avatar (a third-party account's icon). */
    public static String getUserFaceUrl(Context context) {
        return prefs(context).getString("user_face", "");
    }
}
