/*
 * Carries one earlier patient description of a consultation and implements Android's Parcelable,
 * so it can travel in a Parcel, for example inside an Intent or Bundle. writeToParcel and the
 * Parcel constructor must stay mirror images of each other.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 历史病情描述
 */
public class MiHistoryConditionDescript implements Parcelable {
    /**
     * 问诊Id
     */
    private String askId;
    /**
     * 档案Id
     */
    private String archiveId;
    /**
     * 患者描述
     */
    private String askCtx;
    /**
     * 发送时间
     */
    private String createTime;
    /**
     * 输入方式
     */
    private int sourceType;

    /**
     * Needed alongside the Parcel constructor so an empty instance can be built and then filled
     * through the setters.
     */
    public MiHistoryConditionDescript() {
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getAskCtx() {
        return askCtx;
    }

    public String getAskId() {
        return askId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setAskCtx(String askCtx) {
        this.askCtx = askCtx;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one.
        // Adding, removing or reordering a write without the matching read shifts every later
        // value.
        dest.writeString(this.askId);
        dest.writeString(this.archiveId);
        dest.writeString(this.askCtx);
        dest.writeString(this.createTime);
        dest.writeInt(this.sourceType);
    }

    public MiHistoryConditionDescript(Parcel in) {
        this.askId = in.readString();
        this.archiveId = in.readString();
        this.askCtx = in.readString();
        this.createTime = in.readString();
        this.sourceType = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, and arrays of
     * them, from a Parcel.
     */
    public static final Parcelable.Creator<MiHistoryConditionDescript> CREATOR = new Parcelable
            .Creator<MiHistoryConditionDescript>() {
        @Override
        public MiHistoryConditionDescript createFromParcel(Parcel source) {
            return new MiHistoryConditionDescript(source);
        }

        @Override
        public MiHistoryConditionDescript[] newArray(int size) {
            return new MiHistoryConditionDescript[size];
        }
    };
}
