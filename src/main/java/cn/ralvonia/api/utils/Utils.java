/*
 * Gives two static answers about the running app: whether the current process is the main one, and
 * the phone's device id. Both read system services through the given context and keep no state
 * between calls.
 */
package cn.ralvonia.api.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;

/**
 * Process and device facts.
 */
public class Utils {

    /** Whether this is the app's main process (named after the package). */
    public static boolean isMainProcess(Context context) {
        // On API 28 and up the name comes straight from Application.getProcessName; on older
        // versions name stays null, so the ActivityManager lookup below runs.
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        if (name == null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningAppProcesses may return null, so it is checked first; the loop takes the
            // name of the entry whose pid equals this process's pid.
            if (manager != null && manager.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        // An unknown name counts as the main process. A process named "pkg:push" for package "pkg"
        // compares unequal and gives false.
        return name == null || name.equals(context.getPackageName());
    }

    /** The device IMEI, "" when the phone state may not be read. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service and a null id both give "", so callers always get a
            // non-null string.
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
