/*
 * Serializable bean for one department row, with getters and setters and no logic.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.io.Serializable;

/**
 * A department of the department list: id, name and icon url.
 */
public class DepartmentInfo implements Serializable {
    private String departmentId;
    private String name;
    /**
     * Kept as text; null or empty values are stored as given, so the view must handle a missing
     * image.
     */
    private String icon;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
