/*
 * Holds an int total beside a MallMedicine list; the two are set separately, so total need not
 * equal the list size.
 */
package com.jk.mall.model;

import java.util.List;

public class MallMedicineInfo {

    private int total;
    private List<MallMedicine> list;

    public List<MallMedicine> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<MallMedicine> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
