/*
 * Carries one doctor entry of four Strings and makes it Parcelable. The order written by
 * writeToParcel (actSn, createTime, doctorId, id) is exactly the order the Parcel constructor
 * reads, so a new field must go in at the same position in both.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorList implements Parcelable {


    /**
     * Rebuilds instances and arrays from a Parcel; Android requires this public static field to be
     * named CREATOR.
     */
    public static final Parcelable.Creator<DoctorList> CREATOR = new Creator<DoctorList>() {


        @Override

        public DoctorList createFromParcel(Parcel source) {

            return new DoctorList(source);

        }


        @Override

        public DoctorList[] newArray(int size) {

            return new DoctorList[size];

        }

    };

    public String getActSn() {
        return actSn;
    }

    public void setActSn(String actSn) {
        this.actSn = actSn;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String actSn;
    private String createTime;
    private String doctorId;
    private String id;

    /**
     * A value of 0 means the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actSn);
        dest.writeString(this.createTime);
        dest.writeString(this.doctorId);
        dest.writeString(this.id);
    }

    public DoctorList() {
    }

    /**
     * A null written by writeString comes back as null from readString, so fields that were never
     * set survive the round trip.
     */
    public DoctorList(Parcel dest) {
        this.actSn = dest.readString();
        this.createTime = dest.readString();
        this.doctorId = dest.readString();
        this.id = dest.readString();
    }
}
