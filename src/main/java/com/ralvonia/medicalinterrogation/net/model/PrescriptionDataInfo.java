package com.ralvonia.medicalinterrogation.net.model;

import java.io.Serializable;

/**
 * Prescription data of a scanned prescription pack (batch code of the doctor's medication advice).
 */
public class PrescriptionDataInfo implements Serializable {
    private String batchCode;

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }
}
