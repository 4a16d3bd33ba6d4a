/*
 * Base content for every message type, holding the sender's user info, an extra string, a push
 * title and body, a type string and a numeric unique id. It leaves writeToParcel and CREATOR to
 * subclasses and offers readParentParcelable and writeParentParcelable instead. A subclass calls
 * these first from its Parcel constructor and its writeToParcel, so the shared fields always sit
 * at the front of the parcel.
 */
package com.ralvonia.imlib.core.message.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.model.JKIMUserInfo;

/**
 * 消息内容
 */
public abstract class JKIMMessageContent implements Parcelable {
    private JKIMUserInfo userInfo;
    private String extra;
    public String pushTitle;
    public String pushContent;
    public String imMessageType;//消息类型
    public long uniqueId;//全局唯一ID

    public String getExtra() {
        return extra;
    }

    public String getImMessageType() {
        return imMessageType;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public JKIMUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Reads in exactly the order writeParentParcelable writes, and a null userInfo written as a
     * null parcelable comes back as null.
     */
    public void readParentParcelable(Parcel in) {
        this.userInfo = in.readParcelable(JKIMUserInfo.class.getClassLoader());
        this.extra = in.readString();
        this.pushTitle = in.readString();
        this.pushContent = in.readString();
        this.imMessageType = in.readString();
        this.uniqueId = in.readLong();
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPushData(String pushTitle, String pushContent) {
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUserInfo(JKIMUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void writeParentParcelable(Parcel dest, int flags) {
        dest.writeParcelable(this.userInfo, flags);
        dest.writeString(this.extra);
        dest.writeString(this.pushTitle);
        dest.writeString(this.pushContent);
        dest.writeString(this.imMessageType);
        dest.writeLong(this.uniqueId);
    }

    /**
     * Unlike the two-argument overload, this one also sets imMessageType, and it is the only
     * setter for that field.
     */
    public void setPushData(String pushTitle, String pushContent, String messageType) {
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.imMessageType = messageType;
    }

    /**
     * Default for content with no searchable text, which subclasses can override.
     */
    public String getSearchableWord() {
        return "";
    }
}
