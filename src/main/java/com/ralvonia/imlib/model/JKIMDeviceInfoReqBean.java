/*
 * Holds a device token, the owner's mid and an int push type, with plain getters and setters.
 */
package com.ralvonia.imlib.model;

public class JKIMDeviceInfoReqBean {

    private String deviceToken;
    private long mid;
    private int pushType;

    public String getDeviceToken() {
        return deviceToken;
    }

    public long getMid() {
        return mid;
    }

    public int getPushType() {
        return pushType;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }
}
