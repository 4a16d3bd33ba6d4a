/*
 * Holds one earlier consultation record with its list of prescriptions, as a serializable value
 * object that can be passed whole between screens or stored. The outer object carries the visit,
 * doctor and patient details, and each nested prescription carries its own diagnosis, class and
 * code. Only the diagnosis getter changes data on the way out; every other accessor returns or
 * stores its field as is.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class MiResumeRenewal implements Serializable {
    /**
     * Primitive, so a record with no value set reads as 0 rather than null.
     */
    private int bizSource;
    private String bizTime;
    private String doctorId;
    /**
     * Stays null until set, and the getter hands back this same list, so callers should check for
     * null before iterating.
     */
    private List<PrescriptionListBean> prescriptionList;
    private String hospitalName;
    private String departmentName;
    private String doctorName;
    private String patientName;
    /**
     * Independent of the class held on each nested prescription; nothing here keeps the two in
     * step.
     */
    private String prescriptionClass;
    /*问题Id*/
    private String askId;
    /*头像*/
    private String headImg;

    public String getAskId() {
        return askId;
    }

    public int getBizSource() {
        return bizSource;
    }

    public String getBizTime() {
        return bizTime;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPrescriptionClass() {
        return prescriptionClass;
    }

    public List<PrescriptionListBean> getPrescriptionList() {
        return prescriptionList;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public void setBizSource(int bizSource) {
        this.bizSource = bizSource;
    }

    public void setBizTime(String bizTime) {
        this.bizTime = bizTime;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPrescriptionClass(String prescriptionClass) {
        this.prescriptionClass = prescriptionClass;
    }

    public void setPrescriptionList(List<PrescriptionListBean> prescriptionList) {
        this.prescriptionList = prescriptionList;
    }

    /**
     * Static nested and Serializable, so the prescriptions in the list serialize along with the
     * enclosing record.
     */
    public static class PrescriptionListBean implements Serializable {
        private String diagnosis;
        private String prescriptionClass;
        private String prescriptionCode;

        /**
         * Returns the diagnosis for display with each "&&" separator swapped for the Chinese
         * enumeration comma, e.g. "cold&&fever" becomes "cold、fever". Null or empty values, and
         * text without "&&", come back unchanged. The field keeps the raw form, so setDiagnosis
         * followed by getDiagnosis may not return the same text.
         */
        public String getDiagnosis() {
            if (!TextUtils.isEmpty(diagnosis) && diagnosis.contains("&&")){
                return diagnosis.replace("&&", "、");
            }
            return diagnosis;
        }

        public String getPrescriptionClass() {
            return prescriptionClass;
        }

        public String getPrescriptionCode() {
            return prescriptionCode;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public void setPrescriptionClass(String prescriptionClass) {
            this.prescriptionClass = prescriptionClass;
        }

        public void setPrescriptionCode(String prescriptionCode) {
            this.prescriptionCode = prescriptionCode;
        }
    }
}
