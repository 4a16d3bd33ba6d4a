/*
 * Pairs a list of AskCouponData with an int total. Nothing ties the total to the list's size, and
 * the list stays null until it is set.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.util.List;

public class AskCouponDataList{
    private int total;
    private List<AskCouponData> list;

    public List<AskCouponData> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<AskCouponData> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
