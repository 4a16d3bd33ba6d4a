/*
 * Wraps the single updateInfo object of the update-check answer; getUpdateInfo returns null until
 * it is set.
 */
package com.ralvonia.hotupdate.net.model;

/**
 * Answer of the update check: {"updateInfo": {...}}.
 */
public class UpdateInfoBox {
    private UpdateCheckInfo updateInfo;

    public UpdateCheckInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(UpdateCheckInfo updateInfo) {
        this.updateInfo = updateInfo;
    }
}
