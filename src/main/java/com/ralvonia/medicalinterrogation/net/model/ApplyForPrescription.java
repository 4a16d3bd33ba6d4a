/*
 * Holds a prescription application: customer identity and demographics, an archive id, diagnosis,
 * a snapshot code, a remark, a nickname and the list of requested drugs. Unlike
 * ApplyContinueDeliver, every value including nickName comes from the constructor's arguments, and
 * setters can replace any of them afterwards.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.util.List;

/**
 * 申请处方用到的实体类
 */
public class ApplyForPrescription {

    private String age;
    private String archiveId;
    private String customerName;
    private String sex;
    private String snapshotCode;
    private String diagnosis;
    private String nickName;
    private String applyRemark;
    private String customerId;
    /**
     * Entries are PrescriptionBean.DrugListBean objects; the list reference is stored as given, so
     * later changes the caller makes to that list show through getDrugList.
     */
    private List<PrescriptionBean.DrugListBean> drugList;

    /**
     * Argument order is age, applyRemark, archiveId, customerId, customerName, sex, diagnosis,
     * snapshotCode, nickName, drugList; most are adjacent Strings, so swapping two still compiles
     * and silently stores values in the wrong fields.
     */
    public ApplyForPrescription(String age, String applyRemark, String archiveId, String customerId, String customerName, String sex, String diagnosis, String snapshotCode, String nickName, List<PrescriptionBean.DrugListBean> drugList) {
        this.age = age;
        this.applyRemark = applyRemark;
        this.archiveId = archiveId;
        this.customerId = customerId;
        this.customerName = customerName;
        this.sex = sex;
        this.diagnosis = diagnosis;
        this.snapshotCode = snapshotCode;
        this.nickName = nickName;
        this.drugList = drugList;
    }

    public String getAge() {
        return age;
    }

    public String getApplyRemark() {
        return applyRemark;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public List<PrescriptionBean.DrugListBean> getDrugList() {
        return drugList;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getSnapshotCode() {
        return snapshotCode;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setApplyRemark(String applyRemark) {
        this.applyRemark = applyRemark;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setDrugList(List<PrescriptionBean.DrugListBean> drugList) {
        this.drugList = drugList;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSnapshotCode(String snapshotCode) {
        this.snapshotCode = snapshotCode;
    }
}
