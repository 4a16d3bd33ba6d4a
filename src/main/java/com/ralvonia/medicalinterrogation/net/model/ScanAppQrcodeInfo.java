/*
 * Pairs a batch code with a doctor id as plain strings with accessors only; both stay null until
 * set.
 */
package com.ralvonia.medicalinterrogation.net.model;

public class ScanAppQrcodeInfo {
    private String batchCode;
    private String doctorId;

    public String getBatchCode() {
        return batchCode;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}
