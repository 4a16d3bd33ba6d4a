/*
 * Serializable holder of one flag, false until setInBlackList(true) sets it.
 */
package com.ralvonia.doctor.entity;

/**
 * Whether the signed-in user is blacklisted.
 */
public class BlackList implements java.io.Serializable {
    private boolean inBlackList;

    public boolean isInBlackList() {
        return inBlackList;
    }

    public void setInBlackList(boolean inBlackList) {
        this.inBlackList = inBlackList;
    }
}
