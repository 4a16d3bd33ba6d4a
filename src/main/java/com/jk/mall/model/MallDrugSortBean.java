/*
 * Category entry holding an id, an image string and a display name, each stored and returned
 * unchanged.
 */
package com.jk.mall.model;

/**
 * No equals override, so entries compare by identity.
 */
public class MallDrugSortBean {

    private String categoryId;
    private String showImg;
    private String showName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getShowImg() {
        return showImg;
    }

    public String getShowName() {
        return showName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
