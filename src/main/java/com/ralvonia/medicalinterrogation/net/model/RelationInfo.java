/*
 * Holds an ask fee as text and a flag for whether the patient is bound to a doctor; the flag reads
 * false until set.
 */
package com.ralvonia.medicalinterrogation.net.model;

public class RelationInfo {

    private String askFee;//价格
    private boolean patientIsBindDoctor;//是否绑定医生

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
