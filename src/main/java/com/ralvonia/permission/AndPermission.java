/*
 * Static entry points for runtime permissions. with() builds a DefaultPermission that sends the
 * request. The Activity's result arrays are then handed to onRequestPermissionsResult here, which
 * splits them into granted and denied and calls the PermissionListener. hasAlwaysDeniedPermission
 * tells whether the settings dialog is the remaining route, and rationaleDialog and
 * defaultSettingDialog build the two dialogs.
 */
package com.ralvonia.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Runtime permissions: request from an Activity, sort the result into granted and denied,
 * and offer the rationale and settings dialogs.<p/>
 */
public class AndPermission {

    private AndPermission() {
    }

    public static Permission with(Activity activity) {
        return new DefaultPermission(activity);
    }

    /**
     * True as soon as one denied permission has PermissionUtils.shouldShowRationale false. An
     * empty list gives false.
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!PermissionUtils.shouldShowRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static RationaleDialog rationaleDialog(Context context, Rationale rationale) {
        return new RationaleDialog(context, rationale);
    }

    public static SettingDialog defaultSettingDialog(Activity activity, int requestCode) {
        return new SettingDialog(activity, requestCode);
    }

    /**
     * Sorts a permission result: onSucceed when every permission was granted, else onFailed with
     * the denied ones.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A result array shorter than the permissions counts the missing entries as denied:
            // permissions [A, B] with results [GRANTED] gives onFailed with [B].
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // An empty permissions array leaves both lists empty and so reaches onSucceed.
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    static boolean hasPermission(Context context, String... permissions) {
        // Before Android 6.0 permissions are granted at install, so every one counts as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
