/*
 * Holds one department entry: its code and description, the code and name of its net hospital, its
 * parent's code and name, and two int values, level and sort. The parent is held only as a code
 * and a name string, not as another MiDepartmentInfo object, so nothing here resolves or checks
 * that link.
 */
package com.ralvonia.medicalinterrogation.entity;

public class MiDepartmentInfo {

    private String deptCode;
    private String description;
    /**
     * Both level and sort are ints that default to 0, so an unset value cannot be told apart from
     * a real 0.
     */
    private int level;
    private String netHospitalCode;
    private String netHospitalName;
    private String parDepartmentName;
    private String parentCode;
    /**
     * Sorting ascending on this field puts unset entries, at 0, ahead of any entry with a positive
     * sort value.
     */
    private int sort;

    public String getDeptCode() {
        return deptCode;
    }

    public String getDescription() {
        return description;
    }

    public int getLevel() {
        return level;
    }

    public String getNetHospitalCode() {
        return netHospitalCode;
    }

    public String getNetHospitalName() {
        return netHospitalName;
    }

    public String getParDepartmentName() {
        return parDepartmentName;
    }

    public String getParentCode() {
        return parentCode;
    }

    public int getSort() {
        return sort;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNetHospitalCode(String netHospitalCode) {
        this.netHospitalCode = netHospitalCode;
    }

    public void setNetHospitalName(String netHospitalName) {
        this.netHospitalName = netHospitalName;
    }

    public void setParDepartmentName(String parDepartmentName) {
        this.parDepartmentName = parDepartmentName;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
