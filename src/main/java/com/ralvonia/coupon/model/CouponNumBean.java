/*
 * Holds four string values with plain getters and setters and no checks, so any value that was
 * never set reads back as null.
 */
package com.ralvonia.coupon.model;

public class CouponNumBean {
    /**
     * Each value is kept as a String, not a number; nothing here parses or validates it, so
     * callers must handle null or non-numeric text themselves.
     */
    private String askCouponNum;
    private String couponNum;
    private String noAskCouponNum;
    private String noCouponNum;

    public String getAskCouponNum() {
        return askCouponNum;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public String getNoAskCouponNum() {
        return noAskCouponNum;
    }

    public String getNoCouponNum() {
        return noCouponNum;
    }

    public void setAskCouponNum(String askCouponNum) {
        this.askCouponNum = askCouponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public void setNoAskCouponNum(String noAskCouponNum) {
        this.noAskCouponNum = noAskCouponNum;
    }

    public void setNoCouponNum(String noCouponNum) {
        this.noCouponNum = noCouponNum;
    }
}
