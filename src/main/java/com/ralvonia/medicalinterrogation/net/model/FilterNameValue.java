package com.ralvonia.medicalinterrogation.net.model;

import java.io.Serializable;

/**
 * One filter option of the doctor search: label, value sent to the server, and whether it is chosen.
 */
public class FilterNameValue implements Serializable {
    private String name;
    private int value;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
