/*
 * Data holder for one record with patient, visit and doctor fields, each exposed through one
 * getter and one setter. Most values are Strings; bizStatus, doctorId, id and prescriptionInfo are
 * ints, and createTime and updateTime are longs. Nothing is computed or validated, so unset fields
 * stay null or 0, and an unset number cannot be told apart from a real 0.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * 电子病历信息
 */
public class ElectronicMedicalRecord {

    /**
     * ageView is text with no numeric age beside it, so any age arithmetic needs parsing by the
     * caller.
     */
    private String ageView;
    private String archiveId;
    private String askId;
    private String askInfo;
    private String birthState;
    /**
     * bizStatus is a bare int with no constants defined here; its default 0 is also what an unset
     * record reports.
     */
    private int bizStatus;
    private String chiefComplaint;
    /**
     * createTime and updateTime are longs that start at 0; this class applies no unit, zone or
     * formatting, so those are up to callers.
     */
    private long createTime;
    private String departmentName;
    private String diagnosis;
    private String doctorHospitalName;
    /**
     * doctorId is an int while doctorName and doctorHospitalName are separate strings; nothing
     * here keeps them consistent with each other.
     */
    private int doctorId;
    private String doctorName;
    private String familyDisHis;
    /**
     * height and weight are strings, so any text a setter stores is kept as is, and arithmetic
     * needs parsing first.
     */
    private String height;
    private int id;
    /**
     * idCard is stored and returned as plain text; nothing here masks it or checks its format.
     */
    private String idCard;
    private String illnessHistory;
    private String marriageHistory;
    private String marriageState;
    private String medicalHistoryCode;
    private String menstruationHistory;
    private String name;
    /**
     * prescriptionCode is a String while prescriptionInfo below is an int; the two are independent
     * fields with no link kept between them.
     */
    private String prescriptionCode;
    private int prescriptionInfo;
    private String previousHistory;
    /**
     * sex is free text; no set of allowed values is enforced here.
     */
    private String sex;
    private String treatmentOptions;
    private long updateTime;
    private String weight;

    public String getAgeView() {
        return ageView;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getAskId() {
        return askId;
    }

    public String getAskInfo() {
        return askInfo;
    }

    public String getBirthState() {
        return birthState;
    }

    public int getBizStatus() {
        return bizStatus;
    }

    public String getChiefComplaint() {
        return chiefComplaint;
    }

    public long getCreateTime() {
        return createTime;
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

    public int getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getFamilyDisHis() {
        return familyDisHis;
    }

    public String getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIllnessHistory() {
        return illnessHistory;
    }

    public String getMarriageHistory() {
        return marriageHistory;
    }

    public String getMarriageState() {
        return marriageState;
    }

    public String getMedicalHistoryCode() {
        return medicalHistoryCode;
    }

    public String getMenstruationHistory() {
        return menstruationHistory;
    }

    public String getName() {
        return name;
    }

    public String getPrescriptionCode() {
        return prescriptionCode;
    }

    public int getPrescriptionInfo() {
        return prescriptionInfo;
    }

    public String getPreviousHistory() {
        return previousHistory;
    }

    public String getSex() {
        return sex;
    }

    public String getTreatmentOptions() {
        return treatmentOptions;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getWeight() {
        return weight;
    }

    public void setAgeView(String ageView) {
        this.ageView = ageView;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public void setAskInfo(String askInfo) {
        this.askInfo = askInfo;
    }

    public void setBirthState(String birthState) {
        this.birthState = birthState;
    }

    public void setBizStatus(int bizStatus) {
        this.bizStatus = bizStatus;
    }

    public void setChiefComplaint(String chiefComplaint) {
        this.chiefComplaint = chiefComplaint;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setFamilyDisHis(String familyDisHis) {
        this.familyDisHis = familyDisHis;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIllnessHistory(String illnessHistory) {
        this.illnessHistory = illnessHistory;
    }

    public void setMarriageHistory(String marriageHistory) {
        this.marriageHistory = marriageHistory;
    }

    public void setMarriageState(String marriageState) {
        this.marriageState = marriageState;
    }

    public void setMedicalHistoryCode(String medicalHistoryCode) {
        this.medicalHistoryCode = medicalHistoryCode;
    }

    public void setMenstruationHistory(String menstruationHistory) {
        this.menstruationHistory = menstruationHistory;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrescriptionCode(String prescriptionCode) {
        this.prescriptionCode = prescriptionCode;
    }

    public void setPrescriptionInfo(int prescriptionInfo) {
        this.prescriptionInfo = prescriptionInfo;
    }

    public void setPreviousHistory(String previousHistory) {
        this.previousHistory = previousHistory;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTreatmentOptions(String treatmentOptions) {
        this.treatmentOptions = treatmentOptions;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
