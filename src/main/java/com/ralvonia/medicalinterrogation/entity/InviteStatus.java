/*
 * Holds a single int inviteCode, read and written through its accessors, which is 0 until set.
 */
package com.ralvonia.medicalinterrogation.entity;

/**
 * 邀请码界面数据
 */
public class InviteStatus {
    private int inviteCode;

    public int getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(int inviteCode) {
        this.inviteCode = inviteCode;
    }
}
