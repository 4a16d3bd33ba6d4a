/*
 * Holds the details of one electronic medical record as a mutable bean: patient identity and vital
 * signs, the doctor, hospital and department, history texts, chief complaint, diagnosis, treatment
 * and prescription text, two timestamps and a status. Fields are read and written only through
 * getter and setter pairs, with no conversion or checks. No constructor is declared, so object
 * fields start null and numeric ones 0.
 */
package com.ralvonia.medicalinterrogation.entity;

/**
 * Does not implement Parcelable, unlike the list entities in this package, so it cannot be written
 * with writeParcelable.
 */
public class ElectronicMedicalDetails {
    /**
     * Many fields share names and types with CreatePatientMedicalRecord and could be copied across
     * one to one. Where that class keeps Labels and Comments pairs, this one has single strings
     * such as familyDisHis and previousHistory.
     */
    private String ageView;
    private String archiveId;
    private String askId;
    private String askInfo;
    private String auxiliaryCheck;
    private String birthState;
    private String chiefComplaint;
    private String departmentName;
    private String diagnosis;
    private String doctorHospitalName;
    private String doctorName;
    /**
     * Vital signs are Strings, as in CreatePatientMedicalRecord, so a reading such as "120" for
     * highPressure passes through as text.
     */
    private String heartRate;
    private String height;
    private String highPressure;
    private String idCard;
    private String illnessHistory;
    private String lowPressure;
    private String marriageState;
    /**
     * name and idCard are kept exactly as given, with no format check.
     */
    private String name;
    private String otherCheck;
    /**
     * prescriptionInfo and prescriptionCode are separate strings, and nothing in this class links
     * the code to the info text.
     */
    private String prescriptionInfo;
    private String prescriptionCode;
    private String sex;
    private String temperature;
    private String treatmentOptions;
    private String weight;
    /**
     * createTime and updateTime are long values, and this class states no unit for them; a record
     * never given them reports 0 for both.
     */
    private long createTime;
    private long updateTime;
    private String familyDisHis;
    private String marriageHistory;
    private String medicalHistoryCode;
    private String menstruationHistory;
    private String previousHistory;
    /**
     * bizStatus is a raw int; the class defines no allowed values, and a record never given one
     * reports 0.
     */
    private int bizStatus;
    /**
     * id is a String while doctorId below is an int, and doctorId is a String in
     * CreatePatientMedicalRecord, so copying a doctor id between the two classes needs a parse or
     * format step, for example "42" to 42.
     */
    private String id;
    private int doctorId;

    public String getAgeView() {
        return ageView;
    }

    public void setAgeView(String ageView) {
        this.ageView = ageView;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public String getAskId() {
        return askId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public String getAskInfo() {
        return askInfo;
    }

    public void setAskInfo(String askInfo) {
        this.askInfo = askInfo;
    }

    public String getAuxiliaryCheck() {
        return auxiliaryCheck;
    }

    public void setAuxiliaryCheck(String auxiliaryCheck) {
        this.auxiliaryCheck = auxiliaryCheck;
    }

    public String getBirthState() {
        return birthState;
    }

    public void setBirthState(String birthState) {
        this.birthState = birthState;
    }

    public String getChiefComplaint() {
        return chiefComplaint;
    }

    public void setChiefComplaint(String chiefComplaint) {
        this.chiefComplaint = chiefComplaint;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getDoctorHospitalName() {
        return doctorHospitalName;
    }

    public void setDoctorHospitalName(String doctorHospitalName) {
        this.doctorHospitalName = doctorHospitalName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHighPressure() {
        return highPressure;
    }

    public void setHighPressure(String highPressure) {
        this.highPressure = highPressure;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIllnessHistory() {
        return illnessHistory;
    }

    public void setIllnessHistory(String illnessHistory) {
        this.illnessHistory = illnessHistory;
    }

    public String getLowPressure() {
        return lowPressure;
    }

    public void setLowPressure(String lowPressure) {
        this.lowPressure = lowPressure;
    }

    public String getMarriageState() {
        return marriageState;
    }

    public void setMarriageState(String marriageState) {
        this.marriageState = marriageState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOtherCheck() {
        return otherCheck;
    }

    public void setOtherCheck(String otherCheck) {
        this.otherCheck = otherCheck;
    }

    public String getPrescriptionInfo() {
        return prescriptionInfo;
    }

    public void setPrescriptionInfo(String prescriptionInfo) {
        this.prescriptionInfo = prescriptionInfo;
    }

    public String getPrescriptionCode() {
        return prescriptionCode;
    }

    public void setPrescriptionCode(String prescriptionCode) {
        this.prescriptionCode = prescriptionCode;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTreatmentOptions() {
        return treatmentOptions;
    }

    public void setTreatmentOptions(String treatmentOptions) {
        this.treatmentOptions = treatmentOptions;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Returns the raw long as stored; any conversion to a date is left to the caller.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getFamilyDisHis() {
        return familyDisHis;
    }

    public void setFamilyDisHis(String familyDisHis) {
        this.familyDisHis = familyDisHis;
    }

    public String getMarriageHistory() {
        return marriageHistory;
    }

    public void setMarriageHistory(String marriageHistory) {
        this.marriageHistory = marriageHistory;
    }

    public String getMedicalHistoryCode() {
        return medicalHistoryCode;
    }

    public void setMedicalHistoryCode(String medicalHistoryCode) {
        this.medicalHistoryCode = medicalHistoryCode;
    }

    public String getMenstruationHistory() {
        return menstruationHistory;
    }

    public void setMenstruationHistory(String menstruationHistory) {
        this.menstruationHistory = menstruationHistory;
    }

    public String getPreviousHistory() {
        return previousHistory;
    }

    public void setPreviousHistory(String previousHistory) {
        this.previousHistory = previousHistory;
    }

    public int getBizStatus() {
        return bizStatus;
    }

    public void setBizStatus(int bizStatus) {
        this.bizStatus = bizStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns an int, so a caller holding the String form from CreatePatientMedicalRecord must
     * convert it, and a value that was never set reads as 0.
     */
    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }
}
