/*
 * Holds one coupon record as a plain mutable object with no parceling or serialization of its own.
 * Identifiers and labels are strings; status, limit and business-line codes and amounts are ints;
 * timestamps are longs. Each accessor reads or writes its field directly with no checks, so values
 * outside the ranges listed on the fields are stored as given. Several fields share names with
 * AskCouponData but not types: couponValue, doctorId and the department and doctor limit types are
 * ints here and strings there, and drawTime and useTime are longs here and strings there. Copying
 * between the two classes therefore needs explicit conversion.
 */
package com.ralvonia.coupon.model;

public class ShopCouponListBean {

    private String couponSn;//优惠券编号
    private String couponName;//优惠券名称
    private String couponDesc;//优惠券描述
    private String applicationCode;//按钮编号
    private String applicationCodeView;//按钮
    /**
     * A new instance reads 0 here, which the listed codes treat as unused, so an unset status
     * cannot be told apart from an unused coupon.
     */
    private int couponStatus;//优惠券状态 -1无效 0未使用 1使用中 2使用完成 3已过期
    private long drawTime;//获取时间
    private long useTime;//使用时间
    private int deductionMoney;//抵用金额
    private long couponStartTime;//优惠券开始时间
    private long couponEndTime;//优惠券结束时间
    private String userId;//用户ID
    private String actSn;//活动编号
    /**
     * The default of 0 on this field and the next two limit fields reads as unrestricted under the
     * listed codes.
     */
    private int medicalCategoryLimitType;//诊疗科目限制方式 0不全部不限制 1选中部分适用 2选中部分不适用
    private int departmentLimitType;//科室限制方式 0不限制 1选中部分适用 2选中部分不适用
    private int doctorLimitType;//医生限制方式 0不限制 1选中部分适用 2选中部分不适用
    private int couponMoneyMin;//最低优惠金额
    private int couponMoneyMax;//最高优惠金额
    private int couponValueMax;//抵用金额
    private int couponValue;//问诊券面值
    /**
     * Defaults to 0, the online code. The unrestricted code -1 exists only on bizLineScope below,
     * and it is never a default, so it must be set explicitly.
     */
    private int bizLine;//业务线(0:线上,1:线下)
    private int bizLineScope;//业务线多选(-1:不限，0:线上,1:线下)
    private int doctorId;//医生id
    /**
     * Defaults to 0, the fixed-amount code, so an unset type reads as a fixed amount.
     */
    private int couponType;//优惠券类型0.固定面额 1.百分比
    private int jumpAgreement;//跳转协议编号
    /**
     * All strings start null and all numbers start at 0.
     */
    public ShopCouponListBean() {
    }

    public String getActSn() {
        return actSn;
    }

    public String getApplicationCode() {
        return applicationCode;
    }

    public String getApplicationCodeView() {
        return applicationCodeView;
    }

    public int getBizLine() {
        return bizLine;
    }

    public int getBizLineScope() {
        return bizLineScope;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public long getCouponEndTime() {
        return couponEndTime;
    }

    public int getCouponMoneyMax() {
        return couponMoneyMax;
    }

    public int getCouponMoneyMin() {
        return couponMoneyMin;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponSn() {
        return couponSn;
    }

    public long getCouponStartTime() {
        return couponStartTime;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public int getCouponType() {
        return couponType;
    }

    public int getCouponValue() {
        return couponValue;
    }

    public int getCouponValueMax() {
        return couponValueMax;
    }

    public int getDeductionMoney() {
        return deductionMoney;
    }

    public int getDepartmentLimitType() {
        return departmentLimitType;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public int getDoctorLimitType() {
        return doctorLimitType;
    }

    public long getDrawTime() {
        return drawTime;
    }

    public int getJumpAgreement() {
        return jumpAgreement;
    }

    public int getMedicalCategoryLimitType() {
        return medicalCategoryLimitType;
    }

    public long getUseTime() {
        return useTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setActSn(String actSn) {
        this.actSn = actSn;
    }

    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public void setApplicationCodeView(String applicationCodeView) {
        this.applicationCodeView = applicationCodeView;
    }

    public void setBizLine(int bizLine) {
        this.bizLine = bizLine;
    }

    public void setBizLineScope(int bizLineScope) {
        this.bizLineScope = bizLineScope;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    /**
     * Not checked against couponStartTime, so an end time earlier than the start time is stored as
     * given.
     */
    public void setCouponEndTime(long couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    /**
     * Stored independently of couponMoneyMin, with no check that the maximum is at least the
     * minimum.
     */
    public void setCouponMoneyMax(int couponMoneyMax) {
        this.couponMoneyMax = couponMoneyMax;
    }

    public void setCouponMoneyMin(int couponMoneyMin) {
        this.couponMoneyMin = couponMoneyMin;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }

    public void setCouponStartTime(long couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    /**
     * Stores the code as given; for example, 7, which is outside -1 to 3, is kept without error.
     */
    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCouponValue(int couponValue) {
        this.couponValue = couponValue;
    }

    public void setCouponValueMax(int couponValueMax) {
        this.couponValueMax = couponValueMax;
    }

    public void setDeductionMoney(int deductionMoney) {
        this.deductionMoney = deductionMoney;
    }

    public void setDepartmentLimitType(int departmentLimitType) {
        this.departmentLimitType = departmentLimitType;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorLimitType(int doctorLimitType) {
        this.doctorLimitType = doctorLimitType;
    }

    public void setDrawTime(long drawTime) {
        this.drawTime = drawTime;
    }

    public void setJumpAgreement(int jumpAgreement) {
        this.jumpAgreement = jumpAgreement;
    }

    public void setMedicalCategoryLimitType(int medicalCategoryLimitType) {
        this.medicalCategoryLimitType = medicalCategoryLimitType;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
