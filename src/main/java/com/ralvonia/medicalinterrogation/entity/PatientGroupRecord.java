/*
 * Splits patient records into a reported group and an unreported group and passes both across
 * Android components as one Parcelable. Parceling writes reported before unreported, and the
 * Parcel constructor reads them back in that same order.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PatientGroupRecord implements Parcelable {
    private List<PatientRecord> reported;
    private List<PatientRecord> unreported;

    public List<PatientRecord> getReported() {
        return reported;
    }

    public List<PatientRecord> getUnreported() {
        return unreported;
    }

    /**
     * Null counts as empty, so callers can test a group without a separate null check.
     */
    public boolean isReportedEmpty() {
        return reported == null || reported.isEmpty();
    }

    public boolean isUnReportedEmpty() {
        return unreported == null || unreported.isEmpty();
    }

    public void setReported(List<PatientRecord> reported) {
        this.reported = reported;
    }

    public void setUnreported(List<PatientRecord> unreported) {
        this.unreported = unreported;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeTypedList marks a null list, and createTypedArrayList reads that mark back as null,
        // so a null group stays null after the round trip.
        parcel.writeTypedList(reported);
        parcel.writeTypedList(unreported);
    }

    public PatientGroupRecord() {

    }

    public PatientGroupRecord(Parcel parcel) {
        // Order must match writeToParcel; reading unreported first would swap the two groups.
        reported = parcel.createTypedArrayList(PatientRecord.CREATOR);
        unreported = parcel.createTypedArrayList(PatientRecord.CREATOR);
    }

    public static final Creator<PatientGroupRecord> CREATOR = new Creator<PatientGroupRecord>() {
        @Override
        public PatientGroupRecord createFromParcel(Parcel parcel) {
            return new PatientGroupRecord(parcel);
        }

        @Override
        public PatientGroupRecord[] newArray(int i) {
            return new PatientGroupRecord[i];
        }
    };

}
