/*
 * Represents a top-level department that serves the tab selector through
 * TabSelectContract.FirstTabItem and can be passed between Android components as a Parcelable. The
 * tab methods delegate to the plain getters, so the tab id and name always mirror id and name.
 * Several accessor pairs share one field each, so a value set through either name is seen through
 * both.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.interrogation.contract.TabSelectContract;

import java.util.ArrayList;
import java.util.List;

public class FirstDepartment implements Parcelable, TabSelectContract.FirstTabItem {

    private String id;
    private String name;
    /**
     * Child departments; null until set, except on an object rebuilt from a Parcel.
     */
    private List<SecondaryDepartment> subclass;

    public FirstDepartment(String departmentId, String departmentName) {
        this.id = departmentId;
        this.name = departmentName;
    }

    public String getDepartmentId() {
        return id;
    }

    public String getDepartmentName() {
        return name;
    }

    @Override
    public String getFirstTabSelectId() {
        return getDepartmentId();
    }

    @Override
    public String getFirstTabSelectName() {
        return getDepartmentName();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SecondaryDepartment> getSubDepartment() {
        return subclass;
    }

    @Override
    public List<TabSelectContract.SecondaryTabItem> getSubTabSelect() {
        // Copies the elements into a new ArrayList typed as the tab interface, so adding to the
        // returned list leaves subclass unchanged; a null subclass gives null and an empty one
        // gives an empty list.
        return subclass == null ? null : new ArrayList<TabSelectContract.SecondaryTabItem>(subclass);
    }

    public List<SecondaryDepartment> getSubclass() {
        return subclass;
    }

    @Override
    public boolean isShowFlag() {
        // Always false for this type, whatever it contains.
        return false;
    }

    public void setDepartmentId(String departmentId) {
        this.id = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.name = departmentName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubDepartment(List<SecondaryDepartment> subclass) {
        this.subclass = subclass;
    }

    public void setSubclass(List<SecondaryDepartment> subclass) {
        this.subclass = subclass;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, name, list must match the read order in the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeList(this.subclass);
    }

    public FirstDepartment() {

    }

    public FirstDepartment(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // The list is allocated before readList fills it, so subclass is never null after reading
        // from a Parcel; SecondaryDepartment's class loader lets readList recreate its elements.
        this.subclass = new ArrayList<>();
        in.readList(this.subclass, SecondaryDepartment.class.getClassLoader());
    }

    public static final Creator<FirstDepartment> CREATOR = new Creator<FirstDepartment>() {
        @Override
        public FirstDepartment createFromParcel(Parcel source) {return new FirstDepartment(source);}

        @Override
        public FirstDepartment[] newArray(int size) {return new FirstDepartment[size];}
    };
}
