/*
 * Package-private helpers that take an Activity, a support Fragment or a platform Fragment passed
 * as a plain Object. One resolves a Context from it; the other asks whether a rationale should be
 * shown for any of the given permissions.
 */
package com.ralvonia.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

/**
 *  Some method.
 *
 */
class PermissionUtils {

    static Context toContext(Object object) {
        // Fragments return their host activity, which is null while detached; any other type
        // throws IllegalArgumentException.
        if (object instanceof Activity)
            return (Activity) object;
        if (object instanceof Fragment)
            return ((Fragment) object).getActivity();
        if (object instanceof android.app.Fragment)
            return ((android.app.Fragment) object).getActivity();
        throw new IllegalArgumentException("The " + object.getClass().getName() + " is not support.");
    }

    static boolean shouldShowRationale(Object object, String... permissions) {
        // Runtime permissions exist only from Android 6.0, so earlier versions never show a
        // rationale.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;

        boolean rationale = false;
        // Stops at the first permission that needs a rationale. An empty array or an unsupported
        // object type leaves the result false.
        for (String permission : permissions) {
            if (object instanceof Activity)
                rationale = ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, permission);
            else if (object instanceof Fragment)
                rationale = ((Fragment) object).shouldShowRequestPermissionRationale(permission);
            else if (object instanceof android.app.Fragment)
                rationale = ((android.app.Fragment) object).shouldShowRequestPermissionRationale(permission);

            if (rationale)
                break;
        }
        return rationale;
    }

}
