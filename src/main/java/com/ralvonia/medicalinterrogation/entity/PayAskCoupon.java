/*
 * Holds the payment side of an ask: the payment amount, the coupon amount, the chosen coupon
 * serial, a coupon selection type code and a list of usable coupons. The amounts are plain ints
 * with no unit or range enforced by this class.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.util.List;

public class PayAskCoupon {
    private int couponMoney;
    private String couponSn;
    private int payMoney;
    private int selectCouponType;

    public int getCouponMoney() {
        return couponMoney;
    }

    public String getCouponSn() {
        return couponSn;
    }

    public int getPayMoney() {
        return payMoney;
    }

    public int getSelectCouponType() {
        return selectCouponType;
    }

    /**
     * Returns the held list itself, which is null until it is set. The field is declared at the
     * end of the class.
     */
    public List<CouponInfoBean> getUsableList() {
        return usableList;
    }

    public void setCouponMoney(int couponMoney) {
        this.couponMoney = couponMoney;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public void setSelectCouponType(int selectCouponType) {
        this.selectCouponType = selectCouponType;
    }

    public void setUsableList(List<CouponInfoBean> usableList) {
        this.usableList = usableList;
    }

    /**
     * Set only through setUsableList, which stores the caller's list without copying it.
     */
    private List<CouponInfoBean> usableList;
}
