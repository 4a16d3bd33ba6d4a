/*
 * Describes a top-level department by id and name, with an optional list of secondary departments
 * beneath it. The two-argument constructor sets only id and name. Like the no-argument
 * constructor, it leaves subDepartment null until setSubDepartment is called.
 */
package com.ralvonia.bralenia.network.module;

import java.util.List;

public class BraleNiaFirstDepartment {

    private String departmentId;
    private String departmentName;
    /**
     * Null means no children were set, which differs from an empty list.
     */
    private List<BraleNiaSecondaryDepartment> subDepartment;

    public BraleNiaFirstDepartment() {

    }

    public BraleNiaFirstDepartment(String departmentId, String departmentName) {
        this.departmentId = departmentId;
        this.departmentName = departmentName;
    }


    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public List<BraleNiaSecondaryDepartment> getSubDepartment() {
        return subDepartment;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setSubDepartment(List<BraleNiaSecondaryDepartment> subDepartment) {
        this.subDepartment = subDepartment;
    }

}
