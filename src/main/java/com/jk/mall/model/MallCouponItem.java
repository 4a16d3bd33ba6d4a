/*
 * Coupon record of int amount and range fields plus string type, range, time and id fields, each
 * stored unchanged by its accessors.
 */
package com.jk.mall.model;

/**
 * No equals override, so coupons compare by identity.
 */
public class MallCouponItem {
	/**
	 * Int fields default to 0 when never set, which cannot be told apart from an explicit 0.
	 */
	private int coupon;
	private int couponRangeType;
	private String couponType;
	private String couponUseType;
	private int minConsum;
	private String useRange;
	private String usefulTime;
	private String couponId;
	/**
	 * The accessors are named getcCode and setcCode, with a lowercase c, matching the field name
	 * as written.
	 */
	private int cCode;

	public int getCoupon() {
		return coupon;
	}
	public String getCouponId() {
		return couponId;
	}

	public int getCouponRangeType() {
		return couponRangeType;
	}

	public String getCouponType() {
		return couponType;
	}

	public String getCouponUseType() {
		return couponUseType;
	}

	public int getMinConsum() {
		return minConsum;
	}

	public String getUseRange() {
		return useRange;
	}

	public String getUsefulTime() {
		return usefulTime;
	}

	public int getcCode() {
		return cCode;
	}

	public void setCoupon(int coupon) {
		this.coupon = coupon;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public void setCouponRangeType(int couponRangeType) {
		this.couponRangeType = couponRangeType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public void setCouponUseType(String couponUseType) {
		this.couponUseType = couponUseType;
	}

	public void setMinConsum(int minConsum) {
		this.minConsum = minConsum;
	}

	public void setUseRange(String useRange) {
		this.useRange = useRange;
	}

	public void setUsefulTime(String usefulTime) {
		this.usefulTime = usefulTime;
	}

	public void setcCode(int cCode) {
		this.cCode = cCode;
	}
}
