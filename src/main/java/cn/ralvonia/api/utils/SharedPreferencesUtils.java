/*
 * Each instance binds one private preferences file by name. The typed load and save pairs map
 * straight onto SharedPreferences, and every write uses apply, so it reaches disk later but is
 * readable at once. saveObj and getObj store objects as Java-serialized Base64 text in a string
 * entry. A plain string saved with saveStringKey does not decode, so getObj gives null for it.
 */
package cn.ralvonia.api.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * One named preferences file. Objects are stored Java-serialized (Base64 text); an object that
 * cannot be written or read back is dropped.
 */
public class SharedPreferencesUtils {
    private final SharedPreferences preferences;

    public SharedPreferencesUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String loadStringKey(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveStringKey(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean loadBooleanKey(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void saveBooleanKey(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * SharedPreferences.getLong throws ClassCastException when the key holds another type, such as
     * a value saved with saveStringKey.
     */
    public long loadLongKey(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void saveLongKey(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }

    public void saveObj(String key, Object obj) {
        // Saving null removes the key, so a later getObj returns null just as for a key never set.
        if (obj == null) {
            preferences.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // writeObject throws NotSerializableException when the object's class is not
            // Serializable; the catch logs it and the stored value is left unchanged.
            out.writeObject(obj);
            out.close();
            // NO_WRAP writes the Base64 text without line breaks.
            preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public Object getObj(String key) {
        String value = preferences.getString(key, null);
        if (value == null) {
            return null;
        }
        // A stored object whose class can no longer be found or read back fails here and gives
        // null instead of an exception.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }
}
