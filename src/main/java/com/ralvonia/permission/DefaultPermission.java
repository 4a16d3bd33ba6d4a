/*
 * Collects the request code, the permissions and an optional rationale listener through chained
 * setters. send() then either asks the listener to explain first, passing itself as the Rationale,
 * or requests at once. The rationale answer comes back as resume(), which sends the real request,
 * or as cancel(), which feeds the current grant state to the Activity's own result callback, so
 * both paths end in the same handler.
 */
package com.ralvonia.permission;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

/**
 * <p>A request from an Activity. The answer reaches Activity.onRequestPermissionsResult; with a
 * rationale listener the explanation comes first, and resume() sends the request.<p/>
 */
class DefaultPermission implements Permission, Rationale {
    private final Activity activity;
    private int requestCode;
    private String[] permissions;
    private RationaleListener rationaleListener;

    DefaultPermission(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public Permission requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @NonNull
    @Override
    public Permission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @NonNull
    @Override
    public Permission rationale(RationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    @Override
    public void send() {
        if (rationaleListener != null && PermissionUtils.shouldShowRationale(activity, permissions)) {
            rationaleListener.showRequestPermissionRationale(requestCode, this);
        } else {
            resume();
        }
    }

    @Override
    public void resume() {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    @Override
    public void cancel() {
        // permission() must have run first, since the array sizes the results. A request code
        // never set stays 0.
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED, so a permission already held
            // reads as granted and is sorted as usual by AndPermission.onRequestPermissionsResult.
            results[i] = AndPermission.hasPermission(activity, permissions[i]) ? 0 : -1;
        }
        activity.onRequestPermissionsResult(requestCode, permissions, results);
    }
}
