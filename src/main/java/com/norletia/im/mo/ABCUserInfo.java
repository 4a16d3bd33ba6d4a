/*
 * Holds a user's uid, display name, avatar URL and an extra string behind the ABCIUser accessors,
 * and makes it parcelable. The interface setters and getters simply write and read four private
 * fields. writeToParcel and the protected Parcel constructor move those four strings in the same
 * order.
 */
package com.norletia.im.mo;

import android.os.Parcel;
import android.os.Parcelable;

public class ABCUserInfo implements Parcelable, ABCIUser{
    public static final Parcelable.Creator<ABCUserInfo> CREATOR = new Parcelable.Creator<ABCUserInfo>() {
        @Override
        public ABCUserInfo createFromParcel(Parcel source) {
            return new ABCUserInfo(source);
        }

        @Override
        public ABCUserInfo[] newArray(int size) {
            return new ABCUserInfo[size];
        }
    };
    private String abcUid;
    private String abcName;
    private String abcAvatarURL;
    private String abcExtra;

    public ABCUserInfo() {

    }

    /**
     * Leaves abcExtra null; set it afterwards with setExtra if it is needed.
     */
    public ABCUserInfo(String uid, String name, String avatarURL) {
        this.abcUid = uid;
        this.abcName = name;
        this.abcAvatarURL = avatarURL;
    }


    @Override
    public String getAvatarUrl() {
        return abcAvatarURL;
    }

    @Override
    public String getDisplayName() {
        return abcName;
    }

    @Override
    public String getExtra() {
        return abcExtra;
    }

    @Override
    public String getUid() {
        return abcUid;
    }

    @Override
    public void setAvatarUrl(String avatarUrl) {
        this.abcAvatarURL = avatarUrl;
    }


    @Override
    public void setDisplayName(String displayName) {
        this.abcName = displayName;
    }

    @Override
    public void setExtra(String extra) {
        this.abcExtra = extra;
    }

    @Override
    public void setUid(String uid) {
        this.abcUid = uid;
    }

    @Override
    public String toString() {
        // Fills the format with the interface getters and puts each value on its own line; missing
        // values print as null.
        return String.format("userInfo{" +
                "uid:%s\n" +
                "name:%s\n" +
                "Avatar:%s\n" +
                "Extra:%s" +
                "}", getUid(), getDisplayName(), getAvatarUrl(), getExtra());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is uid, name, avatar, extra; the Parcel constructor reads them back in this
        // same order.
        dest.writeString(this.abcUid);
        dest.writeString(this.abcName);
        dest.writeString(this.abcAvatarURL);
        dest.writeString(this.abcExtra);
    }

    /**
     * A mismatch with writeToParcel's order would silently swap fields, for example putting the
     * name into the uid.
     */
    protected ABCUserInfo(Parcel in) {
        this.abcUid = in.readString();
        this.abcName = in.readString();
        this.abcAvatarURL = in.readString();
        this.abcExtra = in.readString();
    }
}
