/*
 * Holds one tag's code and name for a doctor together with its appraise count. The count is kept
 * as a String, so callers must parse it before doing arithmetic or numeric sorting.
 */
package com.ralvonia.medicalinterrogation.net.model;

public class TagNumByDoctorIdInfo {
    private String appraiseNum;
    private String doctorId;
    private String tagCode;
    private String tagName;

    public String getAppraiseNum() {
        return appraiseNum;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getTagCode() {
        return tagCode;
    }

    public String getTagName() {
        return tagName;
    }

    public void setAppraiseNum(String appraiseNum) {
        this.appraiseNum = appraiseNum;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
