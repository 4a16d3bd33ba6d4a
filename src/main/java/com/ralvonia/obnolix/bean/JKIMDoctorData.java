/*
 * Holds a doctor's display details (hospital, department, real name, title, avatar image) together
 * with a doctor id and a patient id. Each getter and setter reads or writes one field directly,
 * with no checks or defaults. So any field stays null until it is set, and any subset of fields
 * may be filled.
 */
package com.ralvonia.obnolix.bean;

public class JKIMDoctorData {

    private String hospitalName;
    private String departmentName;
    private String patientId;
    private String realName;
    private String doctorId;
    private String headImg;
    private String doctorTitle; // 医生职称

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

    /**
     * Setters store whatever they are given, including null or empty strings. Nothing keeps the
     * fields consistent with each other.
     */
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
