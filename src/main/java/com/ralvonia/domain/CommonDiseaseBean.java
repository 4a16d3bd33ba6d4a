/*
 * Serializable pairing of a name with two int icon values. name starts as "", so getName returns
 * non-null until setName is given null.
 */
package com.ralvonia.domain;

import java.io.Serializable;

public class CommonDiseaseBean implements Serializable {

    private int    blueIcon;
    private int    grayIcon;
    private String name = "";

    public int getBlueIcon() {
        return blueIcon;
    }

    public int getGrayIcon() {
        return grayIcon;
    }

    public String getName() {
        return name;
    }

    public void setBlueIcon(int blueIcon) {
        this.blueIcon = blueIcon;
    }

    public void setGrayIcon(int grayIcon) {
        this.grayIcon = grayIcon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
