/*
 * Share payload of head image, title, text, link and role type, with role codes for patient and
 * doctor. Values are stored and returned exactly as set.
 */
package com.ralvonia.healthnews.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HnShareInfo {

    /**
     * SOURCE retention means the annotation is dropped at compile time. Its int members are
     * implicit public static final constants, and roleType is not checked against them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareRoleType {
        int ROLE_PATIENT = 1;
        int ROLE_DOCTOR = 2;
    }

    private String headImg;
    private String title;
    private String content;
    private String shareUrl;
    /**
     * The default 0 matches neither ROLE_PATIENT nor ROLE_DOCTOR until setRoleType is called.
     */
    private int roleType;

    public String getContent() {
        return content;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getRoleType() {
        return roleType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
