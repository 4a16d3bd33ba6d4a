/*
 * Holds the device privacy and service protocol versions as strings and renders them as JSON-like
 * object text.
 */
package com.ralvonia.doctor.entity;

import androidx.annotation.NonNull;

public class ProtocolVersion {
    private String devicePrivacyVersion;
    private String deviceServiceVersion;


    public String getDevicePrivacyVersion() {
        return devicePrivacyVersion;
    }

    public String getDeviceServiceVersion() {
        return deviceServiceVersion;
    }

    public void setDevicePrivacyVersion(String devicePrivacyVersion) {
        this.devicePrivacyVersion = devicePrivacyVersion;
    }

    public void setDeviceServiceVersion(String deviceServiceVersion) {
        this.deviceServiceVersion = deviceServiceVersion;
    }

    @NonNull
    @Override
    public String toString() {
        // Values are concatenated without quotes. For example, service "3" and privacy "5" give
        // {"deviceServiceVersion":3,"devicePrivacyVersion":5}, and a null field prints as null.
        return "{" +
                "\"deviceServiceVersion\":" + deviceServiceVersion +
                ",\"devicePrivacyVersion\":" + devicePrivacyVersion
                + "}";
    }
}
