/*
 * Persists session and sync state in a private SharedPreferences file through a lazily created
 * singleton. The user id, device id, mid and auth token are read into fields once at construction,
 * and the getters return those copies. Their setters skip the write when the value is unchanged
 * and otherwise update the field and the file together. Per-account values are read and written
 * directly, with the id appended to the key. All writes commit synchronously through one shared
 * editor, and objects can be stored as Base64 text of their Java serialization.
 */
package app.im.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import app.im.dispatch.IMClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PreferenceStore {

    /**
     * Writes made directly through editor to the four session keys are not reflected in the cached
     * fields.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    private static final String KEY_DEVICE_ID = "jkim_device_id";
    private static final String KEY_USER_ID = "jkim_user_id";
    private static final String KEY_MID = "jkim_mid";
    private static final String KEY_AUTH_TOKEN = "jkim_auth_token";
    private static final String KEY_LAST_REPORT_END_TIME = "jkim_last_report_end_time";
    private static final String KEY_SYNC_KEY = "jkim_sync_key";
    private static final String KEY_DB_MERGE_FLAG = "jkim_db_merge_flag";

    private String userId;
    private String deviceId;
    private long mid;
    private String authToken;

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile PreferenceStore instance = null;

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("jkim", Context.MODE_PRIVATE);
        editor = prefs.edit();

        loadFields();
    }

    /**
     * The first call needs IMClient to already hold an application context, since the constructor
     * opens the preferences file with it.
     */
    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(IMClient.getInstance().getAppContext());
                }
            }
        }

        return instance;
    }

    private void loadFields() {
        userId = prefs.getString(KEY_USER_ID, "");
        deviceId = prefs.getString(KEY_DEVICE_ID, "");
        // Defaults match what clearSession writes: -1 for mid and empty strings for the others, so
        // a fresh install and a cleared session look the same.
        mid = prefs.getLong(KEY_MID, -1L);
        authToken = prefs.getString(KEY_AUTH_TOKEN, "");
    }

    private void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        // commit writes synchronously and returns only after the file is saved; the other put
        // helpers do the same.
        editor.commit();
    }

    private void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    private void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Each setter stores only if the value differs, so clearing an already cleared session writes
     * nothing.
     */
    public void clearSession() {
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
     * Keys are suffixed per account, e.g. mid 42 reads jkim_last_report_end_time_42; an account
     * with no stored value yields 0.
     */
    public long getLastReportEndTime(long mid) {
        return prefs.getLong(KEY_LAST_REPORT_END_TIME + "_" + mid, 0L);
    }

    public long getMid() {
        return mid;
    }

    public long getSyncKey(long myMid) {
        return prefs.getLong(KEY_SYNC_KEY + "_" + myMid, 0L);
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Per-user flag, false until setDbMerged stores true for that user id.
     */
    public boolean isDbMerged(String userId) {
        return prefs.getBoolean(KEY_DB_MERGE_FLAG + "_" + userId, false);
    }

    public void setAuthToken(String authToken) {
        if (TextUtils.equals(authToken, this.authToken)) {
            return;
        }

        this.authToken = authToken;
        putString(KEY_AUTH_TOKEN, authToken);
    }

    public void setDbMerged(String userId, boolean isMerged) {
        putBoolean(KEY_DB_MERGE_FLAG + "_" + userId, isMerged);
    }

    public void setDeviceId(String deviceId) {
        if (TextUtils.equals(deviceId, this.deviceId)) {
            return;
        }

        this.deviceId = deviceId;
        putString(KEY_DEVICE_ID, deviceId);
    }

    public void setLastReportEndTime(long mid, long lastReportEndTime) {
        putLong(KEY_LAST_REPORT_END_TIME + "_" + mid, lastReportEndTime);
    }

    public void setMid(long mid) {
        if (mid == this.mid) {
            return;
        }

        this.mid = mid;
        putLong(KEY_MID, mid);
    }

    public void setSyncKey(long myMid, long syncKey) {
        putLong(KEY_SYNC_KEY + "_" + myMid, syncKey);
    }

    public void setUserId(String userId) {
        if (TextUtils.equals(userId, this.userId)) {
            return;
        }

        this.userId = userId;
        putString(KEY_USER_ID, userId);
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key) {
        // Returns null when the key is absent or when decoding or deserialization fails; the cast
        // is unchecked, so a wrong T fails only where the result is used.
        String string = prefs.getString(key, null);
        T t = null;

        if (string != null) {
            byte[] base64 = Base64.decode(string, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            try {
                ObjectInputStream ois = new ObjectInputStream(bais);
                t = (T) ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    /**
     * A null object removes the key instead of storing it, so a later getObject returns null; a
     * serialization failure leaves the stored value untouched.
     */
    public void putObject(String key, Object object) {
        if (null != object) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos;
            try {
                oos = new ObjectOutputStream(baos);
                oos.writeObject(object);
                // DEFAULT flags on both sides, so the stored text, line breaks included, decodes
                // back in getObject.
                String book = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
                editor.putString(key, book);
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * Reads straight from the file, with no caching.
     */
    public String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }
}
