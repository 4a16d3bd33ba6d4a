/*
 * Keeps IM client settings and per-user sync state in one private SharedPreferences file, reached
 * through a process-wide singleton that holds the application context and a Gson instance. Device
 * id, font scale, log-upload stamp and user profile use global keys, while token and sync keys
 * carry an IM user id. Absent keys read as fixed defaults.
 */
package com.ralvonia.obnolix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.obnolix.bean.JKIMUserMo;

public class JKIMPreferencesUtil {
    /**
     * Key suffixes differ: token keys append the user id directly, while sync keys put an
     * underscore between, so id 42 gives cache_token42 and abc_first_sync_flag_42.
     */
    private static final String PREFS_NAME = "abc_sp_app";
    private static final String DEVICE_ID_KEY = "device_id";
    private static final String CACHE_TOKEN_KEY = "cache_token";
    private static final String USER_INFO_KEY = "user_info";
    private static final String UPLOAD_LOG_KEY = "upload_log";
    private static final String FONT_MULTIPLE_SIZE_KEY = "font_multiple_size";
    private static final String ABC_PENDING_MSG_ID_START_KEY = "abc_pending_msg_id_start";
    private static final String ABC_PENDING_MSG_ID_END_KEY = "abc_pending_msg_id_end";
    private static final String ABC_FIRST_SYNC_FLAG_KEY = "abc_first_sync_flag";
    private static final String ABC_FIRST_SYNC_MSG_ID_START_KEY = "abc_first_sync_msg_id_start";
    private static final String ABC_FIRST_SYNC_MSG_ID_END_KEY = "abc_first_sync_msg_id_end";

    private Context context;

    private Gson gson;

