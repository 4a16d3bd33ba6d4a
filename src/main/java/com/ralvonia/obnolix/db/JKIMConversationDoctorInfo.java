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

    /** 会话 id */
    private String conversationId;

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
        // conversation id, hospital, title, department. All four are Strings, so swapping two still
        // compiles and silently mixes the fields.
        return new JKIMConversationDoctorInfo(
                this.conversationId,
                this.hospitalName,
                this.doctorTitle,
                this.departmentName);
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
     * 获取会话 id
     *
     * @return 会话 id
     */
    public String getConversationId() {
        return conversationId;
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
        // conversationId takes part in equality, so two records with the same hospital and title but
        // different ids are unequal. This stays consistent with hashCode over the same four
        // fields.
        return Objects.equals(hospitalName, other.hospitalName) &&
                Objects.equals(doctorTitle, other.doctorTitle) &&
                Objects.equals(departmentName, other.departmentName) &&
                Objects.equals(conversationId, other.conversationId);
    }

    /**
     * 生成 hashcode
     *
     * @return 生成的 hashcode
     */
    @Override
    public int hashCode() {
        return Objects.hash(hospitalName, doctorTitle, departmentName, conversationId);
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
     * 设置会话 id
     *
     * @param conversationId 会话 id
     */
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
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
        dest.writeString(this.conversationId);
    }

    public JKIMConversationDoctorInfo(Parcel in) {
        this.hospitalName = in.readString();
        this.doctorTitle = in.readString();
        this.departmentName = in.readString();
        this.conversationId = in.readString();
    }

    /**
     * The parameter order is the column order of JKIMConversationDoctorInfoDao: conversation id,
     * hospital, title, department. clone depends on this order.
     */
    public JKIMConversationDoctorInfo(String conversationId, String hospitalName, String doctorTitle, String departmentName) {
        this.conversationId = conversationId;
        this.hospitalName = hospitalName;
        this.doctorTitle = doctorTitle;
        this.departmentName = departmentName;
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
