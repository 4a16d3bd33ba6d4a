/*
 * Holds one permission entry as plain mutable state: a display name, a description and an on/off
 * flag. Each field is read and written only through its getter and setter, with no checks, so
 * nulls pass through unchanged.
 */
package com.ralvonia.doctor.entity;

public class AuthorityBean {
    private String authorityName;//权限名字，如通知权限
    private String authorityDes;//权限描述，如允许应用发布站内消息和推送通知提醒
    /**
     * Defaults to false until setAuthoritySwitch is called.
     */
    private boolean authoritySwitch;//权限是否打开


    public String getAuthorityDes() {
        return authorityDes;
    }

    public String getAuthorityName() {
        return authorityName;
    }


    public boolean isAuthoritySwitch() {
        return authoritySwitch;
    }

    public void setAuthorityDes(String authorityDes) {
        this.authorityDes = authorityDes;
    }

    public void setAuthorityName(String authorityName) {
        this.authorityName = authorityName;
    }

    public void setAuthoritySwitch(boolean authoritySwitch) {
        this.authoritySwitch = authoritySwitch;
    }
}
