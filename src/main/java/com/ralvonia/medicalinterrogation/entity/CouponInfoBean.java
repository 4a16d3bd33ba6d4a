/*
 * Carries one coupon's data between Android components by implementing Parcelable. writeToParcel
 * flattens all thirty fields in a fixed order, and the data is read back in that same order either
 * by the Parcel constructor, reached through CREATOR, or by readFromParcel on an existing
 * instance. Parcel values carry no field names, so the three sequences must list the same fields,
 * with matching read and write types, in the same positions; a mismatch shifts every later value.
 * Status and type codes are named by public int constants, and money amounts and coupon start and
 * end times are held as strings.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The status constants take the values 1 to 6 and the type constants only 1, 3 and 5, so a
 * couponType of 2 or 4 matches no named type. couponStatus and couponType are stored as plain ints
 * and are never checked against these constants.
 */
public class CouponInfoBean implements Parcelable {

    //优惠券状态
    //未领取
    public static final int COUPON_STATUS_NOT_RECEIVED = 1;
    //已领取
    public static final int COUPON_STATUS_HAD_RECEIVED = 2;
    //已使用
    public static final int COUPON_STATUS_HAD_USED = 3;
    //已过期
    public static final int COUPON_STATUS_OUT_OF_DATE = 4;
    //冻结
    public static final int COUPON_STATUS_BEEN_FROZEN = 5;
    //作废
    public static final int COUPON_STATUS_BEEN_DISCARD = 6;

    //优惠券类型
    //减免
    public static final int COUPON_TYPE_MINUS = 1;
    //折扣
    public static final int COUPON_TYPE_DISCOUNT = 3;
    //疗程
    public static final int COUPON_TYPE_ROUND = 5;

    /**
     * The amount and value fields (couponMoneyMax, couponValueMax, couponMoneyMin, couponValue,
     * deductionMoney) are strings, so any arithmetic on them needs parsing by the caller. A null
     * in any of them is written and read back as null by Parcel.
     */
    private String couponMoneyMax;//最大优惠金额
    private String couponValueMax;//最大折扣限制
    private String userId;
    private String actSn;//活动编号
    private String applicationCode;//应用系统编码
    private String applicationCodeView;//应用系统编码查看
    private int bizLine;//业务线
    private int bizLineScope;//业务限制
    private String couponDesc;
    private String couponEndTime;
    private String couponMoneyMin;//最小优惠金额
    private String couponName;
    private String couponSn;
    private String couponStartTime;
    private int couponStatus;//优惠券状态
    private int couponType;
    private String couponValue;
    private String deductionMoney;//抵扣金额
    private int departmentLimitType;
    private int doctorLimitType;//医生限制
    /**
     * drawTime and useTime are longs and travel through writeLong and readLong, whereas
     * couponStartTime and couponEndTime are strings. The class converts nothing between the two
     * pairs.
     */
    private long drawTime;
    private int jumpAgreement;//跳转协议
    private int medicalCategoryLimitType;//诊疗类型限制
    private long useTime;
    private int limitDay;//因时间限制的
    private int limitType;//限制类型
    /**
     * This flag travels as one byte. True is written as 1 and read back as true because 1 != 0,
     * and any nonzero byte would also read as true.
     */
    private boolean receivable;//是否可领取
    private String sendActSn;
    private int emptyFlag;
    private String doctorId;//医生id

    /**
     * The no-argument constructor leaves every string null, every int and long 0 and receivable
     * false, for callers that fill the bean through setters.
     */
    public CouponInfoBean() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. For example, the seventh and
     * eighth reads are ints for bizLine and bizLineScope because the writer emits six strings
     * first. The body repeats the sequence in readFromParcel, so a field added to one must be
     * added to the other and to writeToParcel at the same position.
     */
    public CouponInfoBean(Parcel in) {
        couponMoneyMax = in.readString();
        couponValueMax = in.readString();
        userId = in.readString();
        actSn = in.readString();
        applicationCode = in.readString();
        applicationCodeView = in.readString();
        bizLine = in.readInt();
        bizLineScope = in.readInt();
        couponDesc = in.readString();
        couponEndTime = in.readString();
        couponMoneyMin = in.readString();
        couponName = in.readString();
        couponSn = in.readString();
        couponStartTime = in.readString();
        couponStatus = in.readInt();
        couponType = in.readInt();
        couponValue = in.readString();
        deductionMoney = in.readString();
        departmentLimitType = in.readInt();
        doctorLimitType = in.readInt();
        drawTime = in.readLong();
        jumpAgreement = in.readInt();
        medicalCategoryLimitType = in.readInt();
        useTime = in.readLong();
        limitDay = in.readInt();
        limitType = in.readInt();
        receivable = in.readByte() != 0;
        sendActSn = in.readString();
        emptyFlag = in.readInt();
        doctorId = in.readString();
    }

