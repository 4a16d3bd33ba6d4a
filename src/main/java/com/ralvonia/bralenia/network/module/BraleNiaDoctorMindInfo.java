/*
 * A Parcelable holder for a nullable on/off switch and a money range, so it can be passed between
 * Android components. writeToParcel writes the switch as a boxed value first and the range second.
 * Both the Parcel constructor and readFromParcel read them back in that same order, so changing
 * one order without the others misreads the data.
 */
package com.ralvonia.bralenia.network.module;

import android.os.Parcel;
import android.os.Parcelable;

public class BraleNiaDoctorMindInfo implements Parcelable {

    private BraleNiaMindMoneyRange limit;
    /**
     * Boxed Boolean, so it can be null; writeValue and readValue keep a null through a parcel
     * round trip.
     */
    private Boolean mindSwitch;

    public BraleNiaDoctorMindInfo(){

    }
    public BraleNiaMindMoneyRange getLimit() {
        return limit;
    }

    public Boolean getMindSwitch() {
        return mindSwitch;
    }

    public void setLimit(BraleNiaMindMoneyRange limit) {
        this.limit = limit;
    }

    public void setMindSwitch(Boolean mindSwitch) {
        this.mindSwitch = mindSwitch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.mindSwitch);
        // The range is written as a nested Parcelable, using its own writeToParcel, and is read
        // back through its class loader.
        dest.writeParcelable(this.limit, flags);
    }

    public void readFromParcel(Parcel source) {
        this.mindSwitch = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.limit = source.readParcelable(BraleNiaMindMoneyRange.class.getClassLoader());
    }

    public BraleNiaDoctorMindInfo(Parcel in) {
        this.mindSwitch = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.limit = in.readParcelable(BraleNiaMindMoneyRange.class.getClassLoader());
    }

    public static final Parcelable.Creator<BraleNiaDoctorMindInfo> CREATOR = new Parcelable.Creator<BraleNiaDoctorMindInfo>() {
        @Override
        public BraleNiaDoctorMindInfo createFromParcel(Parcel source) {
            return new BraleNiaDoctorMindInfo(source);
        }

        @Override
        public BraleNiaDoctorMindInfo[] newArray(int size) {
            return new BraleNiaDoctorMindInfo[size];
        }
    };
}
