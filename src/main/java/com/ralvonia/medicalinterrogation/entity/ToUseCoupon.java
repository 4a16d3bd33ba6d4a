/*
 * Describes one coupon's usable range: its serial, minimum and maximum money as strings, the
 * department and doctor lists it applies to, and a department name. It can be passed through a
 * Parcel. writeToParcel writes the two typed lists first and then four strings. The Parcel
 * constructor reads them back in that exact order, rebuilding each list element with its class's
 * CREATOR.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ToUseCoupon implements Parcelable {

    /**
     * Public constant whose value matches the class's simple name.
     */
    public static final String TOUSECOUPON = "ToUseCoupon";

    /**
     * Both limits are Strings, so no numeric parsing or comparison between minimum and maximum
     * happens in this class.
     */
    private String couponMoneyMax;//当前优惠券可使用最大金额
    private String couponMoneyMin;//当前优惠券可使用最小金额
    private String couponSn;//当前优惠券编号
    private List<DepartmentList> departmentList;//可使用的科室信息
    private String departmentName;//没有可使用优惠券的科室
    private List<DoctorList> doctorList;//可使用的医生信息

    public static final Creator<ToUseCoupon> CREATOR = new Creator<ToUseCoupon>() {
        @Override
        public ToUseCoupon createFromParcel(Parcel source) {
            return new ToUseCoupon(source);
        }

        @Override
        public ToUseCoupon[] newArray(int size) {
            return new ToUseCoupon[size];
        }

    };
    public ToUseCoupon() {
    }

    /**
     * createTypedArrayList rebuilds each list with DepartmentList.CREATOR and DoctorList.CREATOR;
     * a list written as null comes back null. Order must stay lists first, then departmentName,
     * couponMoneyMax, couponMoneyMin and couponSn, matching writeToParcel.
     */
    public ToUseCoupon(Parcel source) {
        // 读取数据
        this.departmentList = source.createTypedArrayList(DepartmentList.CREATOR);
        this.doctorList = source.createTypedArrayList(DoctorList.CREATOR);
        this.departmentName = source.readString();
        this.couponMoneyMax = source.readString();
        this.couponMoneyMin = source.readString();
        this.couponSn = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 存储数据
        dest.writeTypedList(this.departmentList);
        dest.writeTypedList(this.doctorList);
        dest.writeString(this.departmentName);
        dest.writeString(this.couponMoneyMax);
        dest.writeString(this.couponMoneyMin);
        dest.writeString(this.couponSn);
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

    public String getCouponSn() {
        return couponSn;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes to it show up
     * in this object.
     */
    public List<DepartmentList> getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(List<DepartmentList> departmentList) {
        this.departmentList = departmentList;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public List<DoctorList> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<DoctorList> doctorList) {
        this.doctorList = doctorList;
    }

}
