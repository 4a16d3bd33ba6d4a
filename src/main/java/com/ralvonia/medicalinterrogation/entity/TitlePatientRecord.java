/*
 * A titled entry that implements PatientRecordModel with a fixed item type of 2. It carries a
 * title and a group type that survive a Parcel round trip through CREATOR, the Parcel constructor
 * and writeToParcel.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TitlePatientRecord implements PatientRecordModel, Parcelable {
    private String title;
    private String groupType;

    public static final Creator<TitlePatientRecord> CREATOR = new Creator<TitlePatientRecord>() {
        @Override
        public TitlePatientRecord createFromParcel(Parcel in) {

            return new TitlePatientRecord(in);
        }

        @Override
        public TitlePatientRecord[] newArray(int size) {
            return new TitlePatientRecord[size];
        }
    };

    public TitlePatientRecord() {
    }

    /**
     * Sets only the title; groupType stays null until setGroupType is called.
     */
    public TitlePatientRecord(String title) {
        this.title = title;
    }

    /**
     * Reads title then groupType, the same order writeToParcel writes them; swapping either side
     * would swap the two values.
     */
    public TitlePatientRecord(Parcel in) {
        title = in.readString();
        groupType = in.readString();
    }

    public String getGroupType() {
        return groupType;
    }

    public String getTitle() {
        return title;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        // Always 2 for every instance, whatever its title or group type.
        return 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(groupType);
    }
}
