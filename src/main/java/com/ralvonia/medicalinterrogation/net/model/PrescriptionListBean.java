/*
 * Holds one prescription record as plain mutable state: every scalar value, including age, price,
 * drug count and the various times, is kept as a String, and the drugs are kept as a list of
 * DrugListBean. The class has no logic beyond field access, so each getter returns exactly what
 * the matching setter or a deserializer last stored, and any field never set reads as null.
 * Parsing numbers or dates, and checking codes or statuses, is left to whoever reads the bean.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a no-argument one that leaves every field null
 * until something sets it.
 */
public class PrescriptionListBean{

    private String id;
    private String applicationCode;
    private String prescriptionCode;
    private String diagnosis;
    private String customerId;
    private String customerName;
    private String doctorId;
    private String doctorName;
    private String askId;
    private String snapshotId;
    /**
     * Kept separately from id, and nothing here ties the two together, so code that looks a record
     * up must pick the one it means.
     */
    private String prescriptionId;
    private String prescriptionStatus;
    /**
     * Separate from prescriptionStatus; the bean never keeps the two in step, so each must be set
     * on its own.
     */
    private String rxStatus;
    private String bizCode;
    /**
     * Held alongside ageStr with no link between them: setting one leaves the other unchanged, so
     * code that shows an age must decide which of the two it reads.
     */
    private String age;
    private String ageStr;
    private String sex;
    /**
     * A String, so no rounding or currency handling happens here; a caller that sums or compares
     * prices must parse it and handle null or non-numeric text itself.
     */
    private String price;
    private String prescriptionType;
    private String applyFlag;
    /**
     * Like the other time fields below, stored as text exactly as received, with no format
     * enforced; any ordering by time needs the text parsed first.
     */
    private String createTime;
    /**
     * A single String rather than a list; if it carries several codes, splitting them is up to the
     * reader.
     */
    private String diasCodes;
    /**
     * A count kept as text. It is not derived from drugList and is not updated when drugList
     * changes, so the two can disagree.
     */
    private String rxDrugNum;
    private String archiveId;
    private String updateTime;
    private String outTime;
    private String sendTime;
    private String doctorAdvice;
    private String snapshotCode;
    private String netTitle;
    private String showType;//展示类型
    private String askInfo;//问诊单详情
    private String bizSubCode;//服务子项编码
    private String registerFlag;//挂号异常标志
    private String prescriptionSource;//处方来源
    private String headImg; //医生头像
    private String commissionType; //处方佣金类型
    private String clientVersion; //处方提交时的版本号
    private String templateId;
    private String askTime;

    /**
     * Independent of prescriptionSource; nothing here copies one into the other.
     */
    private String sourceType;
    /**
     * 处方药品信息列表
     */
    private List<DrugListBean> drugList;


    public String getId() {
        return id;
    }

    public String getApplicationCode() {
        return applicationCode;
    }

    public String getPrescriptionCode() {
        return prescriptionCode;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getAskId() {
        return askId;
    }

    public String getSnapshotId() {
        return snapshotId;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public String getPrescriptionStatus() {
        return prescriptionStatus;
    }

    public String getRxStatus() {
        return rxStatus;
    }

    public String getBizCode() {
        return bizCode;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getPrice() {
        return price;
    }

    public String getPrescriptionType() {
        return prescriptionType;
    }

    public String getApplyFlag() {
        return applyFlag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDiasCodes() {
        return diasCodes;
    }

    public String getRxDrugNum() {
        return rxDrugNum;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setAskTime(String askTime) {
        this.askTime = askTime;
    }

    public String getAskTime() {
        return askTime;
    }

    public String getDoctorAdvice() {
        return doctorAdvice;
    }

    public String getSnapshotCode() {
        return snapshotCode;
    }

    public String getNetTitle() {
        return netTitle;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean. It is null when no list was set.
     */
    public List<DrugListBean> getDrugList() {
        return drugList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public void setPrescriptionCode(String prescriptionCode) {
        this.prescriptionCode = prescriptionCode;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public void setSnapshotId(String snapshotId) {
        this.snapshotId = snapshotId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public void setPrescriptionStatus(String prescriptionStatus) {
        this.prescriptionStatus = prescriptionStatus;
    }

    public void setRxStatus(String rxStatus) {
        this.rxStatus = rxStatus;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrescriptionType(String prescriptionType) {
        this.prescriptionType = prescriptionType;
    }

    public void setApplyFlag(String applyFlag) {
        this.applyFlag = applyFlag;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiasCodes(String diasCodes) {
        this.diasCodes = diasCodes;
    }

    public void setRxDrugNum(String rxDrugNum) {
        this.rxDrugNum = rxDrugNum;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setDoctorAdvice(String doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
    }

    public void setSnapshotCode(String snapshotCode) {
        this.snapshotCode = snapshotCode;
    }

    public void setNetTitle(String netTitle) {
        this.netTitle = netTitle;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show up here too.
     */
    public void setDrugList(List<DrugListBean> drugList) {
        this.drugList = drugList;
    }

    public String getAskInfo() {
        return askInfo;
    }

    public void setAskInfo(String askInfo) {
        this.askInfo = askInfo;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getBizSubCode() {
        return bizSubCode;
    }

    public void setBizSubCode(String bizSubCode) {
        this.bizSubCode = bizSubCode;
    }

    public String getRegisterFlag() {
        return registerFlag;
    }

    public void setRegisterFlag(String registerFlag) {
        this.registerFlag = registerFlag;
    }

    public String getPrescriptionSource() { return prescriptionSource; }

    public void setPrescriptionSource(String prescriptionSource) { this.prescriptionSource = prescriptionSource; }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setCommissionType(String commissionType){
        this.commissionType = commissionType;
    }

    public String getCommissionType() {
        return commissionType;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getAgeStr(){
        return ageStr;
    }

    public void setAgeStr(String ageStr) {
        this.ageStr = ageStr;
    }
}
