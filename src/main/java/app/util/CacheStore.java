/*
 * Wraps a private SharedPreferences file that the constructor opens once. Every write goes through
 * edit().apply(), so the call returns before the value reaches disk, although later reads in the
 * process already see it. putObject serializes the value to bytes, encodes them as Base64 without
 * line breaks and stores that text through putString. getObject reverses the same steps.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Key-value store over one SharedPreferences file. Objects are kept with Java serialization
 * (Base64 text), so they must be Serializable; one that is not, or that no longer reads back, is
 * reported as null.
 */
public class CacheStore {

    private final SharedPreferences preferences;

    public CacheStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * A null value removes the key.
     */
    public void putObject(String key, Object value) {
        // Null is stored as absence, so getObject for this key returns null afterwards.
        if (value == null) {
            remove(key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // The NO_WRAP flag must match the one getObject decodes with.
            putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getObject(String key) {
        String text = preferences.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // Any exception while decoding or deserializing, for example when the stored class has
            // changed since it was written, yields null; the stored text itself is left in place.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object value = in.readObject();
            in.close();
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
