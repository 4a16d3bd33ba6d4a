/*
 * A data-free list item whose getItemType always reports 3. Its Parcelable methods write and read
 * nothing, so unparceling just yields a new empty instance.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 添加家人医疗档案
 */

public class AddPatientRecord implements Parcelable, PatientRecordModel {

    public AddPatientRecord() {
    }

    @Override
    public int getItemType() {
        return 3;
    }

    public AddPatientRecord(Parcel in) {
    }

    /**
     * Nothing is written, so the Parcel constructor must read nothing either; otherwise it would
     * consume bytes that belong to the next value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddPatientRecord> CREATOR = new Creator<AddPatientRecord>() {
        @Override
        public AddPatientRecord createFromParcel(Parcel in) {
            return new AddPatientRecord(in);
        }

        @Override
        public AddPatientRecord[] newArray(int size) {
            return new AddPatientRecord[size];
        }
    };
}
