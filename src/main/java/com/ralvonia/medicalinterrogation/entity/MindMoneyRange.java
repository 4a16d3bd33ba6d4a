/*
 * Carries a minimum and a maximum amount as a Parcelable pair, so the range can travel in Android
 * intents and bundles.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MindMoneyRange implements Parcelable {
    private int mindMaxAmount;
    private int mindMinAmount;

    public int getMindMaxAmount() {
        return mindMaxAmount;
    }

    public int getMindMinAmount() {
        return mindMinAmount;
    }

    public void setMindMaxAmount(int mindMaxAmount) {
        this.mindMaxAmount = mindMaxAmount;
    }

    public void setMindMinAmount(int mindMinAmount) {
        this.mindMinAmount = mindMinAmount;
    }

    /**
     * Returns 0 because only two ints are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes max, then min; readFromParcel and the Parcel constructor read in that same order, and
     * changing one side alone would swap the two values.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.mindMaxAmount);
        parcel.writeInt(this.mindMinAmount);
    }

    public void readFromParcel(Parcel parcel) {
        this.mindMaxAmount = parcel.readInt();
        this.mindMinAmount = parcel.readInt();
    }

    public MindMoneyRange(Parcel parcel) {
        this.mindMaxAmount = parcel.readInt();
        this.mindMinAmount = parcel.readInt();
    }

    public MindMoneyRange() {

    }

    /**
     * Required by Parcelable; newArray only allocates, leaving every slot null.
     */
    public static final Creator<MindMoneyRange> CREATOR = new Creator<MindMoneyRange>() {
        @Override
        public MindMoneyRange createFromParcel(Parcel parcel) {
            return new MindMoneyRange(parcel);
        }

        @Override
        public MindMoneyRange[] newArray(int i) {
            return new MindMoneyRange[i];
        }
    };


}