    /**
     * Android looks up this public static field by name when unmarshalling a CouponInfoBean, so it
     * must keep this name and these modifiers. createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<CouponInfoBean> CREATOR = new Creator<CouponInfoBean>() {
        @Override
        public CouponInfoBean createFromParcel(Parcel in) {
            return new CouponInfoBean(in);
        }

        @Override
        public CouponInfoBean[] newArray(int size) {
            return new CouponInfoBean[size];
        }
    };

    public String getActSn() {
        return actSn;
    }

    public void setActSn(String actSn) {
        this.actSn = actSn;
    }

    public String getApplicationCode() {
        return applicationCode;
    }

    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public String getApplicationCodeView() {
        return applicationCodeView;
    }

    public void setApplicationCodeView(String applicationCodeView) {
        this.applicationCodeView = applicationCodeView;
    }

    public int getBizLine() {
        return bizLine;
    }

    public void setBizLine(int bizLine) {
        this.bizLine = bizLine;
    }

    public int getBizLineScope() {
        return bizLineScope;
    }

    public void setBizLineScope(int bizLineScope) {
        this.bizLineScope = bizLineScope;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public String getCouponMoneyMax() {
        return couponMoneyMax;
    }

    public void setCouponMoneyMax(String couponMoneyMax) {
        this.couponMoneyMax = couponMoneyMax;
    }

    public String getCouponMoneyMin() {
        return couponMoneyMin;
    }

    public void setCouponMoneyMin(String couponMoneyMin) {
        this.couponMoneyMin = couponMoneyMin;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponSn() {
        return couponSn;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getCouponValueMax() {
        return couponValueMax;
    }

    public void setCouponValueMax(String couponValueMax) {
        this.couponValueMax = couponValueMax;
    }

    public String getDeductionMoney() {
        return deductionMoney;
    }

    public void setDeductionMoney(String deductionMoney) {
        this.deductionMoney = deductionMoney;
    }

    public int getDepartmentLimitType() {
        return departmentLimitType;
    }

    public void setDepartmentLimitType(int departmentLimitType) {
        this.departmentLimitType = departmentLimitType;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public int getDoctorLimitType() {
        return doctorLimitType;
    }

    public void setDoctorLimitType(int doctorLimitType) {
        this.doctorLimitType = doctorLimitType;
    }

    public long getDrawTime() {
        return drawTime;
    }

    public void setDrawTime(long drawTime) {
        this.drawTime = drawTime;
    }

    public int getEmptyFlag() {
        return emptyFlag;
    }

    public void setEmptyFlag(int emptyFlag) {
        this.emptyFlag = emptyFlag;
    }

    public int getJumpAgreement() {
        return jumpAgreement;
    }

    public void setJumpAgreement(int jumpAgreement) {
        this.jumpAgreement = jumpAgreement;
    }

    public int getLimitDay() {
        return limitDay;
    }

    public void setLimitDay(int limitDay) {
        this.limitDay = limitDay;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public int getMedicalCategoryLimitType() {
        return medicalCategoryLimitType;
    }

    public void setMedicalCategoryLimitType(int medicalCategoryLimitType) {
        this.medicalCategoryLimitType = medicalCategoryLimitType;
    }

    public boolean isReceivable() {
        return receivable;
    }

    public void setReceivable(boolean receivable) {
        this.receivable = receivable;
    }

    public String getSendActSn() {
        return sendActSn;
    }

    public void setSendActSn(String sendActSn) {
        this.sendActSn = sendActSn;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored, and every field is written unconditionally in the order the
     * readers expect. Each write call fixes its read call: writeString pairs with readString,
     * writeInt with readInt, writeLong with readLong, and the byte for receivable with readByte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponMoneyMax);
        dest.writeString(couponValueMax);
        dest.writeString(userId);
        dest.writeString(actSn);
        dest.writeString(applicationCode);
        dest.writeString(applicationCodeView);
        dest.writeInt(bizLine);
        dest.writeInt(bizLineScope);
        dest.writeString(couponDesc);
        dest.writeString(couponEndTime);
        dest.writeString(couponMoneyMin);
        dest.writeString(couponName);
        dest.writeString(couponSn);
        dest.writeString(couponStartTime);
        dest.writeInt(couponStatus);
        dest.writeInt(couponType);
        dest.writeString(couponValue);
        dest.writeString(deductionMoney);
        dest.writeInt(departmentLimitType);
        dest.writeInt(doctorLimitType);
        dest.writeLong(drawTime);
        dest.writeInt(jumpAgreement);
        dest.writeInt(medicalCategoryLimitType);
        dest.writeLong(useTime);
        dest.writeInt(limitDay);
        dest.writeInt(limitType);
        dest.writeByte((byte) (receivable ? 1 : 0));
        dest.writeString(sendActSn);
        dest.writeInt(emptyFlag);
        dest.writeString(doctorId);
    }

    /**
     * Refills this existing instance, overwriting all thirty fields; CREATOR does not use it and
     * builds a new object instead. The Parcel's read position must be at the first field that
     * writeToParcel wrote.
     */
    public void readFromParcel(Parcel in) {
        couponMoneyMax = in.readString();
        couponValueMax = in.readString();
        userId = in.readString();
        actSn = in.readString();
        applicationCode = in.readString();
        applicationCodeView = in.readString();
        bizLine = in.readInt();
        bizLineScope = in.readInt();
        couponDesc = in.readString();
        couponEndTime = in.readString();
        couponMoneyMin = in.readString();
        couponName = in.readString();
        couponSn = in.readString();
        couponStartTime = in.readString();
        couponStatus = in.readInt();
        couponType = in.readInt();
        couponValue = in.readString();
        deductionMoney = in.readString();
        departmentLimitType = in.readInt();
        doctorLimitType = in.readInt();
        drawTime = in.readLong();
        jumpAgreement = in.readInt();
        medicalCategoryLimitType = in.readInt();
        useTime = in.readLong();
        limitDay = in.readInt();
        limitType = in.readInt();
        receivable = in.readByte() != 0;
        sendActSn = in.readString();
        emptyFlag = in.readInt();
        doctorId = in.readString();
    }
}
