package com.ralvonia.permission;

/**
 * <p>Called when a permission needs explaining before it is asked again.<p/>
 */
public interface RationaleListener {

    void showRequestPermissionRationale(int requestCode, Rationale rationale);

}
