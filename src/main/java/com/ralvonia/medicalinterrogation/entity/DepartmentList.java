/*
 * Carries one department entry of four String fields and lets Android pass it between components
 * through a Parcel. writeToParcel writes actSn, createTime, departmentId and id in that order, and
 * the Parcel constructor, reached through CREATOR, reads them back in the same order, so the two
 * must change together.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DepartmentList implements Parcelable {


    /**
     * Android finds this by the exact public static field name CREATOR when it rebuilds instances
     * or arrays of this type from a Parcel.
     */
    public static final Parcelable.Creator<DepartmentList> CREATOR = new Creator<DepartmentList>() {


        @Override

        public DepartmentList createFromParcel(Parcel source) {

            return new DepartmentList(source);

        }


        @Override

        public DepartmentList[] newArray(int size) {

            return new DepartmentList[size];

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

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String actSn;
    private String createTime;
    private String departmentId;
    private String id;

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actSn);
        dest.writeString(this.createTime);
        dest.writeString(this.departmentId);
        dest.writeString(this.id);
    }

    public DepartmentList() {
    }

    /**
     * Each readString takes the next string off the Parcel, so swapping two lines here would
     * silently swap the two field values.
     */
    public DepartmentList(Parcel dest) {
        this.actSn = dest.readString();
        this.createTime = dest.readString();
        this.departmentId = dest.readString();
        this.id = dest.readString();
    }

}
