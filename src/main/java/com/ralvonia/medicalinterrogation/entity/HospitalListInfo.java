/*
 * Pairs a list of Hospital records with a total. The total is a String, so it is neither parsed
 * nor checked against the list size here.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.util.List;

public class HospitalListInfo {
    private List<Hospital> list;
    private String total;

    public List<Hospital> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<Hospital> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
