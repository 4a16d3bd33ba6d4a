/*
 * Holds one consultation history entry: patient age and sex, start time, status, doctor details,
 * inquiry text and evaluation status. isChatEnd derives the session state from status. isChecked
 * holds a selection flag with its own accessor pair.
 */
package com.ralvonia.domain;

public class ConsultingHistory {

    private String inquiryId;
    private String ageStr;
    private int sex;
    private long startTime;
    private int status;
    private String doctorImage;
    /**
     * The accessors are named isChecked and setChecked, dropping the field's "is" prefix in the
     * setter.
     */
    private boolean   isChecked;
    private String doctorId;
    private String doctorName;
    private String inquiryCtx;
    private String evaluateStatus;

    public String getAgeStr() {
        return ageStr;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getEvaluateStatus() {
        return evaluateStatus;
    }

    public String getInquiryCtx() {
        return inquiryCtx;
    }

    public String getInquiryId() {
        return inquiryId;
    }

    public int getSex() {
        return sex;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * status 为 1、2 以外的值时表示会话已结束
     */
    public boolean isChatEnd() {
        // Only 1 and 2 count as ongoing. For example, 0 or 3 returns true, so a fresh object with
        // the default 0 reads as ended.
        int status = this.status;
        return status != 1 && status != 2;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAgeStr(String ageStr) {
        this.ageStr = ageStr;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setEvaluateStatus(String evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public void setInquiryCtx(String inquiryCtx) {
        this.inquiryCtx = inquiryCtx;
    }

    public void setInquiryId(String inquiryId) {
        this.inquiryId = inquiryId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDoctorImage() {
        return doctorImage;
    }

    public void setDoctorImage(String doctorImage) {
        this.doctorImage = doctorImage;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }
}
