/*
 * Holds a fee as a string and a flag for whether the patient is bound to the doctor. The flag
 * defaults to false and the fee to null until set.
 */
package com.ralvonia.bralenia.network.module;

public class BraleNiaRelationInfo {
    private String  askFee;
    private boolean patientIsBindDoctor;

    public String getAskFee() {
        return askFee;
    }

    public boolean isPatientIsBindDoctor() {
        return patientIsBindDoctor;
    }

    public void setAskFee(String askFee) {
        this.askFee = askFee;
    }

    public void setPatientIsBindDoctor(boolean patientIsBindDoctor) {
        this.patientIsBindDoctor = patientIsBindDoctor;
    }
}
