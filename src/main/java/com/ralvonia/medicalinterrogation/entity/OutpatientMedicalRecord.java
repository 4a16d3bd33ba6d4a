/*
 * Holds one outpatient medical record as a serializable value object: archive, department,
 * diagnosis, doctor and hospital, images, record code, visit type and visit time. Every accessor
 * reads or writes its field directly with no checks. Unset strings and the image list stay null,
 * and the two numeric fields stay 0.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.io.Serializable;
import java.util.List;

public class OutpatientMedicalRecord implements Serializable {
    /**
     * 档案id
     */
    private String archiveId;
    /**
     * 科室名称
     */
    private String departmentName;
    /**
     * 诊断
     */
    private String diagnosis;
    /**
     * 医生医院名称
     */
    private String doctorHospitalName;
    /**
     * 医生名称
     */
    private String doctorName;
    /*医疗图片*/
    private List<String> imageList;
    /*病历id*/
    private String medicalHistoryCode;
    /*就诊类型*/
    private int medicalType;
    /*
     * 就诊时间
     */
    private long receptionTime;

    public String getArchiveId() {
        return archiveId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getDoctorHospitalName() {
        return doctorHospitalName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    /**
     * Returns the stored list itself, null when never set; changes made through it alter this
     * record.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public String getMedicalHistoryCode() {
        return medicalHistoryCode;
    }

    /**
     * Reads 0 when never set; this class defines no meanings for the numbers.
     */
    public int getMedicalType() {
        return medicalType;
    }

    /**
     * A long held without conversion; any formatting for display happens outside this class.
     */
    public long getReceptionTime() {
        return receptionTime;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setDoctorHospitalName(String doctorHospitalName) {
        this.doctorHospitalName = doctorHospitalName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show here.
     */
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setMedicalHistoryCode(String medicalHistoryCode) {
        this.medicalHistoryCode = medicalHistoryCode;
    }

    public void setMedicalType(int medicalType) {
        this.medicalType = medicalType;
    }

    public void setReceptionTime(long receptionTime) {
        this.receptionTime = receptionTime;
    }
}
