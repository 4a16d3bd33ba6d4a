/*
 * Serializable holder for a splash entry's link, image link and name, with plain getters and
 * setters.
 */
package com.ralvonia.doctor.api;

import java.io.Serializable;

/**
 * 闪屏页实体
 */
public class SplashBean implements Serializable {

    private String href;
    private String hrefImg;
    private String name;

    public String getHref() {
        return href;
    }

    public String getHrefImg() {
        return hrefImg;
    }

    public String getName() {
        return name;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setHrefImg(String hrefImg) {
        this.hrefImg = hrefImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, and an unset field prints as null, for example
        // SplashBean{href='null', hrefImg='null', name='null'}.
        return "SplashBean{" +
                "href='" + href + '\'' +
                ", hrefImg='" + hrefImg + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
