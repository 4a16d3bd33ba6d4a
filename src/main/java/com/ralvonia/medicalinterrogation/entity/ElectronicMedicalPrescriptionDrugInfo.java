/*
 * Bean tree for a record's prescriptions: the outer list holds one ListBean per prescription, and
 * each ListBean holds its code and a list of DrugListBean entries. Every level implements
 * Serializable, so the whole tree can be stored or passed as one object. The nested classes are
 * static and keep no reference to an outer instance.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Prescriptions of an electronic medical record (list), each with its drugs.
 */
public class ElectronicMedicalPrescriptionDrugInfo implements Serializable {
    /**
     * Stays null until setList is called; no empty list is created by default.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One prescription: its drugs.
     */
    public static class ListBean implements Serializable {
        /**
         * Null until setDrugList is called, so a prescription with no drugs set has a null list,
         * not an empty one.
         */
        private List<DrugListBean> drugList;
        private String prescriptionCode;

        public String getPrescriptionCode() {
            return prescriptionCode;
        }

        public void setPrescriptionCode(String prescriptionCode) {
            this.prescriptionCode = prescriptionCode;
        }

        public List<DrugListBean> getDrugList() {
            return drugList;
        }

        public void setDrugList(List<DrugListBean> drugList) {
            this.drugList = drugList;
        }

        /**
         * One drug: name, packing, amount and unit, and how to take it (desInfo, else dosage).
         */
        public static class DrugListBean implements Serializable {
            private String productName;
            private String packing;
            /**
             * Amount and unit are separate strings; this bean neither parses the amount nor joins
             * it with the unit.
             */
            private String amount;
            private String unit;
            private String desInfo;
            /**
             * desInfo and dosage are independent fields. The bean applies no fallback between
             * them, so the reader picks which one to show.
             */
            private String dosage;

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getPacking() {
                return packing;
            }

            public void setPacking(String packing) {
                this.packing = packing;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getDesInfo() {
                return desInfo;
            }

            public void setDesInfo(String desInfo) {
                this.desInfo = desInfo;
            }

            public String getDosage() {
                return dosage;
            }

            public void setDosage(String dosage) {
                this.dosage = dosage;
            }
        }
    }
}
