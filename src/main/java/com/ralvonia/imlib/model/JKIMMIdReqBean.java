package com.ralvonia.imlib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request carrying a platform code and a user id. The Java field names differ from the keys given
 * to SerializedName.
 */
public class JKIMMIdReqBean {

    public JKIMMIdReqBean() {
    }

    /**
     * thirdUserSystem : 1
     * thirdUserId : 111111
     */

    @SerializedName("thirdUserSystem")
    private int system;
    @SerializedName("thirdUserId")
    private String userId;

    public int getSystem() {
        return system;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The parameter is named platform, but its value is stored in system.
     */
    public void setSystem(int platform) {
        this.system = platform;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public JKIMMIdReqBean(int platform, String userId) {
        this.system = platform;
        this.userId = userId;
    }
}
