/*
 * Receives the result of a coupon price calculation: a couponEntrance flag, a sendActSn code, and
 * the subsidy and total product prices, all kept as strings, so any arithmetic must parse them
 * first.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * 向后台请求的优惠券金额计算后返回数据的实体类
 */
public class CalculateCouponBean {

    /**
     * Defaults to false until setCouponEntrance is called.
     */
    private boolean couponEntrance;
    private String sendActSn;
    private String subsidyPrice;
    private String totalProductPrice;

    public String getSendActSn() {
        return sendActSn;
    }

    public String getSubsidyPrice() {
        return subsidyPrice;
    }

    public String getTotalProductPrice() {
        return totalProductPrice;
    }

    public boolean isCouponEntrance() {
        return couponEntrance;
    }

    public void setCouponEntrance(boolean couponEntrance) {
        this.couponEntrance = couponEntrance;
    }

    public void setSendActSn(String sendActSn) {
        this.sendActSn = sendActSn;
    }

    public void setSubsidyPrice(String subsidyPrice) {
        this.subsidyPrice = subsidyPrice;
    }

    public void setTotalProductPrice(String totalProductPrice) {
        this.totalProductPrice = totalProductPrice;
    }
}
