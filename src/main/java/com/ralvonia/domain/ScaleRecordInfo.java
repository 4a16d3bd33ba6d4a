/*
 * Holds one scale record: string ids, a title, a doctor name, and two times stored as boxed Long
 * values.
 */
package com.ralvonia.domain;

public class ScaleRecordInfo {
    /**
     * Boxed Long, so an unset time reads as null rather than 0; unboxing it into a long without a
     * null check throws a NullPointerException.
     */
    private Long createTime;
    /**
     * 填写医生
     */
    private String doctorName;
    private String id;
    private String scaleId;
    /**
     * Same boxed type and null rule as createTime.
     */
    private Long submitTime;
    private String title;

    public Long getCreateTime() {
        return createTime;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getId() {
        return id;
    }

    public String getScaleId() {
        return scaleId;
    }

    public Long getSubmitTime() {
        return submitTime;
    }

    public String getTitle() {
        return title;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setScaleId(String scaleId) {
        this.scaleId = scaleId;
    }

    public void setSubmitTime(Long submitTime) {
        this.submitTime = submitTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
