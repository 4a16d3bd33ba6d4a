/*
 * Holds a doctor's id, title, head image, real name, hospital and department, together with a
 * patient id and an integer business source. Each field is read and replaced through its own
 * getter and setter with no checks.
 */
package com.ralvonia.medicalinterrogation.net.model;

public class MyDoctorInfo {
    private String doctorId;
    private String doctorTitle;
    /**
     * Kept as a raw string; nothing here loads or checks it.
     */
    private String headImg;
    private String realName;
    private String hospitalName;
    private String departmentName;
    private String patientId;
    /**
     * 业务来源
     */
    private int businessSource;

    public int getBusinessSource() {
        return businessSource;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getRealName() {
        return realName;
    }

    public void setBusinessSource(int businessSource) {
        this.businessSource = businessSource;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
