/*
 * Bundles three related objects, a doctor's information, one appraisal and a DoctorMindInfo, into
 * a single value so they can be handled together, for example as one list item. Each is set by the
 * constructor and can be replaced later through its setter.
 */
package com.ralvonia.medicalinterrogation.net.model;

import com.ralvonia.medicalinterrogation.entity.DoctorMindInfo;

public class AppraiseAndDoctorModel {
    private DoctorInfo doctorInfo;
    private AppraisesInfoList.AppraisesInfo appraisesInfo;
    private DoctorMindInfo doctorMindInfo;

    /**
     * Stores the three references as given; none is checked for null.
     */
    public AppraiseAndDoctorModel(DoctorInfo doctorInfo, AppraisesInfoList.AppraisesInfo appraisesInfo, DoctorMindInfo doctorMindInfo){
        this.doctorInfo = doctorInfo;
        this.appraisesInfo = appraisesInfo;
        this.doctorMindInfo = doctorMindInfo;
    }

    public AppraisesInfoList.AppraisesInfo getAppraisesInfo() {
        return appraisesInfo;
    }

    public DoctorInfo getDoctorInfo() {
        return doctorInfo;
    }

    public DoctorMindInfo getDoctorMindInfo() {
        return doctorMindInfo;
    }

    public void setAppraisesInfo(AppraisesInfoList.AppraisesInfo appraisesInfo) {
        this.appraisesInfo = appraisesInfo;
    }

    public void setDoctorInfo(DoctorInfo doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    public void setDoctorMindInfo(DoctorMindInfo doctorMindInfo) {
        this.doctorMindInfo = doctorMindInfo;
    }
}
