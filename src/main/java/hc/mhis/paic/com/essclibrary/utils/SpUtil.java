/*
 * Stores Boolean, Integer and other values in one private preferences file, picking the typed
 * putter or getter by the runtime type of the value or default.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The card SDK's small settings store.
 */
public class SpUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("essc_sp", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Any other type, Long and Float included, is saved as its string, and null becomes
            // the text "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk asynchronously, so the call returns before the save completes.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = prefs(context);
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        }
        // Read with a default of the type that was written: getBoolean and getInt throw
        // ClassCastException on a stored value of another type.
        return prefs.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
