/*
 * Carries a single flag telling whether the patient is bound to the doctor; it stays false until
 * set.
 */
package com.ralvonia.shortvideo.bean;

/**
 * 患者 视频 VideoRecord 关系信息
 */
public class SVRelationInfoBean {
    private boolean patientIsBindDoctor;

    public boolean isPatientIsBindDoctor() {
        return patientIsBindDoctor;
    }

    public void setPatientIsBindDoctor(boolean patientIsBindDoctor) {
        this.patientIsBindDoctor = patientIsBindDoctor;
    }
}
