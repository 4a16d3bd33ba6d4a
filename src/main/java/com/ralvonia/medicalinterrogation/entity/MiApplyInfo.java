/*
 * Holds nine string fields: archive, customer name, age, sex, doctor id and name, memo, a prior
 * status and a source code. Each is read and written through a plain accessor with no checks and
 * stays null until set.
 */
package com.ralvonia.medicalinterrogation.entity;

public class MiApplyInfo {

    private String archiveId;
    private String customerName;
    /**
     * Age is a String rather than an int, so non-numeric text is accepted and any parsing or range
     * check is left to the caller.
     */
    private String age;
    private String sex;
    private String doctorId;
    private String doctorName;
    private String memo;
    /**
     * This status is free text, and no set of allowed values is enforced here.
     */
    private String oldPrescriptionStatus;
    private String sourceCode;

    public String getAge() {
        return age;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getMemo() {
        return memo;
    }

    public String getOldPrescriptionStatus() {
        return oldPrescriptionStatus;
    }

    public String getSex() {
        return sex;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setOldPrescriptionStatus(String oldPrescriptionStatus) {
        this.oldPrescriptionStatus = oldPrescriptionStatus;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }
}
