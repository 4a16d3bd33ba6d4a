/*
 * Wraps a list of prescription summaries, each a PrescriptionListBean holding class, code and
 * diagnosis as Strings behind plain getters and setters; nothing is computed.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.util.List;

public class MiResumeAllPre {

    /**
     * Null until setPrescriptionList is called; the getter returns the stored reference, so
     * changes made through it reach this object.
     */
    private List<PrescriptionListBean> prescriptionList;

    public List<PrescriptionListBean> getPrescriptionList() {
        return prescriptionList;
    }

    public void setPrescriptionList(List<PrescriptionListBean> prescriptionList) {
        this.prescriptionList = prescriptionList;
    }

    /**
     * Static nested, so rows can be created without an outer instance.
     */
    public static class PrescriptionListBean {
        private String prescriptionClass;
        private String prescriptionCode;
        private String diagnosis;

        public String getDiagnosis() {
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
