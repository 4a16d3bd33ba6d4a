/*
 * Extends InitOrderBean with prompt text, business hours, pharmacy address and telephone, and
 * carries all of it through a Parcel. The parent's data goes first on both sides: writeToParcel
 * calls super.writeToParcel before writing its own strings, and the Parcel constructor calls
 * super(in) before reading them, which keeps the two aligned.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MiMediaInsuranceInitOrderBean extends InitOrderBean implements Parcelable{
    private String promptInfo;
    private String businessHours;
    private String pharmacyAddress;
    private String pharmacyTelephone;

    public MiMediaInsuranceInitOrderBean() {
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public String getPharmacyAddress() {
        return pharmacyAddress;
    }

    public String getPharmacyTelephone() {
        return pharmacyTelephone;
    }

    public String getPromptInfo() {
        return promptInfo;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public void setPharmacyAddress(String pharmacyAddress) {
        this.pharmacyAddress = pharmacyAddress;
    }

    public void setPharmacyTelephone(String pharmacyTelephone) {
        this.pharmacyTelephone = pharmacyTelephone;
    }

    public void setPromptInfo(String promptInfo) {
        this.promptInfo = promptInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first, because the Parcel constructor's super(in) consumes the parent's data
        // before the four strings here are read; swapping the order would shift every value.
        super.writeToParcel(dest, flags);
        dest.writeString(this.promptInfo);
        dest.writeString(this.businessHours);
        dest.writeString(this.pharmacyAddress);
        dest.writeString(this.pharmacyTelephone);
    }

    public MiMediaInsuranceInitOrderBean(Parcel in) {
        super(in);
        // Read in the order they were written: promptInfo, businessHours, pharmacyAddress,
        // pharmacyTelephone.
        this.promptInfo = in.readString();
        this.businessHours = in.readString();
        this.pharmacyAddress = in.readString();
        this.pharmacyTelephone = in.readString();
    }

    /**
     * Declared on this class with its own type, so a CREATOR lookup on this class finds one that
     * calls the Parcel constructor above and restores the four extra fields along with the
     * parent's.
     */
    public static final Creator<MiMediaInsuranceInitOrderBean> CREATOR = new Creator<MiMediaInsuranceInitOrderBean>() {
        @Override
        public MiMediaInsuranceInitOrderBean createFromParcel(Parcel source) {
            return new MiMediaInsuranceInitOrderBean(source);
        }

        @Override
        public MiMediaInsuranceInitOrderBean[] newArray(int size) {
            return new MiMediaInsuranceInitOrderBean[size];
        }
    };
}
