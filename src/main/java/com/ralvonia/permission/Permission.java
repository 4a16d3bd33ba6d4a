package com.ralvonia.permission;

import androidx.annotation.NonNull;

/**
 * Request permissions.
 *
 */
public interface Permission {

    /**
     * Set the request code.
     *
     * @param requestCode request code.
     * @return {@link Permission}.
     */
    @NonNull
    Permission requestCode(int requestCode);

    /**
     * A permission you want to apply is required.
     *
     * @param permissions permission arrays.
     * @return {@link Permission}.
     */
    @NonNull
    Permission permission(String... permissions);

    /**
     * The callback before the request permission.
     *
     * @param listener {@link RationaleListener}.
     * @return {@link Permission}.
     */
    @NonNull
    Permission rationale(RationaleListener listener);

    /**
     * Send a request.
     */
    void send();

}
