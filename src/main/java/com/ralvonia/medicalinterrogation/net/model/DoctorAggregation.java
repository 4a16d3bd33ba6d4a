/*
 * Groups three lists of FilterNameValue entries used as filter options. Each list is stored by
 * reference and is null until set.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.util.List;

public class DoctorAggregation {
    private List<FilterNameValue> doctorLevel;
    private List<FilterNameValue> hospitalRank;
    private List<FilterNameValue> priceScope;

    public List<FilterNameValue> getDoctorLevel() {
        return doctorLevel;
    }

    public List<FilterNameValue> getHospitalRank() {
        return hospitalRank;
    }

    public List<FilterNameValue> getPriceScope() {
        return priceScope;
    }

    public void setDoctorLevel(List<FilterNameValue> doctorLevel) {
        this.doctorLevel = doctorLevel;
    }

    public void setHospitalRank(List<FilterNameValue> hospitalRank) {
        this.hospitalRank = hospitalRank;
    }

    public void setPriceScope(List<FilterNameValue> priceScope) {
        this.priceScope = priceScope;
    }
}
