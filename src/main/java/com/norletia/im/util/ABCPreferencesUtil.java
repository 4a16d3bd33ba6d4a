/*
 * Stores the IM session state in one private SharedPreferences file. The state covers the user id,
 * login token, device id, vendor push tokens and registration strings, per-type sync keys,
 * per-group sync keys and a per-user first-sync flag. A lazily created singleton takes its Context
 * from ABCIMClient, so that client must already hold a context before the first getInstance call.
 * Every setter writes with apply(), which saves to disk asynchronously, and getters fall back to
 * "", "0", 0 or true when a key is absent.
 */
package com.norletia.im.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norletia.im.core.im.ABCIMClient;

public class ABCPreferencesUtil {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    private volatile static ABCPreferencesUtil instance;
    private Context mContext;

    private final static String ABC_SP = "abc_sp_app";
    private final static String ABC_UID = "abc_uid";
    private final static String ABC_TOKEN = "abc_token";
    private final static String ABC_HUWEI_TOKEN = "abc_huwei_token";
    private final static String ABC_XIAOMI_TOKEN = "abc_xiaomi_token";
    private final static String MI_PUSH = "MI_PUSH";
    private final static String HW_PUSH = "HW_PUSH";
    private final static String ABC_SYNC_KEY_STR = "ABC_SYNC_KEY_STR";
    private final static String ABC_GROUP_SYNC_KEY = "ABC_GROUP_SYNC_KEY";
    private final static String ABC_DEVICE_ID = "abc_device_id";
    private final static String IS_FIRST_SYNC = "IS_FIRST_SYNC";

    public static ABCPreferencesUtil getInstance() {
        if (instance == null) {
            synchronized (ABCPreferencesUtil.class) {
                if (instance == null) {
                    instance = new ABCPreferencesUtil(ABCIMClient.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    private ABCPreferencesUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Looked up on every call rather than cached; Android returns the same SharedPreferences
     * object for the same file name.
     */
    private SharedPreferences getSharedPreferences() {
        return mContext.getSharedPreferences(ABC_SP, Context.MODE_PRIVATE);
    }

    public void setABCUid(String uid) {
        getSharedPreferences().edit().putString(ABC_UID, uid).apply();
    }

    /**
     * loginOut stores the uid key as a long, so getString then throws ClassCastException; the
     * catch rereads it as a long and maps the logged-out value -1 to "".
     */
    public String getABCUid() {
        try {
            return getSharedPreferences().getString(ABC_UID, "");
        } catch (Exception e) {
            long suid = getSharedPreferences().getLong(ABC_UID, -1L);
            if (suid == -1L) {
                return "";
            }
            return String.valueOf(suid);
        }
    }

    public void setDeviceId(String deviceId) {
        getSharedPreferences().edit().putString(ABC_DEVICE_ID, deviceId).apply();
    }

    public String getDeviceId() {
        return getSharedPreferences().getString(ABC_DEVICE_ID, "");
    }

    public void setABCToken(String token) {
        getSharedPreferences().edit().putString(ABC_TOKEN, token).apply();
    }

    public String getABCToken() {
        return getSharedPreferences().getString(ABC_TOKEN, "");
    }

    public void loginOut() {
        // Writes -1 as a long under the uid key, so that key's stored type changes until setABCUid
        // writes a string again.
        getSharedPreferences().edit().putLong(ABC_UID, -1L).putString(ABC_TOKEN, "").apply();
    }

    public void setHuWeiToken(String huweiToken) {
        getSharedPreferences().edit().putString(ABC_HUWEI_TOKEN, huweiToken).apply();
    }

    public String getHuweiToken() {
        return getSharedPreferences().getString(ABC_HUWEI_TOKEN, "");
    }

    public void setXiaomiToken(String xiaomiToken) {
        getSharedPreferences().edit().putString(ABC_XIAOMI_TOKEN, xiaomiToken).apply();
    }

    public String getXiaomiToken() {
        return getSharedPreferences().getString(ABC_XIAOMI_TOKEN, "");
    }

    public void setSyncKey(String type, String syncKey) {
        // The key carries the type, so each type keeps its own value; type "chat" uses
        // "ABC_SYNC_KEY_STR_chat", and an unset key reads as "0".
        getSharedPreferences().edit().putString(ABC_SYNC_KEY_STR + "_" + type, syncKey).apply();
    }

    public String getSyncKey(String type) {
        return getSharedPreferences().getString(ABC_SYNC_KEY_STR + "_" + type, "0");
    }

    public void setSynGroupcKey(String type, String gid, long syncKey) {
        // The key combines type and group, so type "g" with gid "42" uses
        // "ABC_GROUP_SYNC_KEY_g_gid42", and an unset key reads as 0.
        getSharedPreferences().edit().putLong(ABC_GROUP_SYNC_KEY + "_" + type + "_gid" + gid, syncKey).apply();
    }

    public long getSyncGroupKey(String type, String gid) {
        return getSharedPreferences().getLong(ABC_GROUP_SYNC_KEY + "_" + type + "_gid" + gid, 0L);
    }

    public void setMiPush(String regid, String alis) {
        // Both values are joined with "@" into one string; getMiPush splits on every "@", so it
        // yields exactly two entries only when neither part contains one.
        getSharedPreferences().edit().putString(MI_PUSH, regid + "@" + alis).apply();
    }

    public String[] getMiPush() {
        String regid_alis = getSharedPreferences().getString(MI_PUSH, "");
        if (!TextUtils.isEmpty(regid_alis)) {
            return regid_alis.split("@");
        } else {
            // Null, not an empty array, when nothing was stored, so callers must check before
            // indexing.
            return null;
        }
    }

    public void setHWPush(String regid, String alis) {
        getSharedPreferences().edit().putString(HW_PUSH, regid + "@" + alis).apply();
    }

    public String[] getHWPush() {
        String regid_alis = getSharedPreferences().getString(HW_PUSH, "");
        if (!TextUtils.isEmpty(regid_alis)) {
            return regid_alis.split("@");
        } else {
            return null;
        }
    }

    public void setIsFirstSync(String uid) {
        // Only ever stores false, so getIsFirstSync reports true for a uid until this has been
        // called once for it.
        getSharedPreferences().edit().putBoolean(IS_FIRST_SYNC+"_"+uid, false).apply();
    }

    public boolean getIsFirstSync(String uid) {
        return getSharedPreferences().getBoolean(IS_FIRST_SYNC+"_"+uid, true);
    }


}
