/*
 * Carries the fields for updating a prescription's patient details: prescription and archive ids
 * plus the patient's age, name and sex. It can be filled through setters after the no-argument
 * constructor, or all at once through the five-argument constructor.
 */
package com.ralvonia.medicalinterrogation.net.model;

public class UpdateCompliancePrescriptionReq {

    private String prescriptionId;
    private String archiveId;
    /**
     * Age and sex are plain strings, so no number or enum format is enforced here.
     */
    private String ageStr;
    private String patientName;
    private String sex;



    public String getAgeStr() {
        return ageStr;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public String getSex() {
        return sex;
    }

    public void setAgeStr(String ageStr) {
        this.ageStr = ageStr;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Arguments must follow the order prescriptionId, archiveId, ageStr, patientName, sex; all
     * five are strings, so swapping two of them still compiles.
     */
    public UpdateCompliancePrescriptionReq(String prescriptionId, String archiveId, String ageStr, String patientName, String sex) {
        this.prescriptionId = prescriptionId;
        this.archiveId = archiveId;
        this.ageStr = ageStr;
        this.patientName = patientName;
        this.sex = sex;
    }

    /**
     * Leaves every field null until a setter is called.
     */
    public UpdateCompliancePrescriptionReq() {
    }
}
