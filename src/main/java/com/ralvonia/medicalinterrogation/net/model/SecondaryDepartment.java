/*
 * Department bean that passes between screens as a Parcelable and also feeds a secondary tab. Two
 * getter pairs, getDepartmentId/getDepartmentName and getId/getName, return the same two fields.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.interrogation.contract.TabSelectContract;

/**
 * A department under a FirstDepartment (its subclass list): id and name, also shown as a
 * secondary tab. A null id stands for "all departments".
 */
public class SecondaryDepartment implements Parcelable, TabSelectContract.SecondaryTabItem {
    private String id;
    private String name;

    public SecondaryDepartment() {
    }

    /**
     * The departmentId and departmentName arguments go into the same id and name fields that the
     * setters use.
     */
    public SecondaryDepartment(String departmentId, String departmentName) {
        this.id = departmentId;
        this.name = departmentName;
    }

    /**
     * Reads in the same order writeToParcel writes, id and then name. Changing one order without
     * the other would swap the two values.
     */
    protected SecondaryDepartment(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public String getDepartmentId() {
        return id;
    }

    public String getDepartmentName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getSecondaryTabSelectName() {
        return name;
    }

    @Override
    public String getSecondaryTabSelectId() {
        return id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so the null id that stands for all departments survives
        // the parcel round trip.
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Creator<SecondaryDepartment> CREATOR = new Creator<SecondaryDepartment>() {
        @Override
        public SecondaryDepartment createFromParcel(Parcel source) {
            return new SecondaryDepartment(source);
        }

        @Override
        public SecondaryDepartment[] newArray(int size) {
            return new SecondaryDepartment[size];
        }
    };
}
