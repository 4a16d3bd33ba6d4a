/*
 * Serializable pair of an int select and a String title with plain accessors; select reads 0 and
 * title null until set, and the fixed serialVersionUID keeps earlier serialized instances
 * readable.
 */
package com.jk.mall.model;

import java.io.Serializable;

public class MallLabel implements Serializable {

    private int select;
    private String title;
    private static final long serialVersionUID = 3429155114106258517L;

    public int getSelect() {
        return select;
    }

    public String getTitle() {
        return title;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