    private JKIMPreferencesUtil(Context context) {
        this.context = context;
        gson = new Gson();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static volatile JKIMPreferencesUtil instance;

    /**
     * Double-checked locking on the volatile field builds the instance once; later calls ignore
     * their context, and only the application context is kept.
     */
    public static JKIMPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (JKIMPreferencesUtil.class) {
                if (instance == null) {
                    instance = new JKIMPreferencesUtil(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 清除缓存的token
     */
    public void clearCacheToken(String imUserId) {
        // Overwrites the entry with an empty string instead of removing it, so getCacheToken then
        // returns "" for that user.
        getPreferences().edit().putString(CACHE_TOKEN_KEY + imUserId, "").apply();
    }

    /**
     * 清除用户相关的缓存数据
     */
    public void clearUserCacheData() {
        // Wipes every key in the file, including device id, font scale, upload stamp and every
        // user's sync state; commit() blocks until the change is written.
        getPreferences().edit().clear().commit();
    }

    /**
     * Defaults to true for a user id that has never been written.
     */
    public boolean getAbcFirstSyncFlag(String imUserId) {
        return getPreferences().getBoolean(ABC_FIRST_SYNC_FLAG_KEY + "_" + imUserId, true);
    }

    /**
     * All four message-id getters return -1 when nothing has been stored for that user id.
     */
    public long getAbcFirstSyncMsgIdEnd(String imUserId) {
        return getPreferences().getLong(ABC_FIRST_SYNC_MSG_ID_END_KEY + "_" + imUserId, -1);
    }

    public long getAbcFirstSyncMsgIdStart(String imUserId) {
        return getPreferences().getLong(ABC_FIRST_SYNC_MSG_ID_START_KEY + "_" + imUserId, -1);
    }

    public long getAbcPendingMsgIdEnd(String imUserId) {
        return getPreferences().getLong(ABC_PENDING_MSG_ID_END_KEY + "_" + imUserId, -1);
    }

    public long getAbcPendingMsgIdStart(String imUserId) {
        return getPreferences().getLong(ABC_PENDING_MSG_ID_START_KEY + "_" + imUserId, -1);
    }

    /**
     * 获取已缓存token
     */
    public String getCacheToken() {
        // Returns null when logged out and "" when logged in with no stored token; the key uses
        // the logged-in user's IM user id.
        if (!AccountService.getInstance().isLogin()) {
            return null;
        }
        return getPreferences().getString(CACHE_TOKEN_KEY + AccountService.getInstance().getUserInfo().getImUserId(), "");
    }

    public String getDeviceUUID() {
        return getPreferences().getString(DEVICE_ID_KEY, "");
    }

    /**
     * 获取字体放大系数
     */
    public float getFontMultipleSize() {
        return getPreferences().getFloat(FONT_MULTIPLE_SIZE_KEY, 1f);
    }

    public JKIMUserMo getUserInfo() {
        // An absent or empty entry returns null; otherwise the JSON written by setUserInfo is
        // parsed back by Gson, which throws on malformed text.
        String userInfoJson = getPreferences().getString(USER_INFO_KEY, "");
        if (!TextUtils.isEmpty(userInfoJson)) {
            return gson.fromJson(userInfoJson, JKIMUserMo.class);
        }
        return null;
    }

    /**
     * 是否在上传日志 距离上次上传日志 过来两分钟
     */
    public boolean isUploadLog() {
        // A missing stamp reads as 0, giving a huge interval and false. Example: stamp 1,000,000
        // and now 1,090,000 gives 90,000 ms, under 120,000, so true.
        long lastUpload = getPreferences().getLong(UPLOAD_LOG_KEY, 0);
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastUpload;
        if (interval < 2 * 60 * 1000) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setAbcFirstSyncFlag(String imUserId, boolean flag) {
        getPreferences().edit().putBoolean(ABC_FIRST_SYNC_FLAG_KEY + "_" + imUserId, flag).apply();
    }

    public void setAbcFirstSyncMsgIdEnd(String imUserId, long msgId) {
        getPreferences().edit().putLong(ABC_FIRST_SYNC_MSG_ID_END_KEY + "_" + imUserId, msgId).apply();
    }

    public void setAbcFirstSyncMsgIdStart(String imUserId, long msgId) {
        getPreferences().edit().putLong(ABC_FIRST_SYNC_MSG_ID_START_KEY + "_" + imUserId, msgId).apply();
    }

    public void setAbcPendingMsgIdEnd(String imUserId, long msgId) {
        getPreferences().edit().putLong(ABC_PENDING_MSG_ID_END_KEY + "_" + imUserId, msgId).apply();
    }

    public void setAbcPendingMsgIdStart(String imUserId, long msgId) {
        getPreferences().edit().putLong(ABC_PENDING_MSG_ID_START_KEY + "_" + imUserId, msgId).apply();
    }

    /**
     * 设置获取已缓存token
     */
    public void setCacheToken(String token) {
        if (!AccountService.getInstance().isLogin()) {
            return;
        }
        // Does nothing while logged out, so a token is only ever stored under the current user's
        // IM user id.
        getPreferences().edit().putString(CACHE_TOKEN_KEY + AccountService.getInstance().getUserInfo().getImUserId(), token).apply();
    }

    /**
     * 设置设备ID
     */
    public void setDeviceUUID(String deviceID) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putString(DEVICE_ID_KEY, deviceID);
        // commit() writes synchronously, unlike the apply() used by most setters, so the id is on
        // disk when this returns.
        edit.commit();
    }

    /**
     * 设置字体放大系数
     */
    public void setFontMultipleSize(float multipleSize) {
        getPreferences().edit().putFloat(FONT_MULTIPLE_SIZE_KEY, multipleSize).apply();
    }

    public void setUploadLog(long currentTime) {
        getPreferences().edit().putLong(UPLOAD_LOG_KEY, currentTime).apply();
    }

    public void setUserInfo(JKIMUserMo user) {
        // Stored as Gson JSON under one global key, so a later call replaces the previous profile.
        String userInfsoJson = gson.toJson(user);
        getPreferences().edit().putString(USER_INFO_KEY, userInfsoJson).apply();
    }
}
