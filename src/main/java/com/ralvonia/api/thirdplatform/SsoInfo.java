package com.ralvonia.api.thirdplatform;

/**
 * The result of a third-party authorization: the user's id on that platform.
 */
public class SsoInfo {
    private final String openId;

    public SsoInfo(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    @Override
    public String toString() {
        return "SsoInfo{openId=" + openId + "}";
    }
}
