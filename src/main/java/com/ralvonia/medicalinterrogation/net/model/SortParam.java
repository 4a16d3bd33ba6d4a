package com.ralvonia.medicalinterrogation.net.model;

import java.io.Serializable;

/**
 * One sort option of the doctor search: label, value sent to the server, and whether it is chosen.
 */
public class SortParam implements Serializable {
    private String text;
    private int value;
    private boolean selected;

    public SortParam() {
    }

    public SortParam(String text, int value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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
