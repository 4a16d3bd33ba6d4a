/*
 * Bundles three related results into one object: an AskPeriod, a RelationInfo and a DoctorInfo.
 * Each is held by reference and is null until set.
 */
package com.ralvonia.medicalinterrogation.net.model;

import com.ralvonia.medicalinterrogation.entity.AskPeriod;

public class DoctorDetailZip {

    private AskPeriod askTime;
    private RelationInfo bindDoctor;
    private DoctorInfo doctorInfo;

    public AskPeriod getAskTime() {
        return askTime;
    }

    public RelationInfo getBindDoctor() {
        return bindDoctor;
    }

    public DoctorInfo getDoctorInfo() {
        return doctorInfo;
    }

    public void setAskTime(AskPeriod askTime) {
        this.askTime = askTime;
    }

    public void setBindDoctor(RelationInfo bindDoctor) {
        this.bindDoctor = bindDoctor;
    }

    public void setDoctorInfo(DoctorInfo doctorInfo) {
        this.doctorInfo = doctorInfo;
    }
}
