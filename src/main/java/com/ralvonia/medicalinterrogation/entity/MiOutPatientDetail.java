/*
 * Holds one outpatient record as thirty private fields with a getter and setter for each, and
 * implements Serializable so the object can be written whole by Java serialization. Nothing is
 * derived or checked: every getter returns what its setter last stored. It repeats every field of
 * MiOutPatientList.ListBean and adds six more.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java computes one from the class structure, so adding,
 * removing or retyping a field changes it and older serialized forms of this class no longer read
 * back.
 */
public class MiOutPatientDetail implements Serializable{

    /**
     * id, treatmentOptions, previousHistory, familyDisHis, titlePrefix and title are the six
     * fields this class has that MiOutPatientList.ListBean lacks.
     */
    private String id;
    private String hospitalName;
    /**
     * sex and isFirstVisit are the only int fields; they start at 0, so a record where they were
     * never set reads the same as one holding 0.
     */
    private int sex;
    private String patientId;
    private String sourceCode;
    private String name;
    /**
     * medicalTime and birthDate are kept as Strings; no date parsing or format check happens in
     * this class, so callers must handle whatever text was stored, including null.
     */
    private String medicalTime;
    private String birthDate;
    /**
     * ageView is stored separately and is not computed from birthDate, so the two can disagree if
     * they are set independently.
     */
    private String ageView;
    private String deptName;
    private int isFirstVisit;
    private String doctorOrders;
    private String chiefComplaint;
    private String illnessHistory;
    private String physicalExamination;
    private String treatmentBasis;
    private String treatmentOptions;
    private String assistantExam;
    private String diagnosis;
    private String treatmentPlan;
    private String tcmDiagnosis;
    private String tcmObservationResult;
    private String previousHistory;
    private String allergiesHistory;
    private String familyDisHis;
    /**
     * doctorName and deptName are plain text; no lookup against any other object happens here.
     */
    private String doctorName;
    /**
     * medicalHistoryCode is a single String here, while MiInquiryDetail keeps a list of such
     * codes.
     */
    private String medicalHistoryCode;
    private String outpNo;
    /**
     * titlePrefix and title are two separate strings; nothing here joins them, so any combined
     * heading must be built by the caller.
     */
    private String titlePrefix;
    private String title;

    public String getAgeView() {
        return ageView;
    }

    public String getAllergiesHistory() {
        return allergiesHistory;
    }

    public String getAssistantExam() {
        return assistantExam;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getChiefComplaint() {
        return chiefComplaint;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorOrders() {
        return doctorOrders;
    }

    public String getFamilyDisHis() {
        return familyDisHis;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getId() {
        return id;
    }

    public String getIllnessHistory() {
        return illnessHistory;
    }

    /**
     * Returns the raw int as stored; no mapping to a boolean is done here, so callers decide which
     * values mean a first visit.
     */
    public int getIsFirstVisit() {
        return isFirstVisit;
    }

    public String getMedicalHistoryCode() {
        return medicalHistoryCode;
    }

    public String getMedicalTime() {
        return medicalTime;
    }

    public String getName() {
        return name;
    }

    public String getOutpNo() {
        return outpNo;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPhysicalExamination() {
        return physicalExamination;
    }

    public String getPreviousHistory() {
        return previousHistory;
    }

    /**
     * Returns the raw int code; this class defines no meaning for its values.
     */
    public int getSex() {
        return sex;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getTcmDiagnosis() {
        return tcmDiagnosis;
    }

    public String getTcmObservationResult() {
        return tcmObservationResult;
    }

    public String getTitle() {
        return title;
    }

    public String getTitlePrefix() {
        return titlePrefix;
    }

    public String getTreatmentBasis() {
        return treatmentBasis;
    }

    public String getTreatmentOptions() {
        return treatmentOptions;
    }

    public String getTreatmentPlan() {
        return treatmentPlan;
    }

    public void setAgeView(String ageView) {
        this.ageView = ageView;
    }

    public void setAllergiesHistory(String allergiesHistory) {
        this.allergiesHistory = allergiesHistory;
    }

    public void setAssistantExam(String assistantExam) {
        this.assistantExam = assistantExam;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setChiefComplaint(String chiefComplaint) {
        this.chiefComplaint = chiefComplaint;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorOrders(String doctorOrders) {
        this.doctorOrders = doctorOrders;
    }

    public void setFamilyDisHis(String familyDisHis) {
        this.familyDisHis = familyDisHis;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    /**
     * Stored as is; the id is not checked for null or for duplicates across records.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIllnessHistory(String illnessHistory) {
        this.illnessHistory = illnessHistory;
    }

    /**
     * Any int is accepted; no range check is made.
     */
    public void setIsFirstVisit(int isFirstVisit) {
        this.isFirstVisit = isFirstVisit;
    }

    public void setMedicalHistoryCode(String medicalHistoryCode) {
        this.medicalHistoryCode = medicalHistoryCode;
    }

    public void setMedicalTime(String medicalTime) {
        this.medicalTime = medicalTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutpNo(String outpNo) {
        this.outpNo = outpNo;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPhysicalExamination(String physicalExamination) {
        this.physicalExamination = physicalExamination;
    }

    public void setPreviousHistory(String previousHistory) {
        this.previousHistory = previousHistory;
    }

    /**
     * Any int is accepted and stored unchanged, including negatives.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setTcmDiagnosis(String tcmDiagnosis) {
        this.tcmDiagnosis = tcmDiagnosis;
    }

    public void setTcmObservationResult(String tcmObservationResult) {
        this.tcmObservationResult = tcmObservationResult;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitlePrefix(String titlePrefix) {
        this.titlePrefix = titlePrefix;
    }

    public void setTreatmentBasis(String treatmentBasis) {
        this.treatmentBasis = treatmentBasis;
    }

    public void setTreatmentOptions(String treatmentOptions) {
        this.treatmentOptions = treatmentOptions;
    }

    public void setTreatmentPlan(String treatmentPlan) {
        this.treatmentPlan = treatmentPlan;
    }
}
