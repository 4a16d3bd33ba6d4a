/*
 * Serializable value holder for a token string together with a mid, an app number, an int array of
 * accepts, a platform, a version string, a device id and an SDK version number. It has no logic,
 * and every field is set and read through plain accessors.
 */
package com.ralvonia.imlib.core.message.system;

import java.io.Serializable;

public class JKIMAuthenticationToken  implements Serializable{
    /**
     * Fixed so that instances serialized earlier still deserialize after compatible field changes
     * to this class.
     */
    private static final long serialVersionUID = 6921153981114174976L;

    private String jwtToken;

    private String mid;

    private int app;

    private int[] accepts;

    private String platform;

    private String version;

    private String deviceId;

    private int sdkVersion;

    /**
     * Returns the stored array itself, not a copy, so a caller's changes show up in this token.
     * setAccepts likewise keeps the caller's array.
     */
    public int[] getAccepts() {
        return accepts;
    }

    public int getApp() {
        return app;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public String getMid() {
        return mid;
    }

    public String getPlatform() {
        return platform;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setAccepts(int[] accepts) {
        this.accepts = accepts;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
