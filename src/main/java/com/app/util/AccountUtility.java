package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.trinea.android.common.util.PreferencesUtils;

/**
 * The legacy account record, in the preferences file the trinea helpers read ("access_token" is
 * the token every legacy request sends: the signed-in user's, else the guest account's).
 */
public class AccountUtility {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PreferencesUtils.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getAccessToken(Context context) {
        return prefs(context).getString("access_token", null);
    }

    /** Stores the current token; null removes it. */
    public static void setAccessToken(Context context, String token) {
        if (token == null) {
            prefs(context).edit().remove("access_token").apply();
        } else {
            prefs(context).edit().putString("access_token", token).apply();
        }
        AppConfig.accessToken = token;
    }

    /** The signed-in user's token, or null. */
    public static String getUserToken(Context context) {
        return prefs(context).getString("user_token", null);
    }

    /** The token of the guest account made for this device, or null. */
    public static String getGuestToken(Context context) {
        return prefs(context).getString("guest_token", null);
    }

    public static String getAnonymousToken(Context context) {
        return getGuestToken(context);
    }

    /** Keeps the guest account's token; it becomes the current token while nobody is signed in. */
    public static void setGuestToken(Context context, String token) {
        prefs(context).edit().putString("guest_token", token).apply();
        if (getUserToken(context) == null) {
            setAccessToken(context, token);
        }
    }

    public static String getAccountId(Context context) {
        return prefs(context).getString("account_id", null);
    }

    /** -1 while the device has no account at all (neither guest nor user), else 0. */
    public static int getAccountState(Context context) {
        return getAccessToken(context) == null ? -1 : 0;
    }

    public static String getLoginName(Context context) {
        return prefs(context).getString("login_name", null);
    }

    /** The name a guest chats under. */
    public static String getDefaultName(Context context) {
        return "游客" + CommonUtility.getUniqueId(context);
    }

    public static boolean isShortcutCreated(Context context) {
        return prefs(context).getBoolean("shortcut_created", false);
    }

    public static void setShortcutCreated(Context context, boolean created) {
        prefs(context).edit().putBoolean("shortcut_created", created).apply();
    }
}
