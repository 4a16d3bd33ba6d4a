/*
 * Carries a query string and a title as a Serializable pair so it can go through Java
 * serialization; both stay null until set.
 */
package com.ralvonia.coupon.model;

import java.io.Serializable;

public class GetUseJsonBean implements Serializable {
    private String queryJson;
    private String title;

    public String getQueryJson() {
        return queryJson;
    }

    public String getTitle() {
        return title;
    }

    public void setQueryJson(String queryJson) {
        this.queryJson = queryJson;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
