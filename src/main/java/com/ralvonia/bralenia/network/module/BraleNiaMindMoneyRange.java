/*
 * A Parcelable pair of int amounts, a minimum and a maximum, with plain accessors. Nothing checks
 * that the minimum stays at or below the maximum.
 */
package com.ralvonia.bralenia.network.module;

import android.os.Parcel;
import android.os.Parcelable;

public class BraleNiaMindMoneyRange implements Parcelable {

    /**
     * Both amounts default to 0 until set.
     */
    private int mindMinAmount;
    private int mindMaxAmount;


    public int getMindMaxAmount() {
        return mindMaxAmount;
    }

    public int getMindMinAmount() {
        return mindMinAmount;
    }


    public void setMindMaxAmount(int mindMaxAmount) {
        this.mindMaxAmount = mindMaxAmount;
    }

    /**
     * Stored unchecked, so it may exceed the current maximum.
     */
    public void setMindMinAmount(int min) {
        this.mindMinAmount = min;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Max is written before min. The Parcel constructor and readFromParcel read in that same
        // order, so all three must change together or the two values swap.
        dest.writeInt(this.mindMaxAmount);
        dest.writeInt(this.mindMinAmount);
    }

    public void readFromParcel(Parcel source) {
        this.mindMaxAmount = source.readInt();
        this.mindMinAmount = source.readInt();
    }

    /**
     * Leaves both amounts at 0 until the setters or readFromParcel fill them.
     */
    public BraleNiaMindMoneyRange() {
    }

    public BraleNiaMindMoneyRange(Parcel in) {
        this.mindMaxAmount = in.readInt();
        this.mindMinAmount = in.readInt();
    }

    public static final Creator<BraleNiaMindMoneyRange> CREATOR = new Creator<BraleNiaMindMoneyRange>() {
        @Override
        public BraleNiaMindMoneyRange createFromParcel(Parcel source) {
            return new BraleNiaMindMoneyRange(source);
        }

        @Override
        public BraleNiaMindMoneyRange[] newArray(int size) {
            return new BraleNiaMindMoneyRange[size];
        }
    };
}
