/*
 * Maps a user id response. Gson reads the JSON keys thirdUserSystem and thirdUserId into platform
 * and userId, while mid keeps its own name.
 */
package com.ralvonia.imlib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JKIMUserIdRespBean implements Serializable
{

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after compatible edits to
     * the class.
     */
    private static final long serialVersionUID = 3408770967870979093L;
    private long mid;
    @SerializedName("thirdUserSystem")
    private int platform;
    @SerializedName("thirdUserId")
    private String userId;

    public long getMid()
    {
        return mid;
    }

    public int getPlatform()
    {
        return platform;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setMid(long mid)
    {
        this.mid = mid;
    }

    public void setPlatform(int platform)
    {
        this.platform = platform;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    @Override
    public String toString()
    {
        return "JKIMUserIdRespBean{" + "mid=" + mid + ", userId='" + userId + '\'' + ", platform=" + platform + '}';
    }
}
