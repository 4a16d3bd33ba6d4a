/*
 * Holds three strings, domain, imageCode and token, read and written through unchecked accessors.
 */
package com.ralvonia.medicalinterrogation.entity;

public class PhotoToken {
    private String domain;

    public String getDomain() {
        return domain;
    }

    public String getImageCode() {
        return imageCode;
    }

    public String getToken() {
        return token;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String imageCode;
    private String token;
}
