package com.ralvonia.imlib.model;

import g.r.c.w.c_2;

/**
 * Request carrying a platform code and a user id. The Java field names differ from the keys given
 * to c_2.
 */
public class JKIMMIdReqBean {

    public JKIMMIdReqBean() {
    }

    /**
     * thirdUserSystem : 1
     * thirdUserId : 111111
     */

    @c_2("thirdUserSystem")
    private int system;
    @c_2("thirdUserId")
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
