/*
 * Holds a drug name and an amount, both kept as strings, and makes them Parcelable so they can be
 * passed in an Android Parcel. The Parcel constructor and writeToParcel have to handle the two
 * strings in the same order.
 */
package com.ralvonia.obnolix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JKIMDrug implements Parcelable {
    private String drugName;
    private String amount;

    public JKIMDrug() {
    }

    /**
     * Reads drugName and then amount, the same order writeToParcel writes them. Swapping either
     * side would put the amount into drugName.
     */
    public JKIMDrug(Parcel in) {
        drugName = in.readString();
        amount = in.readString();
    }

    public static final Creator<JKIMDrug> CREATOR = new Creator<JKIMDrug>() {
        @Override
        public JKIMDrug createFromParcel(Parcel in) {
            return new JKIMDrug(in);
        }

        @Override
        public JKIMDrug[] newArray(int size) {
            return new JKIMDrug[size];
        }
    };

    public String getAmount() {
        return amount;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only two strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(drugName);
        dest.writeString(amount);
    }

    public JKIMDrug(String drugName, String amount) {
        this.drugName = drugName;
        this.amount = amount;
    }
}
