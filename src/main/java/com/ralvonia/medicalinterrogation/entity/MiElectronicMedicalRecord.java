/*
 * A mutable bean for one medical record. It holds patient details such as name, sex, ID card,
 * height, weight and age text, several history and state fields, complaint, diagnosis and
 * treatment, doctor, hospital and department, the linked ask and archive ids, and history and
 * prescription codes. Accessors store and return values unchanged with no validation, so strings
 * stay null and ints stay 0 until set. Most number-like values are strings; only medicalType,
 * doctorId, prescriptionInfo and bizStatus are ints.
 */
package com.ralvonia.medicalinterrogation.entity;

/**
 * 电子病历
 */
public class MiElectronicMedicalRecord {
    private String askId;
    /**
     * Height and weight are strings, so their unit and format are whatever the sender supplied;
     * nothing converts them to numbers or checks a range.
     */
    private String height;
    private String archiveId;
    private String departmentName;
    /**
     * Reception, create and update times are all strings and are not parsed, so ordering records
     * by them needs parsing first.
     */
    private String receptionTime;
    private String treatmentOptions;
    private int medicalType;
    /**
     * marriageHistory and marriageState are separate strings, and setting one does not touch the
     * other.
     */
    private String marriageHistory;
    private String birthState;
    private String createTime;
    private String weight;
    private String chiefComplaint;
    private String illnessHistory;
    private String doctorHospitalName;
    /**
     * The record id is a String while doctorId is an int, so the two id styles cannot be swapped
     * without conversion.
     */
    private String id;

    private String doctorName;
    /**
     * Kept as plain text with no format check.
     */
    private String idCard;
    private String updateTime;
    private String medicalHistoryCode;
    /**
     * doctorId is an int here but a String in MiAskDetail and MiApplyInfo, so moving an id between
     * them needs Integer.parseInt or String.valueOf. parseInt throws NumberFormatException on
     * non-numeric text such as "d12".
     */
    private int doctorId;
    /**
     * The prescription has both a String code and an int info value. They are independent fields,
     * and nothing keeps them consistent.
     */
    private String prescriptionCode;
    private int prescriptionInfo;
    private String name;
    private String sex;
    private String familyDisHis;
    /**
     * A plain int with no named set of values here; an unset record also reports 0.
     */
    private int bizStatus;
    private String diagnosis;
    private String previousHistory;
    /**
     * askInfo and askId are separate strings, and the record holds no MiAskDetail object, only its
     * id.
     */
    private String askInfo;
    private String menstruationHistory;
    /**
     * Age is kept only as this text; no numeric age or birth date field exists here to derive it
     * from.
     */
    private String ageView;
    private String marriageState;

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

    public String getCreateTime() {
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

    public String getId() {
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

    public int getMedicalType() {
        return medicalType;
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

    public String getReceptionTime() {
        return receptionTime;
    }

    public String getSex() {
        return sex;
    }

    public String getTreatmentOptions() {
        return treatmentOptions;
    }

    public String getUpdateTime() {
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

    public void setCreateTime(String createTime) {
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

    public void setId(String id) {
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

    public void setMedicalType(int medicalType) {
        this.medicalType = medicalType;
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

    public void setReceptionTime(String receptionTime) {
        this.receptionTime = receptionTime;
    }

    /**
     * Accepts any text, and no mapping to the int codes taken by MiAskDetail.setSex is made.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTreatmentOptions(String treatmentOptions) {
        this.treatmentOptions = treatmentOptions;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Like every setter here, it overwrites the stored value without checks and accepts null.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }
}
