/*
 * Carries seven string fields describing an order's consignee, pharmacy contact details, business
 * hours, prompt text and order code, alongside whatever PlaceOrderBean contributes. Getters and
 * setters read and replace each field with no checks, so any of them may be null. Parcelable
 * support moves an instance between Android components. writeToParcel writes the seven strings in
 * a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MiMisPlaceOrder extends PlaceOrderBean implements Parcelable {
    private String consigneeName;
    private String consigneePhone;
    /**
     * 提示信息
     */
    private String promptInfo;
    private String businessHours;
    private String pharmacyAddress;
    private String pharmacyTelephone;
    private String orderCode;

    /**
     * The framework finds this public static field by name to rebuild instances. createFromParcel
     * hands off to the Parcel constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<MiMisPlaceOrder> CREATOR = new Creator<MiMisPlaceOrder>() {
        @Override
        public MiMisPlaceOrder createFromParcel(Parcel parcel) {
            return new MiMisPlaceOrder(parcel);
        }

        @Override
        public MiMisPlaceOrder[] newArray(int i) {
            return new MiMisPlaceOrder[i];
        }
    };

    public String getBusinessHours() {
        return businessHours;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public String getOrderCode() {
        return orderCode;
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

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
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
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel values carry no names, so this sequence must match the reads in the Parcel
        // constructor exactly; inserting a field in one place only would shift every later read
        // into the wrong field.
        parcel.writeString(consigneeName);
        parcel.writeString(consigneePhone);
        parcel.writeString(promptInfo);
        parcel.writeString(businessHours);
        parcel.writeString(pharmacyAddress);
        parcel.writeString(pharmacyTelephone);
        parcel.writeString(orderCode);
    }

    public MiMisPlaceOrder(Parcel parcel) {
        this.consigneeName = parcel.readString();
        this.consigneePhone = parcel.readString();
        this.promptInfo = parcel.readString();
        this.businessHours = parcel.readString();
        this.pharmacyAddress = parcel.readString();
        this.pharmacyTelephone = parcel.readString();
        this.orderCode = parcel.readString();
    }

    /**
     * Leaves all seven fields null until setters fill them.
     */
    public MiMisPlaceOrder() {}
}
