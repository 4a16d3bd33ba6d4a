/*
 * Mutable bean for one sub-department chosen in the department pop window. When one is chosen, its
 * departmentId is what the ask page submits as the secondary department.
 */
package com.ralvonia.bralenia.network.module;

/**
 * Second-level department of a {@link BraleNiaFirstDepartment}.
 */
public class BraleNiaSecondaryDepartment {

    private String departmentId;
    private String departmentName;

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
