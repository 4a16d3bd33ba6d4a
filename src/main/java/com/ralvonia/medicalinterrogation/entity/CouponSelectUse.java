/*
 * Holds the result of applying a coupon to a payment as four ints: the amount to pay, the
 * discount, the number of usable coupons and a use status. Each is set and read independently, and
 * no arithmetic ties payMoney to couponMoney.
 */
package com.ralvonia.medicalinterrogation.entity;

public class CouponSelectUse {
    // 实付金额
    private int payMoney;
    // 1 可用 -1不可用 0(未选中)
    private int couponUseStatus;
    // 可用张数
    private int usableNum;
    // 优惠金额
    private int couponMoney;

    public int getPayMoney() {
        return payMoney;
    }

    public int getCouponUseStatus() {
        return couponUseStatus;
    }

    public int getUsableNum() {
        return usableNum;
    }

    public int getCouponMoney() {
        return couponMoney;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public void setCouponUseStatus(int couponUseStatus) {
        this.couponUseStatus = couponUseStatus;
    }

    public void setUsableNum(int usableNum) {
        this.usableNum = usableNum;
    }

    public void setCouponMoney(int couponMoney) {
        this.couponMoney = couponMoney;
    }
}
