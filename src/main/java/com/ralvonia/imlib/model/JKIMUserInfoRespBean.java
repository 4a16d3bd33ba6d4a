/*
 * Holds user profile data returned for one user: avatar, mid, nickname, an integer sex code, and
 * the user's id and system code. It is Java-serializable and has only plain getters and setters,
 * so every field keeps its default of null or 0 until set.
 */
package com.ralvonia.imlib.model;

import java.io.Serializable;

public class JKIMUserInfoRespBean implements Serializable
{

    private String avatar;
    private long mid;
    private String nickName;
    /**
     * Stored as a raw int; this class defines no constants for its values.
     */
    private int sex;
    private String thirdUserId;
    private int thirdUserSystem;

    public String getAvatar()
    {
        return avatar;
    }

    public long getMid()
    {
        return mid;
    }

    public String getNickName()
    {
        return nickName;
    }

    public int getSex()
    {
        return sex;
    }

    public String getThirdUserId()
    {
        return thirdUserId;
    }

    public int getThirdUserSystem()
    {
        return thirdUserSystem;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public void setMid(long mid)
    {
        this.mid = mid;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public void setSex(int sex)
    {
        this.sex = sex;
    }

    public void setThirdUserId(String thirdUserId)
    {
        this.thirdUserId = thirdUserId;
    }

    public void setThirdUserSystem(int thirdUserSystem)
    {
        this.thirdUserSystem = thirdUserSystem;
    }
}
