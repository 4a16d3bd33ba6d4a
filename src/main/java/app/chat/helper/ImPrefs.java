/*
 * Stores app settings in one private SharedPreferences file through a process-wide singleton: the
 * logged-in user as Gson JSON, a font scale, the last log-upload time and a per-conversation
 * extract flag. getInstance must run before any other member, because the static prefs field is
 * assigned only in the constructor. The extract flag has a one-entry in-memory cache holding a
 * value and its conversation id. The getter and the setter both use that cache, and clearUserInfo
 * resets it, so a read after a write for the same conversation skips storage.
 */
package app.chat.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralvonia.obnolix.bean.JKIMUserMo;

public class ImPrefs {
    private static final String SP_FILE_NAME = "abc_sp_app";

    private static final String TOKEN_KEY = "cache_token";
    private static final String USER_INFO_KEY = "user_info";
    private static final String DEVICE_ID_KEY = "device_id";
    private static final String UPLOAD_LOG_KEY = "upload_log";
    private static final String FONT_SIZE_KEY = "font_multiple_size";
    private static final String EXTRACT_SUCCESS_KEY = "conversation_ext_extract_success";
    private static SharedPreferences prefs;
    private static volatile ImPrefs instance;
    private Gson gson;
    private Context context;

    private ImPrefs(Context context) {
        this.context = context;
        gson = new Gson();
        prefs = this.context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static ImPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (ImPrefs.class) {
                if (instance == null) {
                    // Keeping the application context rather than the caller's stops the singleton
                    // from holding on to an Activity.
                    instance = new ImPrefs(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void clearUserInfo() {
        prefs.edit().remove(USER_INFO_KEY).apply();
        extractSuccessCache = null;
    }

    public float getFontMultipleSize() {
        return prefs.getFloat(FONT_SIZE_KEY, 1f);
    }

    public JKIMUserMo getUserInfo() {
        JKIMUserMo userMo = null;
        // The empty-string default means no user is stored, so the method returns null instead of
        // parsing.
        String userInfoStr = prefs.getString(USER_INFO_KEY, "");
        if (!TextUtils.isEmpty(userInfoStr)) {
            userMo = gson.fromJson(userInfoStr, JKIMUserMo.class);
        }
        return userMo;
    }

    /**
     * Only the most recent conversation is cached, and asking for another id replaces both fields;
     * reading A, then B, then A hits storage three times.
     */
    private Boolean extractSuccessCache;
    private String extractSuccessCacheId;
    /**
     * The first call for a conversation reads storage and caches the result. Later calls for the
     * same conversation return that cached value.
     */
    public boolean isConversationExtractSuccess(String conversationId) {
        if (extractSuccessCache == null || !TextUtils.equals(conversationId, extractSuccessCacheId)){
            // The storage key is the prefix, an underscore and the id, so each conversation has
            // its own flag; the default is false.
            extractSuccessCache = prefs.getBoolean(EXTRACT_SUCCESS_KEY + "_" + conversationId, false);
            extractSuccessCacheId = conversationId;
        }
        return extractSuccessCache;
    }

    public boolean isLogUploadedRecently() {
        // True when the stored upload time is less than 120000 ms (2 * 60 * 1000) before now. With
        // nothing stored, the default 0 makes the gap far larger, so the result is false.
        return System.currentTimeMillis() - prefs.getLong(UPLOAD_LOG_KEY, 0) < 2 * 60 * 1000;
    }

    /**
     * Writes only when nothing is cached for that conversation yet or the value differs from the
     * cached one, which avoids redundant apply() calls.
     */
    public void setConversationExtractSuccess(String conversationId, boolean success) {
        if (extractSuccessCache == null || !TextUtils.equals(conversationId, extractSuccessCacheId)
                || success != extractSuccessCache){
            extractSuccessCache = success;
            extractSuccessCacheId = conversationId;
            prefs.edit().putBoolean(EXTRACT_SUCCESS_KEY + "_" +conversationId, success).apply();
        }
    }

    public void setFontMultipleSize(float multipleSize) {
        prefs.edit().putFloat(FONT_SIZE_KEY, multipleSize).apply();
    }

    public void setUploadLogTime(long time) {
        prefs.edit().putLong(UPLOAD_LOG_KEY, time).apply();
    }

    public void setUserInfo(JKIMUserMo userMo) {
        prefs.edit().putString(USER_INFO_KEY, gson.toJson(userMo)).apply();
    }
}
