/*
 * Holds one home-page icon entry: the icon, a jump URL, a text colour and a title, all strings
 * stored and returned unchanged.
 */
package com.ralvonia.domain;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or changing a
 * field can make earlier serialized copies unreadable.
 */
public class HomeIcon implements Serializable{
    private String icon;
    private String jumpUrl;
    private String textColor;
    private String title;

    public String getIcon() {
        return icon;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
