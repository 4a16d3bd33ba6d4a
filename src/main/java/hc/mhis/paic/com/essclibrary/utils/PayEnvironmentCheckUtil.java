/*
 * Static checks of the network type, su binaries, a system proxy property and whether one
 * framework class can be loaded. Each answers from the current device and process state only.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.File;

/**
 * Checks of the device a card payment runs on.
 */
public class PayEnvironmentCheckUtil {

    /**
     * 0 without network, 1 on Wi-Fi, 2 on a mobile network.
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No connectivity service or no active network also gives 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Every connected type other than Wi-Fi, Ethernet included, gives 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static boolean isAppRoot() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/vendor/bin/"}) {
            // True as soon as su exists in any one of the listed folders.
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when requests go through an HTTP proxy.
     */
    public static boolean isWifiProxy(Context context) {
        // Reads the JVM's http.proxyHost property; context is unused.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public static boolean isXposedExists() {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
