package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The install's device id: a random UUID made on first use and kept in the app's preferences, so
 * it stays the same until the app data is cleared. Sent as X-JK-UDID and deviceId.
 */
public class DeviceIdUtils {

    private static volatile DeviceIdUtils instance;
    private final String deviceId;

    private DeviceIdUtils(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("jk_device", Context.MODE_PRIVATE);
        String id = prefs.getString("device_uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_uuid", id).apply();
        }
        deviceId = id;
    }

    public static DeviceIdUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceIdUtils.class) {
                if (instance == null) {
                    instance = new DeviceIdUtils(context);
                }
            }
        }
        return instance;
    }

    public String getUdid() {
        return deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String deviceId() {
        return deviceId;
    }
}
