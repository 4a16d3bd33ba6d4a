/*
 * Holds coupon details for an IM message: serial number, fee, name, start date and end date, all
 * kept as strings. obtain builds a filled instance through the setters. writeToParcel, the Parcel
 * constructor and readFromParcel all use the same five-field order: couponSn, couponFee,
 * couponName, startDate, endDate.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;

@MessageType(actionName = "JK:ASKCOUPON")
public class JKIMAskCouponMessage extends JKIMMessageContent{
    private String couponSn;
    private String couponFee;
    private String couponName;
    private String startDate;
    private String endDate;

    public JKIMAskCouponMessage() {
    }

    /**
     * Arguments are stored as given with no parsing or checks, so nulls are kept and the fee and
     * dates keep whatever text format the caller supplies.
     */
    public static JKIMAskCouponMessage obtain(String couponSn, String couponFee, String couponName, String startDate, String endDate){
        JKIMAskCouponMessage instance = new JKIMAskCouponMessage();
        instance.setCouponSn(couponSn);
        instance.setCouponFee(couponFee);
        instance.setCouponName(couponName);
        instance.setStartDate(startDate);
        instance.setEndDate(endDate);
        return instance;
    }

    public String getCouponFee() {
        return couponFee;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponSn() {
        return couponSn;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Overwrites all five fields of an existing instance, reading the same sequence as the Parcel
     * constructor, so the two readers must change together.
     */
    public void readFromParcel(Parcel in) {
        couponSn = in.readString();
        couponFee = in.readString();
        couponName = in.readString();
        startDate = in.readString();
        endDate = in.readString();
    }

    public void setCouponFee(String couponFee) {
        this.couponFee = couponFee;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field has to be written here and read at the same position in both the Parcel
        // constructor and readFromParcel.
        dest.writeString(couponSn);
        dest.writeString(couponFee);
        dest.writeString(couponName);
        dest.writeString(startDate);
        dest.writeString(endDate);
    }

    public JKIMAskCouponMessage(Parcel in) {
        couponSn = in.readString();
        couponFee = in.readString();
        couponName = in.readString();
        startDate = in.readString();
        endDate = in.readString();
    }

    public static final Parcelable.Creator<JKIMAskCouponMessage> CREATOR = new Parcelable.Creator<JKIMAskCouponMessage>() {
        @Override
        public JKIMAskCouponMessage createFromParcel(Parcel source) {
            return new JKIMAskCouponMessage(source);
        }

        @Override
        public JKIMAskCouponMessage[] newArray(int size) {
            return new JKIMAskCouponMessage[size];
        }
    };
}
