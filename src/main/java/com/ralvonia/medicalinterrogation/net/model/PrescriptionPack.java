/*
 * Carries a numeric response code, a message, a doctor id, a push flag and a nested
 * PrescriptionDataInfo, with plain accessors only.
 */
package com.ralvonia.medicalinterrogation.net.model;

public class PrescriptionPack {

    /**
     * An int, so it reads 0 until set, which a caller cannot tell apart from an explicit 0.
     */
    private int packResponseCode;
    private String packMsg;
    private String doctorId;
    /**
     * Kept as text rather than a boolean, so callers test it by comparing string contents; it is
     * null until set.
     */
    private String isPushPrescription;
    private PrescriptionDataInfo prescriptionData;

    public String getDoctorId() {
        return doctorId;
    }

    public String getIsPushPrescription() {
        return isPushPrescription;
    }

    public String getPackMsg() {
        return packMsg;
    }

    public int getPackResponseCode() {
        return packResponseCode;
    }

    public PrescriptionDataInfo getPrescriptionData() {
        return prescriptionData;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setIsPushPrescription(String isPushPrescription) {
        this.isPushPrescription = isPushPrescription;
    }

    public void setPackMsg(String packMsg) {
        this.packMsg = packMsg;
    }

    public void setPackResponseCode(int packResponseCode) {
        this.packResponseCode = packResponseCode;
    }

    public void setPrescriptionData(PrescriptionDataInfo prescriptionData) {
        this.prescriptionData = prescriptionData;
    }
}
