/*
 * Serializable holder of one picture URL, kept as a plain string.
 */
package com.jk.mall.model;

/**
 * An uploaded picture.
 */
public class MallPic implements java.io.Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
