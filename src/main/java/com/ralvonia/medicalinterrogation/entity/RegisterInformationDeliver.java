/*
 * Carries one registration booking's doctor, fee, visit slot, department, hospital and schedule id
 * as ten String fields that Android can pass through a Parcel. writeToParcel writes the fields in
 * a fixed order, and the Parcel constructor reads them back in that same order. CREATOR calls that
 * constructor, while the no-argument constructor builds an empty instance for callers to fill.
 * Fields are public and also have plain getters and setters, so either route changes the same
 * value.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterInformationDeliver implements Parcelable {
    public String doctorId;
    public String doctorName;
    public String doctorTitle;
    public String headImg;
    public String registrationFee;
    public String visitDate;
    public String visitTime;
    public String visitDepartment;
    public String hospitalName;
    public String scheduleId;

    /**
     * CREATOR is the static hook the Parcelable mechanism uses to rebuild instances and arrays;
     * newArray returns an array of the given size whose slots are all null.
     */
    public static final Parcelable.Creator<RegisterInformationDeliver> CREATOR = new Creator<RegisterInformationDeliver>() {
        @Override
        public RegisterInformationDeliver createFromParcel(Parcel source) {
            return new RegisterInformationDeliver(source);
        }

        @Override
        public RegisterInformationDeliver[] newArray(int size) {
            return new RegisterInformationDeliver[size];
        }

    };
    public RegisterInformationDeliver() {
    }

    /**
     * Reads must mirror writeToParcel exactly: doctorName first and doctorId last, not declaration
     * order. A new field must go at the same position in both methods, or every later string
     * shifts into the wrong field.
     */
    public RegisterInformationDeliver(Parcel source) {
        // 读取数据
        this.doctorName = source.readString();
        this.doctorTitle = source.readString();
        this.headImg = source.readString();
        this.registrationFee = source.readString();
        this.visitDate = source.readString();
        this.visitTime = source.readString();
        this.visitDepartment = source.readString();
        this.hospitalName = source.readString();
        this.scheduleId = source.readString();
        this.doctorId = source.readString();
    }

    @Override
    public int describeContents() {
        // Returning 0 marks that no special objects such as file descriptors are flattened into
        // the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 存储数据
        dest.writeString(doctorName);
        dest.writeString(doctorTitle);
        dest.writeString(headImg);
        dest.writeString(registrationFee);
        dest.writeString(visitDate);
        dest.writeString(visitTime);
        dest.writeString(visitDepartment);
        dest.writeString(hospitalName);
        dest.writeString(scheduleId);
        // doctorId is written last to match its read position at the end of the Parcel
        // constructor.
        dest.writeString(doctorId);
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getRegistrationFee() {
        return registrationFee;
    }

    public void setRegistrationFee(String registrationFee) {
        this.registrationFee = registrationFee;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getVisitDepartment() {
        return visitDepartment;
    }

    public void setVisitDepartment(String visitDepartment) {
        this.visitDepartment = visitDepartment;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }
}
