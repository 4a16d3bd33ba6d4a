/*
 * Holds one first-scan indicator as a String, so callers compare its text; it is null until set.
 */
package com.ralvonia.medicalinterrogation.net.model;

public class ScanAppQrcodeBindingRelationInfo {
    /**
     * 是否首次扫码关注
     */
    private String isFirstScan;

    public String getIsFirstScan() {
        return isFirstScan;
    }

    public void setIsFirstScan(String isFirstScan) {
        this.isFirstScan = isFirstScan;
    }
}
