/*
 * A process-wide singleton that keeps session state in the "jkim" SharedPreferences. User id,
 * device id, mid and auth token are loaded into fields once at construction. Their setters skip
 * unchanged values; otherwise they update the field and commit at once. Per-key values such as
 * sync keys, report end times and migration flags are read from and written to preferences
 * directly under suffixed keys. Package-level saveObject and loadObject keep serialized objects as
 * Base64 strings.
 */
package com.ralvonia.imlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.ralvonia.imlib.core.JKIMClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class JKIMTcpUtils {

    /**
     * Per-key entries add "_" plus the key, so the sync key for 42 is stored as
     * "jkim_sync_key_42".
     */
    private static final String USER_ID_KEY = "jkim_user_id";
    private static final String DEVICE_ID_KEY = "jkim_device_id";
    private static final String MID_KEY = "jkim_mid";
    private static final String AUTH_TOKEN_KEY = "jkim_auth_token";
    private static final String SYNC_KEY_KEY = "jkim_sync_key";
    private static final String LAST_REPORT_END_TIME_KEY = "jkim_last_report_end_time";
    private static final String DB_MERGE_FLAG_KEY = "jkim_db_merge_flag";


    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile JKIMTcpUtils instance;
    private String userId;
    private String deviceId;
    private long mid;
    private String authToken;

    /**
     * One editor is reused for every write, and each save helper commits after a single put.
     */
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;

    private JKIMTcpUtils(Context context) {
        preferences = context.getSharedPreferences("jkim", Context.MODE_PRIVATE);
        editor = preferences.edit();
        loadUserInfo();
    }

    /**
     * The first call builds the instance from JKIMClient's context. That context must be non-null
     * by then, or the constructor throws on getSharedPreferences.
     */
    public static JKIMTcpUtils getInstance() {
        if (instance == null) {
            synchronized (JKIMTcpUtils.class) {
                if (instance == null) {
                    instance = new JKIMTcpUtils(JKIMClient.getInstance().getContext());
                }
            }
        }

        return instance;
    }

    /**
     * The defaults are "" for strings and -1 for mid. These are the same values that cleanUserInfo
     * writes.
     */
    private void loadUserInfo() {
        userId = preferences.getString(USER_ID_KEY, "");
        deviceId = preferences.getString(DEVICE_ID_KEY, "");
        mid = preferences.getLong(MID_KEY, -1);
        authToken = preferences.getString(AUTH_TOKEN_KEY, "");
    }

    /**
     * Goes through the setters, so each value that differs is written by its own commit, and
     * values already at their default are skipped.
     */
    public void cleanUserInfo() {
        setMid(-1L);
        setAuthToken("");
        setUserId("");
        setDeviceId("");
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns 0 when nothing was stored for this key. getSyncKey has the same default.
     */
    public long getLastReportEndTime(long key) {
        return preferences.getLong(LAST_REPORT_END_TIME_KEY + "_" + key, 0);
    }

    public long getMid() {
        return mid;
    }

    public long getSyncKey(long key) {
        return preferences.getLong(SYNC_KEY_KEY + "_" + key, 0);
    }

    public String getUserId() {
        return userId;
    }

    public boolean isDbMigrated(String key) {
        return preferences.getBoolean(DB_MERGE_FLAG_KEY + "_" + key, false);
    }

    /**
     * Uses the key as given, with no prefix or suffix added.
     */
    public String loadString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setAuthToken(String authToken) {
        // TextUtils.equals treats two nulls as equal, so setting the current value, including
        // null, causes no disk write.
        if (TextUtils.equals(authToken, this.authToken)) {
            return;
        }

        this.authToken = authToken;
        saveString(AUTH_TOKEN_KEY, authToken);
    }

    public void setDbMigrated(String key, boolean flag) {
        saveBoolean(DB_MERGE_FLAG_KEY + "_" + key, flag);
    }

    public void setDeviceId(String deviceId) {
        if (TextUtils.equals(deviceId, this.deviceId)) {
            return;
        }

        this.deviceId = deviceId;
        saveString(DEVICE_ID_KEY, deviceId);
    }

    public void setLastReportEndTime(long key, long endTime) {
        saveLong(LAST_REPORT_END_TIME_KEY + "_" + key, endTime);
    }

    /**
     * Skips the write when unchanged, the same way as the string setters.
     */
    public void setMid(long mid) {
        if (mid == this.mid) {
            return;
        }

        this.mid = mid;
        saveLong(MID_KEY, mid);
    }

    public void setSyncKey(long key, long syncKey) {
        saveLong(SYNC_KEY_KEY + "_" + key, syncKey);
    }

    public void setUserId(String userId) {
        if (TextUtils.equals(userId, this.userId)) {
            return;
        }

        this.userId = userId;
        saveString(USER_ID_KEY, userId);
    }

    /**
     * A null object removes the key. Otherwise the object is Java-serialized and Base64-encoded
     * into a string. On IOException, for example a NotSerializableException, the error is printed
     * and nothing is stored.
     */
    void saveObject(String key, Object object) {
        if (object != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            try {
                new ObjectOutputStream(byteArrayOutputStream).writeObject(object);
                String temp = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
                editor.putString(key, temp);
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            editor.remove(key);
            editor.commit();
        }
    }

    <T> T loadObject(String key) {
        // Returns null when the key is missing or decoding or deserializing fails. The cast is
        // unchecked, so a stored object of another type only fails when the caller assigns it.
        String temp = preferences.getString(key, null);

        if (temp != null) {
            byte[] bytes = Base64.decode(temp, Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);

            try {
                T object = (T) new ObjectInputStream(byteArrayInputStream).readObject();
                return object;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * commit writes synchronously on the calling thread before returning.
     */
    private void saveString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    private void saveLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    private void saveBoolean(String key, boolean flag) {
        editor.putBoolean(key, flag);
        editor.commit();
    }

}
