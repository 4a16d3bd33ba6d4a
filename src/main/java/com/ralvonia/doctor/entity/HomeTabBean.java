/*
 * Carries the configuration for one bottom home tab: normal and selected image URLs, the title
 * text and its two colours, a URL to open, and two int flags for visibility and dynamic-page mode.
 * It implements Serializable, so instances can be written and read as serialized objects. All
 * accessors are plain pass-throughs with no validation.
 */
package com.ralvonia.doctor.entity;

import java.io.Serializable;

/**
 * 底部首页tab页
 */
public class HomeTabBean implements Serializable {
    /**
     * Fixed serial version id. Changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 963853673562437427L;

    /**
     * These are the two values expected in isDynamicPage. The setter does not check that a stored
     * value is one of them.
     */
    public static final int DYNAMIC_PAGE_OPEN = 1;//动态icon
    public static final int DYNAMIC_PAGE_CLOSE = 0;//静态icon

    private String tbNormalImgUrl;
    private String tbSelecedtImgUrl;
    private String tbOpenUrl;
    private String tbSelectedTitleColor;
    private String tbNormalTitleColor;
    private String tbTitle;

    private int isShow;
    /**
     * Defaults to 0, the same value as DYNAMIC_PAGE_CLOSE, until setIsDynamicPage is called.
     */
    private int isDynamicPage;


    public int getIsDynamicPage() {
        return isDynamicPage;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getTbNormalImgUrl() {
        return tbNormalImgUrl;
    }

    public String getTbNormalTitleColor() {
        return tbNormalTitleColor;
    }

    public String getTbOpenUrl() {
        return tbOpenUrl;
    }

    public String getTbSelecedtImgUrl() {
        return tbSelecedtImgUrl;
    }

    public String getTbSelectedTitleColor() {
        return tbSelectedTitleColor;
    }

    public String getTbTitle() {
        return tbTitle;
    }


    public void setIsDynamicPage(int isDynamicPage) {
        this.isDynamicPage = isDynamicPage;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setTbNormalImgUrl(String tbNormalImgUrl) {
        this.tbNormalImgUrl = tbNormalImgUrl;
    }

    public void setTbNormalTitleColor(String tbNormalTitleColor) {
        this.tbNormalTitleColor = tbNormalTitleColor;
    }

    public void setTbOpenUrl(String tbOpenUrl) {
        this.tbOpenUrl = tbOpenUrl;
    }

    public void setTbSelecedtImgUrl(String tbSelecedtImgUrl) {
        this.tbSelecedtImgUrl = tbSelecedtImgUrl;
    }

    public void setTbSelectedTitleColor(String tbSelectedTitleColor) {
        this.tbSelectedTitleColor = tbSelectedTitleColor;
    }

    public void setTbTitle(String tbTitle) {
        this.tbTitle = tbTitle;
    }

    /**
     * Static accessor for the serialization constant; it reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
