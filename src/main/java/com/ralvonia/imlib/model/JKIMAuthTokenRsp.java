/*
 * Holds a numeric mid and a token string with plain getters and setters.
 */
package com.ralvonia.imlib.model;

/**
 * desc   : 授权时需要的token实体
 */
public class JKIMAuthTokenRsp {

    private long mid;
    private String token;

    public long getMid() {
        return mid;
    }

    public String getToken() {
        return token;
    }

    /**
     * The parameter is named userId, but its value is stored in mid.
     */
    public void setMid(long userId) {
        this.mid = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
