/*
 * Serializable holder of the single share URL used by live rooms, with a plain getter and setter.
 */
package com.ralvonia.live.model;

/**
 * Share settings of live rooms.
 */
public class LiveShareConfig implements java.io.Serializable {
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
