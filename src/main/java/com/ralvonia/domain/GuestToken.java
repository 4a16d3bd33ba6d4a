package com.ralvonia.domain;

/**
 * The token a guest (not signed in) user gets.
 */
public class GuestToken implements java.io.Serializable {
    private String userToken;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
