/*
 * Bundles an AppraisesInfoList with a list of TagNumByDoctorIdInfo entries so both arrive in one
 * object; each is set and read independently and stays null until set.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.util.List;

public class MoreAppraiseModel {
    private AppraisesInfoList appraisesInfoList;
    private List<TagNumByDoctorIdInfo> tagNumByDoctorIdInfos;

    public AppraisesInfoList getAppraisesInfoList() {
        return appraisesInfoList;
    }

    public List<TagNumByDoctorIdInfo> getTagNumByDoctorIdInfos() {
        return tagNumByDoctorIdInfos;
    }

    public void setAppraisesInfoList(AppraisesInfoList appraisesInfoList) {
        this.appraisesInfoList = appraisesInfoList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through the getter.
     */
    public void setTagNumByDoctorIdInfos(List<TagNumByDoctorIdInfo> tagNumByDoctorIdInfos) {
        this.tagNumByDoctorIdInfos = tagNumByDoctorIdInfos;
    }
}
