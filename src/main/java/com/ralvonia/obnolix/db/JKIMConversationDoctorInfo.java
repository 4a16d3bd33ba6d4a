package com.ralvonia.obnolix.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * @apiNote IM 会话医生信息 bean
 */
public class JKIMConversationDoctorInfo implements Parcelable {
    /** 科室名称 */
    private String departmentName;

    /** 医生 id */
    private String doctorId;

    /** 医生职称 */
    private String doctorTitle;

    /** 医院名称 */
    private String hospitalName;

    /**
     * 获取一个复制后的实例
     *
     * @return 复制后对象
     */
    @Override
    public JKIMConversationDoctorInfo clone() {
        // This does not call super.clone(). The arguments follow the constructor's order:
        // hospital, title, department, doctorId. All four are Strings, so swapping two still
        // compiles and silently mixes the fields.
        return new JKIMConversationDoctorInfo(
                this.hospitalName,
                this.doctorTitle,
                this.departmentName,
                this.doctorId);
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
     * 获取医生 id
     *
     * @return 医生 id
     */
    public String getDoctorId() {
        return doctorId;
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
     * 判断两个实例是否相等
     *
     * @param o 比较的实例
     * @return true，相等；否则，false
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JKIMConversationDoctorInfo)) return false;
        JKIMConversationDoctorInfo other = (JKIMConversationDoctorInfo) o;
        // doctorId takes part in equality, so two records with the same hospital and title but
        // different ids are unequal. This stays consistent with hashCode over the same four
        // fields.
        return Objects.equals(hospitalName, other.hospitalName) &&
                Objects.equals(doctorTitle, other.doctorTitle) &&
                Objects.equals(departmentName, other.departmentName) &&
                Objects.equals(doctorId, other.doctorId);
    }

    /**
     * 生成 hashcode
     *
     * @return 生成的 hashcode
     */
    @Override
    public int hashCode() {
        return Objects.hash(hospitalName, doctorTitle, departmentName, doctorId);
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
     * 设置医生 id
     *
     * @param doctorId 医生 id
     */
    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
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

    //----------------------------- 序列化、可用于 Intent 传参 Start ------------------------------//

    public JKIMConversationDoctorInfo() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the value is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor field for field. A
        // mismatch moves strings into the wrong fields without failing.
        dest.writeString(this.hospitalName);
        dest.writeString(this.doctorTitle);
        dest.writeString(this.departmentName);
        dest.writeString(this.doctorId);
    }

    public JKIMConversationDoctorInfo(Parcel in) {
        this.hospitalName = in.readString();
        this.doctorTitle = in.readString();
        this.departmentName = in.readString();
        this.doctorId = in.readString();
    }

    /**
     * The parameter order is hospital, title, department, doctorId, which differs from the field
     * declaration order. clone depends on this order.
     */
    public JKIMConversationDoctorInfo(String hospitalName, String doctorTitle, String departmentName, String doctorId) {
        this.hospitalName = hospitalName;
        this.doctorTitle = doctorTitle;
        this.departmentName = departmentName;
        this.doctorId = doctorId;
    }

    /**
     * Android finds the Parcelable factory by the exact name CREATOR, so it must stay public
     * static final.
     */
    public static final Creator<JKIMConversationDoctorInfo> CREATOR = new Creator<JKIMConversationDoctorInfo>() {
        @Override
        public JKIMConversationDoctorInfo createFromParcel(Parcel source) {
            return new JKIMConversationDoctorInfo(source);
        }

        @Override
        public JKIMConversationDoctorInfo[] newArray(int size) {
            return new JKIMConversationDoctorInfo[size];
        }
    };

    //----------------------------- 序列化、可用于 Intent 传参 End --------------------------------//
}
