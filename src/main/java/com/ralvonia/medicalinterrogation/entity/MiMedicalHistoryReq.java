/*
 * Wraps a single list of history code strings behind a getter and setter; the list stays null
 * until setMedicalHistoryCodes is called.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.util.List;

public class MiMedicalHistoryReq {

    private List<String> medicalHistoryCodes;

    public List<String> getMedicalHistoryCodes() {
        return medicalHistoryCodes;
    }

    public void setMedicalHistoryCodes(List<String> medicalHistoryCodes) {
        this.medicalHistoryCodes = medicalHistoryCodes;
    }
}
