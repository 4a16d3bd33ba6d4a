/*
 * A bean for one ask record: string ids, names, content and times, int codes for fee, type, status
 * and sex, three long timing values and a list of image strings. Accessors store and return values
 * as given, so strings and imageList stay null while ints and longs stay 0 until set. Times come
 * in two types, createTime and payTime as strings but startTime, endTime and remainAskTime as
 * longs, so they cannot be compared without converting.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.util.List;

public class MiAskDetail {

    private String ageStr;
    private String askCtx;
    /**
     * The fee is an int, so it is a whole number, and no range check is made on it.
     */
    private int askFee;
    private String askId;
    private int askType;
    private int conStatus;
    private String createTime;
    private String doctorId;
    private String doctorName;
    /**
     * Stored as given; no ordering between startTime and endTime is enforced here.
     */
    private long endTime;
    /**
     * Null until set; getImageList returns this same list, so adding to the result changes this
     * object.
     */
    private List<String> imageList;
    private String parentDepartmentId;
    private String patientName;
    private String patientTip;
    private String payTime;
    /**
     * A plain stored number that is neither computed from startTime or endTime nor updated by
     * anything here.
     */
    private long remainAskTime;

    /**
     * Sex is an int here but a String in MiApplyInfo and MiElectronicMedicalRecord, so values must
     * be converted when copied between them.
     */
    private int sex;
    private long startTime;

    public String getAgeStr() {
        return ageStr;
    }

    public String getAskCtx() {
        return askCtx;
    }

    public int getAskFee() {
        return askFee;
    }

    public String getAskId() {
        return askId;
    }

    public int getAskType() {
        return askType;
    }

    public int getConStatus() {
        return conStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getParentDepartmentId() {
        return parentDepartmentId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientTip() {
        return patientTip;
    }

    public String getPayTime() {
        return payTime;
    }

    public long getRemainAskTime() {
        return remainAskTime;
    }

    public int getSex() {
        return sex;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setAgeStr(String ageStr) {
        this.ageStr = ageStr;
    }

    public void setAskCtx(String askCtx) {
        this.askCtx = askCtx;
    }

    public void setAskFee(int askFee) {
        this.askFee = askFee;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public void setAskType(int askType) {
        this.askType = askType;
    }

    public void setConStatus(int conStatus) {
        this.conStatus = conStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setParentDepartmentId(String parentDepartmentId) {
        this.parentDepartmentId = parentDepartmentId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientTip(String patientTip) {
        this.patientTip = patientTip;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setRemainAskTime(long remainAskTime) {
        this.remainAskTime = remainAskTime;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
