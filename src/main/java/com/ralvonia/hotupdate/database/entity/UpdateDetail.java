/*
 * Holds one update package record for a module, as a bean with a full constructor and a getter and
 * setter per column. valueOf copies the server's check result into a new record, leaving id,
 * module, deploymentKey, previousLabel, bundlePath and status at their defaults for the caller to
 * fill. status is kept as an int and read back as an UpdateStatus through getUpdateStatus.
 */
package com.ralvonia.hotupdate.database.entity;

import com.ralvonia.hotupdate.model.UpdateStatus;
import com.ralvonia.hotupdate.net.model.UpdateCheckInfo;

/**
 * One update package of a module (table UPDATE_DETAIL): what the server offered, where it was
 * unpacked, the label it replaced, and its UpdateStatus value.
 */
public class UpdateDetail {
    /**
     * valueOf leaves it null.
     */
    private Long id;
    private String module;
    private String deploymentKey;
    private String label;
    /**
     * Filled by the caller, not by valueOf.
     */
    private String previousLabel;
    private String appVersion;
    private String packageHash;
    private String downloadUrl;
    private String description;
    private boolean isMandatory;
    /**
     * Where the package was unpacked; valueOf leaves it null.
     */
    private String bundlePath;
    /**
     * Raw int form of UpdateStatus; a record from valueOf starts at the int default of 0.
     */
    private int status;
    /**
     * Milliseconds since the epoch; valueOf sets it to the current time when it runs.
     */
    private long binaryModifiedTime;

    public UpdateDetail() {
    }

    /**
     * Arguments follow the field order; with this many String parameters a swapped pair would
     * still compile.
     */
    public UpdateDetail(Long id, String module, String deploymentKey, String label, String previousLabel, String appVersion, String packageHash, String downloadUrl, String description, boolean isMandatory, String bundlePath, int status, long binaryModifiedTime) {
        this.id = id;
        this.module = module;
        this.deploymentKey = deploymentKey;
        this.label = label;
        this.previousLabel = previousLabel;
        this.appVersion = appVersion;
        this.packageHash = packageHash;
        this.downloadUrl = downloadUrl;
        this.description = description;
        this.isMandatory = isMandatory;
        this.bundlePath = bundlePath;
        this.status = status;
        this.binaryModifiedTime = binaryModifiedTime;
    }

    /** A new record for the package the server offers, stamped with the time it was found. */
    public static UpdateDetail valueOf(UpdateCheckInfo info) {
        UpdateDetail detail = new UpdateDetail();
        detail.setLabel(info.getLabel());
        detail.setAppVersion(info.getAppVersion());
        detail.setPackageHash(info.getPackageHash());
        detail.setDownloadUrl(info.getDownloadUrl());
        detail.setDescription(info.getDescription());
        detail.setIsMandatory(info.isMandatory());
        // The time of the check in milliseconds, not a time read from any file.
        detail.setBinaryModifiedTime(System.currentTimeMillis());
        return detail;
    }

    /**
     * Maps the stored int through UpdateStatus.valueOf(int), so setStatus callers must use the
     * same numbering.
     */
    public UpdateStatus getUpdateStatus() {
        return UpdateStatus.valueOf(status);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getDeploymentKey() {
        return deploymentKey;
    }

    public void setDeploymentKey(String deploymentKey) {
        this.deploymentKey = deploymentKey;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPreviousLabel() {
        return previousLabel;
    }

    public void setPreviousLabel(String previousLabel) {
        this.previousLabel = previousLabel;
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

    public boolean getIsMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(boolean isMandatory) {
        this.isMandatory = isMandatory;
    }

    public String getBundlePath() {
        return bundlePath;
    }

    public void setBundlePath(String bundlePath) {
        this.bundlePath = bundlePath;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Takes the raw int; getUpdateStatus reads it back as an UpdateStatus.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getBinaryModifiedTime() {
        return binaryModifiedTime;
    }

    public void setBinaryModifiedTime(long binaryModifiedTime) {
        this.binaryModifiedTime = binaryModifiedTime;
    }
}
