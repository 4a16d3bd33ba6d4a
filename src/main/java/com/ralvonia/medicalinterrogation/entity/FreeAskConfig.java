/*
 * Plain serializable bean for the free-consultation config entry, with one getter and setter per
 * field and no checks.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.io.Serializable;

/**
 * Remote config "freeAsk": the free-consultation entry (title, description, icon and page url).
 */
public class FreeAskConfig implements Serializable {
    private String title;
    private String desc;
    private String icon;
    /**
     * Stored as given; nothing here validates or resolves the url, and the icon is likewise plain
     * text rather than a resource id.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
