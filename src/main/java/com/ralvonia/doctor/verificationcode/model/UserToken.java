package com.ralvonia.doctor.verificationcode.model;

/**
 * Holds the data part of the GetToken response: the token a verification-code request is then
 * signed with; it stays null until set.
 */
public class UserToken {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
