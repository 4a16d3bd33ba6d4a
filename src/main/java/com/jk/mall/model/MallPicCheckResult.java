/*
 * The serializable result of a prescription picture check, with id, type and the outcome all kept
 * as strings.
 */
package com.jk.mall.model;

/**
 * The check of an uploaded prescription picture: result 1 accepted, 0 doubtful.
 */
public class MallPicCheckResult implements java.io.Serializable {
    private String id;
    /**
     * Held as a String, so the 1 and 0 outcomes arrive as text and are compared as strings.
     */
    private String result;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
