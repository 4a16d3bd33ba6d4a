/*
 * Holds three strings for one medicine of a disease course, set and read through plain accessors,
 * and implements Serializable so it can go through Java serialization.
 */
package com.ralvonia.domain;

/**
 * A medicine of a disease course with its dosage and medication guide.
 */
public class DiseaseCourseTips implements java.io.Serializable {
    private String productName;
    private String dosage;
    private String medicationGuide;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getMedicationGuide() {
        return medicationGuide;
    }

    public void setMedicationGuide(String medicationGuide) {
        this.medicationGuide = medicationGuide;
    }
}
