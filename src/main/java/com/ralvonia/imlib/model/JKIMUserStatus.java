/*
 * Wraps a user's online status code; only ONLINE is named, and a new instance starts at 0.
 */
package com.ralvonia.imlib.model;

import java.util.Objects;

/**
 * @desc 用户在线状态model
 */
public class JKIMUserStatus {
    /**
     * 在线
     */
    public static final int ONLINE = 1;


    private int onlineStatus;

    /**
     * Equality and hashCode both depend only on onlineStatus, so two instances holding code 1 are
     * equal and hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JKIMUserStatus)) return false;
        JKIMUserStatus that = (JKIMUserStatus) o;
        return onlineStatus == that.onlineStatus;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    @Override
    public int hashCode() {
        return Objects.hash(onlineStatus);
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    @Override
    public String toString() {
        return "JKIMUserStatus{" +
        "onlineStatus=" + onlineStatus +
        '}';
    }
}
