/*
 * Wraps a list of outpatient record rows: the outer class holds only the list, and each row is a
 * ListBean with twenty-four private fields behind getters and setters. Nothing is computed; the
 * list and every field hold whatever was stored, with null, or 0 in the int fields, when unset.
 * Unlike MiOutPatientDetail, ListBean does not implement Serializable.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.util.List;

public class MiOutPatientList {

    /**
     * Null until setList runs, so a loop over getList() on an unset object throws
     * NullPointerException.
     */
    private List<ListBean> list;

    /**
     * Returns the stored list reference itself, so adding or removing rows through it changes this
     * object's contents.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so a ListBean can be created on its own without an enclosing MiOutPatientList
     * instance.
     */
    public static class ListBean {

        private String hospitalName;
        /**
         * sex and isFirstVisit are ints defaulting to 0; an unset value cannot be told apart from
         * a stored 0.
         */
        private int sex;
        private String patientId;
        private String sourceCode;
        private String name;
        /**
         * medicalTime and birthDate are Strings with no parsing or format check, so any text, or
         * null, comes back unchanged.
         */
        private String medicalTime;
        private String birthDate;
        /**
         * ageView is stored separately and never derived from birthDate here, so the two can
         * disagree.
         */
        private String ageView;
        private String deptName;
        private int isFirstVisit;
        private String doctorOrders;
        private String chiefComplaint;
        private String illnessHistory;
        private String physicalExamination;
        private String treatmentBasis;
        private String assistantExam;
        private String diagnosis;
        private String treatmentPlan;
        private String tcmDiagnosis;
        private String tcmObservationResult;
        /**
         * Of MiOutPatientDetail's fields, id, treatmentOptions, previousHistory, familyDisHis,
         * titlePrefix and title have no counterpart in this row, so a detail filled only from a
         * row keeps those null unless they are set from another source.
         */
        private String allergiesHistory;
        private String doctorName;
        private String medicalHistoryCode;
        private String outpNo;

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

        public String getHospitalName() {
            return hospitalName;
        }

        public String getIllnessHistory() {
            return illnessHistory;
        }

        /**
         * Returns the raw int; which values count as a first visit is not defined in this class.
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

        /**
         * Returns the raw int code without mapping it to any label.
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

        public String getTreatmentBasis() {
            return treatmentBasis;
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

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public void setIllnessHistory(String illnessHistory) {
            this.illnessHistory = illnessHistory;
        }

        /**
         * Accepts any int without a range check.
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

        /**
         * Accepts any int and stores it unchanged.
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

        public void setTreatmentBasis(String treatmentBasis) {
            this.treatmentBasis = treatmentBasis;
        }

        public void setTreatmentPlan(String treatmentPlan) {
            this.treatmentPlan = treatmentPlan;
        }
    }
}
