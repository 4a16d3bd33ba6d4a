/*
 * Public fields carry the tag's data; only selected is private and starts false, so it changes
 * only through setSelected.
 */
package com.ralvonia.zallanex.net.model;

/**
 * 回答选项标签：exclusive 为互斥（单选或互斥项），needInput 选中后需要输入，tagType 为所属选项的类型（radio/checkbox）
 */
public class TagModel {

    public String content;
    public boolean exclusive;
    public boolean needInput;
    public String tagType;
    private boolean selected;

    public boolean isExclusive() {
        return exclusive;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
