/*
 * Parcelable holder for a payment amount and its description, so both can be carried in an Intent
 * or Bundle. writeToParcel and the Parcel constructor must keep the same field order: money first
 * as a serialized BigDecimal, then payFor as a string. CREATOR rebuilds instances through that
 * constructor.
 */
package com.ralvonia.core.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class PayInfo implements Parcelable {
    public static final String PAY_INFO = "PAY_INFO";
    private BigDecimal money;
    private String payFor;

    public PayInfo(BigDecimal money, String des) {
        this.money = money;
        this.payFor = des;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public String getPayFor() {
        return payFor;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public void setPayFor(String payFor) {
        this.payFor = payFor;
    }


    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BigDecimal has no dedicated Parcel writer, so it goes through Java serialization.
        dest.writeSerializable(this.money);
        dest.writeString(this.payFor);
    }

    public PayInfo(Parcel in) {
        this.money = (BigDecimal) in.readSerializable();
        this.payFor = in.readString();
    }

    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel source) { return new PayInfo(source); }

        @Override
        public PayInfo[] newArray(int size) { return new PayInfo[size]; }
    };
}
