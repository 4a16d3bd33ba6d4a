/*
 * Keeps two separate AskCouponData lists, one of usable coupons and one of unusable coupons.
 * Nothing checks that an item appears in only one of them, and each list stays null until its
 * setter runs.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.util.List;

public class AskCouponDataListUse{
    private List<AskCouponData> usableList; //可使用的进行中券
    private List<AskCouponData> uselessList; //不可使用进行中券

    public List<AskCouponData> getUsableList() {
        return usableList;
    }

    public List<AskCouponData> getUselessList() {
        return uselessList;
    }

    public void setUsableList(List<AskCouponData> usableList) {
        this.usableList = usableList;
    }

    public void setUselessList(List<AskCouponData> uselessList) {
        this.uselessList = uselessList;
    }
}
