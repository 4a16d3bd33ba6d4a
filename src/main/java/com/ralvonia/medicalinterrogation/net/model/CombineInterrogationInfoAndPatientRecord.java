/*
 * Pairs an InterrogationInfo with a PatientRecord so both can be passed around as a single value.
 * Both references are stored as given, can be replaced through the setters, and may be null.
 */
package com.ralvonia.medicalinterrogation.net.model;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;

public class CombineInterrogationInfoAndPatientRecord {
    private InterrogationInfo interrogationInfo;
    private PatientRecord patientRecord;

    /**
     * Stores both arguments unchanged, without copying them or checking for null.
     */
    public CombineInterrogationInfoAndPatientRecord(InterrogationInfo interrogationInfo, PatientRecord patientRecord) {
        this.interrogationInfo = interrogationInfo;
        this.patientRecord = patientRecord;
    }

    public InterrogationInfo getInterrogationInfo() {
        return interrogationInfo;
    }

    public PatientRecord getPatientRecord() {
        return patientRecord;
    }

    public void setInterrogationInfo(InterrogationInfo interrogationInfo) {
        this.interrogationInfo = interrogationInfo;
    }

    public void setPatientRecord(PatientRecord patientRecord) {
        this.patientRecord = patientRecord;
    }
}
