/*
 * Request data for looking up usable coupons: the ask, the doctor and parent department, the ask
 * type, the currently chosen coupon number and an auto-select flag. Unset strings stay null and
 * askType defaults to 0.
 */
package com.ralvonia.medicalinterrogation.entity;

/**
 * 获取可用优惠券的请求实体类
 * 
 */
public class AskCouponReq {

    //问题id
    private String askId;
    //当前选择的优惠券编号
    private String couponSn;
    //医生id
    private String doctorId;
    //父级科室id
    private String parentDepartmentId;
    //问诊类型
    private int askType;
    //是否自动选择
    private String autoSelect;

    public String getAskId() {
        return askId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public String getCouponSn() {
        return couponSn;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getParentDepartmentId() {
        return parentDepartmentId;
    }

    public void setParentDepartmentId(String parentDepartmentId) {
        this.parentDepartmentId = parentDepartmentId;
    }

    public int getAskType() {
        return askType;
    }

    /**
     * The ask type is an int, so an unset request sends 0.
     */
    public void setAskType(int askType) {
        this.askType = askType;
    }

    public String getAutoSelect() {
        return autoSelect;
    }

    /**
     * autoSelect is carried as a String rather than a boolean, so callers pass its value as text.
     */
    public void setAutoSelect(String autoSelect) {
        this.autoSelect = autoSelect;
    }
}
