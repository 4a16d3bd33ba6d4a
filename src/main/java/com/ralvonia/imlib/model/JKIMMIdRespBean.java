/*
 * Carries a mid together with a user id and an int platform code, and can be written with Java
 * serialization.
 */
package com.ralvonia.imlib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JKIMMIdRespBean implements Serializable {

    /**
     * A fixed UID keeps earlier serialized forms readable after class changes, as long as this
     * number stays the same.
     */
    private static final long serialVersionUID = 3408770967870979093L;

    /**
     * mid : 123123
     * userId : 111111
     * platform : 1
     */

    private long mid;
    /**
     * The JSON key third_user_id fills userId. mid has no annotation, so its key is its field
     * name.
     */
    @SerializedName("third_user_id")
    private String userId;
    /**
     * This pairs with system in JKIMMIdReqBean, though the SerializedName keys here are snake case, unlike
     * the request's.
     */
    @SerializedName("third_user_system")
    private int platform;

    public long getMid() {
        return mid;
    }

    public int getPlatform() {
        return platform;
    }

    public String getUserId() {
        return userId;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "JKIMUserIdRespBean{" +
                "mid=" + mid +
                ", userId='" + userId + '\'' +
                ", platform=" + platform +
                '}';
    }
}
