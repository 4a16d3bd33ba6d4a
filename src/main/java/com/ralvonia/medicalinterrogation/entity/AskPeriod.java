/*
 * Parcelable pair of counts for image-text asks and round asks. writeToParcel writes imageTextAsk
 * and then roundAsk. The Parcel constructor and readFromParcel read them back in that same order,
 * so adding a field means updating all three together.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 表示问题的次数
 * 
 */

public class AskPeriod implements Parcelable {
    //表示图文问诊的次数
    private int imageTextAsk;
    //表示轮次问诊的次数
    private int roundAsk;

    public int getImageTextAsk() {
        return imageTextAsk;
    }

    public int getRoundAsk() {
        return roundAsk;
    }

    public void setImageTextAsk(int imageTextAsk) {
        this.imageTextAsk = imageTextAsk;
    }

    public void setRoundAsk(int roundAsk) {
        this.roundAsk = roundAsk;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.imageTextAsk);
        dest.writeInt(this.roundAsk);
    }

    /**
     * Overwrites the counts of an existing instance, unlike CREATOR, which builds a new one. The
     * read order must match writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.imageTextAsk = source.readInt();
        this.roundAsk = source.readInt();
    }

    public AskPeriod() {
    }

    public AskPeriod(Parcel in) {
        this.imageTextAsk = in.readInt();
        this.roundAsk = in.readInt();
    }

    /**
     * Android's Parcelable mechanism uses this CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<AskPeriod> CREATOR = new Creator<AskPeriod>() {
        @Override
        public AskPeriod createFromParcel(Parcel source) {
            return new AskPeriod(source);
        }

        @Override
        public AskPeriod[] newArray(int size) {
            return new AskPeriod[size];
        }
    };
}
