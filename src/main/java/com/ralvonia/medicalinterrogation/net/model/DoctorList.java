/*
 * Wraps one page of doctor results: a total count, an aggregation object and the doctors
 * themselves. All three are plain fields with unchecked accessors, so getList returns null until a
 * list is set.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.util.ArrayList;

public class DoctorList {
    private int total;
    private DoctorAggregation aggregation;
    private ArrayList<DoctorInfo> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public DoctorAggregation getAggregation() {
        return aggregation;
    }

    public void setAggregation(DoctorAggregation aggregation) {
        this.aggregation = aggregation;
    }

    public ArrayList<DoctorInfo> getList() {
        return list;
    }

    public void setList(ArrayList<DoctorInfo> doctorInfos) {
        this.list = doctorInfos;
    }
}
