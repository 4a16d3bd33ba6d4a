/*
 * Serializable bean for one services-dialog row, with getters and setters only.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.io.Serializable;

/**
 * One service shown in the services dialog: title, description and icon resource.
 */
public class ServicesBeans implements Serializable {
    private String title;
    private String des;
    /**
     * An int resource id, not a url. It stays 0 until setIcon is called.
     */
    private int icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
