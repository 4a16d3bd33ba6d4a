/*
 * A process-wide singleton wraps the jk_device preferences file. getUniqueDeviceId returns the
 * stored id, or on first use makes a random UUID with its dashes removed (32 hex characters) and
 * saves it.
 */
package cn.ralvonia.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device id sent with requests: made once per install and kept in preferences.
 */
public class DeviceUtil {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object; the
     * context passed on any later call is ignored.
     */
    private static volatile DeviceUtil instance;
    private final SharedPreferences preferences;

    private DeviceUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("jk_device", Context.MODE_PRIVATE);
    }

    public static DeviceUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceUtil.class) {
                if (instance == null) {
                    instance = new DeviceUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * synchronized so two threads cannot both find no id and create different ones; apply writes
     * to disk later, but the value is readable at once.
     */
    public synchronized String getUniqueDeviceId() {
        String id = preferences.getString("unique_device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("unique_device_id", id).apply();
        }
        return id;
    }
}
