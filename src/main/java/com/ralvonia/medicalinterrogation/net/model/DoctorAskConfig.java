/*
 * Holds a doctor's asking configuration: doctor id, two fees, an ask type and a round count. It is
 * Parcelable, with writeToParcel and the Parcel constructor sharing one fixed field order.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorAskConfig implements Parcelable {

    /**
     * Named values for askType, to compare against getAskType. A default instance has askType 0,
     * which matches none of them.
     */
    public static final int ASK_TYPE_PIC = 1;
    public static final int ASK_TYPE_VISIT = 2;
    public static final int ASK_TYPE_ROUND = 3;

    private long doctorId;
    private int askFee;
    private int reAskFee;
    private int askType;
    private int askRound;


    /**
     * Leaves every field at 0, which is also below every ASK_TYPE constant.
     */
    public DoctorAskConfig() {
    }

    public int getAskFee() {
        return askFee;
    }

    public int getAskRound() {
        return askRound;
    }

    public int getAskType() {
        return askType;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public int getReAskFee() {
        return reAskFee;
    }

    public void setAskFee(int askFee) {
        this.askFee = askFee;
    }

    public void setAskRound(int askRound) {
        this.askRound = askRound;
    }

    public void setAskType(int askType) {
        this.askType = askType;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public void setReAskFee(int reAskFee) {
        this.reAskFee = reAskFee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one long, then four ints. The Parcel constructor must read a long first and then
        // the ints in this same order, or values end up in the wrong fields.
        dest.writeLong(this.doctorId);
        dest.writeInt(this.askFee);
        dest.writeInt(this.reAskFee);
        dest.writeInt(this.askType);
        dest.writeInt(this.askRound);
    }

    public DoctorAskConfig(Parcel in) {
        this.doctorId = in.readLong();
        this.askFee = in.readInt();
        this.reAskFee = in.readInt();
        this.askType = in.readInt();
        this.askRound = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild instances; newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<DoctorAskConfig> CREATOR = new Parcelable.Creator<DoctorAskConfig>() {
        @Override
        public DoctorAskConfig createFromParcel(Parcel source) {
            return new DoctorAskConfig(source);
        }

        @Override
        public DoctorAskConfig[] newArray(int size) {
            return new DoctorAskConfig[size];
        }
    };
}
