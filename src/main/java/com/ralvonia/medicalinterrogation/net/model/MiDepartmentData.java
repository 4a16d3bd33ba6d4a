/*
 * Wraps a single list of FirstDepartment entries, which stays null until setDepartments is called.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.util.List;

public class MiDepartmentData {

    private List<FirstDepartment> departments;

    public List<FirstDepartment> getDepartments() {
        return departments;
    }

    public void setDepartments(List<FirstDepartment> departments) {
        this.departments = departments;
    }
}
