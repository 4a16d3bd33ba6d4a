/*
 * Single VIP membership record with optional start and end timestamps, a type code, a display name
 * and a nullable active flag, which can be passed as a Parcel or by serialization. UserInfo
 * indexes these records by vipType. Boxed fields let each value be absent, and the parcel format
 * keeps that absence intact.
 */
package com.ralvonia.core.account.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * des: vip
 */
public class VipInfo implements Parcelable, Serializable {
    public static final long serialVersionUID = 5679348362875459867L;

    /**
     * Type code usable as a key for UserInfo.getVipInfo.
     */
    public static final String VIP_TYPE_POLOCE = "2";

    private Long startTimeStamp;
    private Long endTimeStamp;
    private String vipType;
    private String vipName;
    private Boolean vip;

    public VipInfo(Long startTimeStamp, Long endTimeStamp, String vipType, String vipName, Boolean vip) {
        this.startTimeStamp = startTimeStamp;
        this.endTimeStamp = endTimeStamp;
        this.vipType = vipType;
        this.vipName = vipName;
        this.vip = vip;
    }

    public Long getEndTimeStamp() {
        return endTimeStamp;
    }

    public Long getStartTimeStamp() {
        return startTimeStamp;
    }

    public Boolean getVip() {
        return vip;
    }

    public String getVipName() {
        return vipName;
    }

    public String getVipType() {
        return vipType;
    }

    /**
     * vip 是否过期
     * @return true 过期
     */
    public boolean isExpired() {
        // Expiry depends only on the vip flag, not on the timestamps: null or false counts as
        // expired, and true as active.
        if (vip == null) {
            return true;
        }
        return !vip;
    }

    public void setEndTimeStamp(Long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public void setStartTimeStamp(Long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setVip(Boolean vip) {
        this.vip = vip;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so null timestamps and a null flag survive the
        // round trip, which writeLong could not do.
        dest.writeValue(this.startTimeStamp);
        dest.writeValue(this.endTimeStamp);
        dest.writeString(this.vipType);
        dest.writeString(this.vipName);
        dest.writeValue(this.vip);
    }

    /**
     * Leaves every field null, so isExpired returns true until setVip(true) is called.
     */
    public VipInfo() {
    }

    /**
     * Must read in the same order as writeToParcel; readValue gives back null for values written
     * as null, so absent fields stay absent.
     */
    public VipInfo(Parcel in) {
        this.startTimeStamp = (Long) in.readValue(Long.class.getClassLoader());
        this.endTimeStamp = (Long) in.readValue(Long.class.getClassLoader());
        this.vipType = in.readString();
        this.vipName = in.readString();
        this.vip = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<VipInfo> CREATOR = new Parcelable.Creator<VipInfo>() {
        @Override
        public VipInfo createFromParcel(Parcel source) {
            return new VipInfo(source);
        }

        @Override
        public VipInfo[] newArray(int size) {
            return new VipInfo[size];
        }
    };
}
