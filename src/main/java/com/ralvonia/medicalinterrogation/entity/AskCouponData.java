/*
 * Carries one coupon's fields together with two local int markers, itemType and localCouponType,
 * declared next to public int constants named for item kinds and coupon kinds. All twenty-two
 * instance fields are written by writeToParcel and read back by the Parcel constructor in
 * declaration order, so instances can be passed between Android components through the CREATOR.
 * Seventeen of the fields are public. Assigning them directly has the same effect as calling their
 * setters, because each setter only stores its value.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AskCouponData implements Parcelable {

    /**
     * Item codes run from 0 to 2. The value 0 equals an unset int, so a new instance's itemType
     * already matches ITEM_TYPE_NORMAL.
     */
    public static final int ITEM_TYPE_NORMAL = 0; //正常
    public static final int ITEM_TYPE_TITLE = 1; //标题
    public static final int ITEM_TYPE_HISTORY = 2; //历史

    /**
     * These codes are declared as 1, -1, 0 and 2, not in numeric order. Because
     * COUPON_TYPE_CAN_DISABLE is 0, an unset localCouponType matches that constant rather than
     * COUPON_TYPE_CAN_USE.
     */
    public static final int COUPON_TYPE_CAN_USE = 1; //可使用
    public static final int COUPON_TYPE_CAN_OVERDUE = -1; //即将过期
    public static final int COUPON_TYPE_CAN_DISABLE = 0; //不可用
    public static final int COUPON_TYPE_OTHER = 2; //其它

    private int itemType; //条目类型
    private int localCouponType; //本地问诊劵类型
    public String actSn;
    public String couponDesc;//优惠券描述
    public long couponEndTime;//优惠券结束时间
    public int couponMoneyMax;//最高优惠金额
    public int couponValueMax;//抵用金额
    public int couponMoneyMin;//最低优惠金额
    public String couponName;//优惠券名称
    public String couponSn;//优惠券编号
    public long couponStartTime;//优惠券开始时间
    /**
     * Uses the same -1 to 3 codes as ShopCouponListBean.couponStatus, so the default of 0 reads as
     * unused.
     */
    public int couponStatus;//优惠券状态 -1无效 0未使用 1使用中 2使用完成 3已过期
    public int couponType;//0.固定面额 1.百分比
    /**
     * A string here, unlike the int amount fields above it, so it is parceled with writeString and
     * readString.
     */
    public String couponValue;//问诊券面值
    public String drawTime;//获取时间
    public String useTime;//使用时间
    public String userId;//用户ID
    /**
     * This field and doctorLimitType hold their codes as strings, so the unrestricted code is the
     * text "0". An unset field is null rather than any of the listed codes.
     */
    public String departmentLimitType;//科室限制方式 0不限制 1选中部分适用 2选中部分不适用
    public String doctorLimitType;//医生限制方式 0不限制 1选中部分适用 2选中部分不适用
    private String doctorId;//医生id
    private String applicationCodeView;// 应用文本
    private int jumpAgreement;// 跳转的协议号

    /**
     * Leaves both int markers at 0 and every string null.
     */
    public AskCouponData() {
    }


    public String getActSn() {
        return actSn;
    }

    public String getApplicationCodeView() {
        return applicationCodeView;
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

    public String getCouponValue() {
        return couponValue;
    }

    public int getCouponValueMax() {
        return couponValueMax;
    }

    public String getDepartmentLimitType() {
        return departmentLimitType;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorLimitType() {
        return doctorLimitType;
    }

    public String getDrawTime() {
        return drawTime;
    }

    public int getItemType() {
        return itemType;
    }

    public int getJumpAgreement() {
        return jumpAgreement;
    }

    public int getLocalCouponType() {
        return localCouponType;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setActSn(String actSn) {
        this.actSn = actSn;
    }

    public void setApplicationCodeView(String applicationCodeView) {
        this.applicationCodeView = applicationCodeView;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public void setCouponEndTime(long couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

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

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public void setCouponValueMax(int couponValueMax) {
        this.couponValueMax = couponValueMax;
    }

    public void setDepartmentLimitType(String departmentLimitType) {
        this.departmentLimitType = departmentLimitType;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorLimitType(String doctorLimitType) {
        this.doctorLimitType = doctorLimitType;
    }

    public void setDrawTime(String drawTime) {
        this.drawTime = drawTime;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setJumpAgreement(int jumpAgreement) {
        this.jumpAgreement = jumpAgreement;
    }

    public void setLocalCouponType(int localCouponType) {
        this.localCouponType = localCouponType;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The Parcelable framework finds this field by name. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls.
     */
    public static final Creator<AskCouponData> CREATOR = new Creator<AskCouponData>() {
        @Override
        public AskCouponData createFromParcel(Parcel in) {
            return new AskCouponData(in);
        }

        @Override
        public AskCouponData[] newArray(int size) {
            return new AskCouponData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors among the parceled values, which are only ints, longs and
        // strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire layout follows declaration order: int, int, string, string, long, three ints,
        // string, string, long, int, int, eight strings, then int. For example, reading
        // couponEndTime with readInt instead of readLong would shift every later value.
        dest.writeInt(itemType);
        dest.writeInt(localCouponType);
        dest.writeString(actSn);
        dest.writeString(couponDesc);
        dest.writeLong(couponEndTime);
        dest.writeInt(couponMoneyMax);
        dest.writeInt(couponValueMax);
        dest.writeInt(couponMoneyMin);
        dest.writeString(couponName);
        dest.writeString(couponSn);
        dest.writeLong(couponStartTime);
        dest.writeInt(couponStatus);
        dest.writeInt(couponType);
        dest.writeString(couponValue);
        dest.writeString(drawTime);
        dest.writeString(useTime);
        dest.writeString(userId);
        dest.writeString(departmentLimitType);
        dest.writeString(doctorLimitType);
        dest.writeString(doctorId);
        dest.writeString(applicationCodeView);
        dest.writeInt(jumpAgreement);
    }

    /**
     * Mirrors writeToParcel step for step. A field added to one method must be added at the same
     * position in the other, or every following value is misread.
     */
    public AskCouponData(Parcel in) {
        itemType = in.readInt();
        localCouponType = in.readInt();
        actSn = in.readString();
        couponDesc = in.readString();
        couponEndTime = in.readLong();
        couponMoneyMax = in.readInt();
        couponValueMax = in.readInt();
        couponMoneyMin = in.readInt();
        couponName = in.readString();
        couponSn = in.readString();
        couponStartTime = in.readLong();
        couponStatus = in.readInt();
        couponType = in.readInt();
        couponValue = in.readString();
        drawTime = in.readString();
        useTime = in.readString();
        userId = in.readString();
        departmentLimitType = in.readString();
        doctorLimitType = in.readString();
        doctorId = in.readString();
        applicationCodeView = in.readString();
        jumpAgreement = in.readInt();
    }
}
