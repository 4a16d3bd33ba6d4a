package com.ralvonia.permission;

import java.util.List;

/**
 * <p>Request permission listener.<p/>
 */
public interface PermissionListener {

    /**
     * Succeed.
     *
     * @param requestCode    requestCode.
     * @param grantPermissions grant permissions.
     */
    void onSucceed(int requestCode, List<String> grantPermissions);

    /**
     * Failed.
     *
     * @param requestCode      requestCode.
     * @param deniedPermissions denied permissions.
     */
    void onFailed(int requestCode, List<String> deniedPermissions);

}
