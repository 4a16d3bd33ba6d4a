/*
 * Serializable holder of a medical record image id and URL, an upload file path, a JKMedicineUser
 * and a MallSure, plus three public boolean flags that are read and written directly rather than
 * through accessors.
 */
package com.jk.mall.model;

import java.io.Serializable;

public class MallMedicalUserInfo implements Serializable {

    private String medicalRecordImgId;
    private String medicalRecordImgUrl;
    /**
     * Java serialization writes these two referenced objects as well, so writing this object
     * throws NotSerializableException if either one's class is not Serializable.
     */
    private JKMedicineUser medicineUser;
    private MallSure consultSure;
    private String uploadFilePath;
    /**
     * These public flags have no getters or setters and default to false; tools that discover
     * properties only through accessors will not see them.
     */
    public boolean mRxExist;
    public boolean mStrictRxExist;
    public boolean mIsAllPurchased;
    private static final long serialVersionUID = -6975251258524835654L;

    public String getMedicalRecordImgId() {
        return medicalRecordImgId;
    }

    public String getMedicalRecordImgUrl() {
        return medicalRecordImgUrl;
    }

    public JKMedicineUser getMedicineUser() {
        return medicineUser;
    }

    public MallSure getConsultSure() {
        return consultSure;
    }

    public void setMedicalRecordImgId(String medicalRecordImgId) {
        this.medicalRecordImgId = medicalRecordImgId;
    }

    public void setMedicalRecordImgUrl(String medicalRecordImgUrl) {
        this.medicalRecordImgUrl = medicalRecordImgUrl;
    }

    public void setMedicineUser(JKMedicineUser medicineUser) {
        this.medicineUser = medicineUser;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public void setConsultSure(MallSure consultSure) {
        this.consultSure = consultSure;
    }

    public void setUploadFilePath(String uploadFilePath) {
        this.uploadFilePath = uploadFilePath;
    }
}
