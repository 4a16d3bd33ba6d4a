/*
 * Describes a user by id, display name, avatar URL, extra text and owning system, both as a
 * JKIMIUser and as a Parcelable. Two accessor pairs overlap: getName/setName and
 * getDisplayName/setDisplayName share the name field, and getAvatarURL/setAvatarURL and
 * getAvatarUrl/setAvatarUrl share avatarURL, so either pair sees the other's writes. The CREATOR
 * rebuilds instances through the Parcel constructor, which must read fields in writeToParcel's
 * order.
 */
package com.ralvonia.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JKIMUserInfo implements Parcelable, JKIMIUser
{
    /**
     * 用户id
     */
    private String uid;

    /**
     * 用户头像URL
     */
    private String avatarURL;

    /**
     * 用户昵称
     */
    private String name;

    /**
     * 用户额外信息
     */
    private String extra;

    /**
     * 用户所属系统
     */
    private int system;

    /**
     * Leaves extra null until setExtra is called; the argument order puts name before avatarUrl,
     * which differs from the field order.
     */
    public JKIMUserInfo(String uid, String name, String avatarUrl, int system)
    {
        this.uid = uid;
        this.name = name;
        this.avatarURL = avatarUrl;
        this.system = system;
    }

    public String getAvatarURL()
    {
        return avatarURL;
    }

    @Override
    public String getAvatarUrl()
    {
        return this.avatarURL;
    }

    @Override
    public String getDisplayName()
    {
        return name;
    }

    @Override
    public String getExtra()
    {
        return extra;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public int getSystem()
    {
        return this.system;
    }

    @Override
    public String getUid()
    {
        return uid;
    }

    public void setAvatarURL(String avatarURL)
    {
        this.avatarURL = avatarURL;
    }

    @Override
    public void setAvatarUrl(String url)
    {
        this.avatarURL = url;
    }

    @Override
    public void setDisplayName(String name)
    {
        this.name = name;
    }

    @Override
    public void setExtra(String extra)
    {
        this.extra = extra;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public void setSystem(int system)
    {
        this.system = system;
    }

    @Override
    public void setUid(String uid)
    {
        this.uid = uid;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Order is uid, avatarURL, name, extra, system, unlike the constructor's argument order.
        // The Parcel constructor mirrors this sequence, and a mismatch would silently swap the
        // strings.
        dest.writeString(this.uid);
        dest.writeString(this.avatarURL);
        dest.writeString(this.name);
        dest.writeString(this.extra);
        dest.writeInt(this.system);
    }

    public JKIMUserInfo(Parcel in)
    {
        this.uid = in.readString();
        this.avatarURL = in.readString();
        this.name = in.readString();
        this.extra = in.readString();
        this.system = in.readInt();
    }

    public static final Parcelable.Creator<JKIMUserInfo> CREATOR = new Parcelable.Creator<JKIMUserInfo>()
    {
        @Override
        public JKIMUserInfo createFromParcel(Parcel source)
        {
            return new JKIMUserInfo(source);
        }

        @Override
        public JKIMUserInfo[] newArray(int size)
        {
            return new JKIMUserInfo[size];
        }
    };
}
