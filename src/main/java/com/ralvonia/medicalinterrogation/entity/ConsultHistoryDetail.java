/*
 * Holds one consultation history record as a plain mutable bean: every field starts at its Java
 * default (null for strings, 0 for numbers, false for the flag), is filled through its setter and
 * is read back through its getter. The one derived value is getProgress, which is recomputed from
 * conStatus on each call rather than stored, so setConStatus is the only way to change it. The
 * isChecked flag is kept beside the record data and is changed only through setChecked.
 */
package com.ralvonia.medicalinterrogation.entity;

import com.ralvonia.obnolix.bean.JKIMProgress;

/**
 * Description: 问诊历史记录
 */
public class ConsultHistoryDetail {

    /**
     * The field is named isChecked but the accessor pair is isChecked and setChecked.
     * JavaBeans-style tools therefore see a property called checked, while field-based serializers
     * see isChecked.
     */
    private boolean isChecked;
    private String archiveId;
    private String doctorId;
    private String bizSubCode;
    private String id;
    private String patientName;
    /**
     * acceptTime, payTime and endTime are kept as strings, while startTime, createTime and
     * updateTime are longs. The class converts nothing between the two forms, so callers must not
     * assume one shared time format.
     */
    private String acceptTime;
    private String conversationId;
    private int historyShow;
    /**
     * conStatus is the sole input to getProgress. Any value set here, including the default 0, is
     * handed to JKIMProgress.setValue unchanged.
     */
    private int conStatus;
    private String doctorName;
    private String doctorDepartmentName;
    private String doctorImage;
    private int evaluateStatus;
    private int age;
    private String payTime;
    private int askType;
    private String endTime;
    private int sourceType;
    /**
     * couponFee and askFee are ints with no unit stated or enforced here. This class computes no
     * relation between them, such as the fee left after the coupon.
     */
    private int couponFee;
    private String application;//问诊主门类
    private String askCtx;
    private long startTime;
    private long createTime;
    private long updateTime;
    private int askFee;
    private int sex;
    private String patientId;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getBizSubCode() {
        return bizSubCode;
    }

    public String getId() {
        return id;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getHistoryShow() {
        return historyShow;
    }

    /**
     * Derived on every call: it reads conStatus through getConStatus and returns whatever the
     * static JKIMProgress.setValue yields for it, so there is no cached progress to keep in sync.
     * For example, after setConStatus(2) this method passes 2 to setValue.
     */
    public JKIMProgress getProgress() {
        return JKIMProgress.setValue(getConStatus());
    }

    public int getConStatus() {
        return conStatus;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorDepartmentName() {
        return doctorDepartmentName;
    }

    public String getDoctorImage() {
        return doctorImage;
    }

    public int getEvaluateStatus() {
        return evaluateStatus;
    }

    public int getAge() {
        return age;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getAskType() {
        return askType;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getCouponFee() {
        return couponFee;
    }

    public String getApplication() {
        return application;
    }

    public String getAskCtx() {
        return askCtx;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getAskFee() {
        return askFee;
    }

    public int getSex() {
        return sex;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setAskCtx(String askCtx) {
        this.askCtx = askCtx;
    }

    public void setAskFee(int askFee) {
        this.askFee = askFee;
    }

    public void setAskType(int askType) {
        this.askType = askType;
    }

    public void setBizSubCode(String bizSubCode) {
        this.bizSubCode = bizSubCode;
    }

    public void setConStatus(int conStatus) {
        this.conStatus = conStatus;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setCouponFee(int couponFee) {
        this.couponFee = couponFee;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDoctorDepartmentName(String doctorDepartmentName) {
        this.doctorDepartmentName = doctorDepartmentName;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorImage(String doctorImage) {
        this.doctorImage = doctorImage;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEvaluateStatus(int evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public void setHistoryShow(int historyShow) {
        this.historyShow = historyShow;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
