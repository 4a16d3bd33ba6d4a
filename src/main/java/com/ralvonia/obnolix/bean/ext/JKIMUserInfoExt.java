/*
 * Holds the hospital, title, department and source type shown for an IM user, with value equality,
 * a copy method and Android Parcelable support so an instance can be passed in an Intent. The
 * copy, equals and hashCode methods cover the same four fields, and the parcel writer and the
 * Parcel constructor must handle the fields in one shared order.
 */
package com.ralvonia.obnolix.bean.ext;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * @apiNote IM 用户扩展信息 bean
 */
public class JKIMUserInfoExt implements Parcelable {
    /** 科室名称 */
    private String departmentName;

    /** 医生职称 */
    private String doctorTitle;

    /** 医院名称 */
    private String hospitalName;

    /** 业务端来源类型 */
    private int sourceType;

    /**
     * 获取一个复制后的实例
     *
     * @return 复制后实例
     */
    public JKIMUserInfoExt copy() {
        // Every field is a String or an int, so this field-by-field copy is fully independent:
        // calling a setter on the copy leaves the original unchanged.
        JKIMUserInfoExt copyInstance = new JKIMUserInfoExt();
        copyInstance.sourceType = sourceType;
        copyInstance.hospitalName = hospitalName;
        copyInstance.departmentName = departmentName;
        copyInstance.doctorTitle = doctorTitle;
        return copyInstance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using instanceof lets an instance of a subclass compare equal to an instance of this
        // class.
        if (!(o instanceof JKIMUserInfoExt)) return false;
        JKIMUserInfoExt other = (JKIMUserInfoExt) o;
        // This compares the same four fields that hashCode hashes, and the two methods must stay
        // in step.
        return sourceType == other.sourceType &&
                Objects.equals(hospitalName, other.hospitalName) &&
                Objects.equals(doctorTitle, other.doctorTitle) &&
                Objects.equals(departmentName, other.departmentName);
    }

    /**
     * 获取科室名称
     *
     * @return 科室名称
     */
    public String getDepartmentName() {
        return departmentName;
    }

    /**
     * 获取医生职称
     *
     * @return 医生职称
     */
    public String getDoctorTitle() {
        return doctorTitle;
    }

    /**
     * 获取医院名称
     *
     * @return 医院名称
     */
    public String getHospitalName() {
        return hospitalName;
    }

    /**
     * 获取业务端来源类型
     *
     * @return 业务端来源类型
     */
    public int getSourceType() {
        return sourceType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(hospitalName, doctorTitle, departmentName, sourceType);
    }

    /**
     * 设置科室名称
     *
     * @param departmentName 科室名称
     */
    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * 设置医生职称
     *
     * @param doctorTitle 医生职称
     */
    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    /**
     * 设置医院名称
     *
     * @param hospitalName 医院名称
     */
    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    /**
     * 设置业务端来源类型
     *
     * @param sourceType 业务端来源类型
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    //----------------------------- 序列化、可用于 Intent 传参 Start ------------------------------//
    public JKIMUserInfoExt() {
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is hospital, title, department, then sourceType, and the Parcel
        // constructor must read in that same order. Because three of the fields are Strings, a
        // mismatch still runs and silently swaps their values.
        dest.writeString(this.hospitalName);
        dest.writeString(this.doctorTitle);
        dest.writeString(this.departmentName);
        dest.writeInt(this.sourceType);
    }

    public JKIMUserInfoExt(Parcel in) {
        this.hospitalName = in.readString();
        this.doctorTitle = in.readString();
        this.departmentName = in.readString();
        this.sourceType = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel. newArray only allocates an array
     * full of nulls.
     */
    public static final Creator<JKIMUserInfoExt> CREATOR = new Creator<JKIMUserInfoExt>() {
        @Override
        public JKIMUserInfoExt createFromParcel(Parcel source) {
            return new JKIMUserInfoExt(source);
        }

        @Override
        public JKIMUserInfoExt[] newArray(int size) {
            return new JKIMUserInfoExt[size];
        }
    };
    //----------------------------- 序列化、可用于 Intent 传参 End --------------------------------//
}
