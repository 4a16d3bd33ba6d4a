package com.ralvonia.domain;

/**
 * A department shown among the hot departments on the home page.
 */
public class HotDepartment implements java.io.Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
