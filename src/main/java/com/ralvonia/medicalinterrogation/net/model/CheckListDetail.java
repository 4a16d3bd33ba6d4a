/*
 * Holds the summary of one check list entry, namely age text, check code and status, creation
 * time, an id card value and an order code, and can be passed between Android components as a
 * Parcelable. All six fields are Strings written and read in one fixed order, so adding or
 * reordering a field means changing writeToParcel and the parcel constructor together.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckListDetail implements Parcelable {

    private String ageStr;
    private String checkCode;
    private String checkStatus;
    private String createTime;
    private String idCard;
    private String orderCode;

    /**
     * Reads ageStr, checkCode, checkStatus, createTime, idCard, orderCode in the order
     * writeToParcel writes them; any mismatch would put values into the wrong fields.
     */
    public CheckListDetail(Parcel in) {
        ageStr = in.readString();
        checkCode = in.readString();
        checkStatus = in.readString();
        createTime = in.readString();
        idCard = in.readString();
        orderCode = in.readString();
    }

    public CheckListDetail() {
    }

    public String getAgeStr() {
        return ageStr;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setAgeStr(String ageStr) {
        this.ageStr = ageStr;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ageStr);
        dest.writeString(checkCode);
        dest.writeString(checkStatus);
        dest.writeString(createTime);
        dest.writeString(idCard);
        dest.writeString(orderCode);
    }

    /**
     * Lets Android rebuild instances from a parcel through the parcel constructor and create typed
     * arrays of them.
     */
    public static final Creator<CheckListDetail> CREATOR = new Creator<CheckListDetail>() {
        @Override
        public CheckListDetail createFromParcel(Parcel in) {
            return new CheckListDetail(in);
        }

        @Override
        public CheckListDetail[] newArray(int size) {
            return new CheckListDetail[size];
        }
    };
}
