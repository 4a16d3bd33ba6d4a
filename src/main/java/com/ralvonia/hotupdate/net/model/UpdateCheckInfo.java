/*
 * Plain data holder for the updateInfo object of the update-check answer. It is read and written
 * through getters and setters and has no logic of its own.
 */
package com.ralvonia.hotupdate.net.model;

/**
 * The package the update server offers for a deployment key, app version and current package.
 */
public class UpdateCheckInfo {
    /**
     * downloadUrl and packageHash are kept exactly as received; nothing in this class checks them.
     */
    private String downloadUrl;
    private String description;
    /**
     * The boolean and long fields start as false and 0. If whatever fills this object leaves them
     * unset, it reads as not available, not mandatory and size 0.
     */
    private boolean isAvailable;
    private boolean isMandatory;
    private String appVersion;
    private String packageHash;
    private String label;
    /**
     * Held as a long, so a size above Integer.MAX_VALUE still fits.
     */
    private long packageSize;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    /**
     * The flag setters are named setIsAvailable and setIsMandatory, while the getters are
     * isAvailable and isMandatory.
     */
    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(boolean isMandatory) {
        this.isMandatory = isMandatory;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPackageHash() {
        return packageHash;
    }

    public void setPackageHash(String packageHash) {
        this.packageHash = packageHash;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getPackageSize() {
        return packageSize;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }
}
