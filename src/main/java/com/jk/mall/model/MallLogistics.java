/*
 * Holds one logistics step. The action text and the time are both kept as plain strings, unparsed.
 */
package com.jk.mall.model;

/**
 * One logistics detail entry: what happened and when.
 */
public class MallLogistics {
    private String action;
    private String time;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
