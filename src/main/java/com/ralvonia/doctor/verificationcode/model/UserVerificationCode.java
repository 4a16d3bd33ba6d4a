/*
 * Plain holder for the secode and accesstoken strings that getValidateCodeByToken emits once
 * Pretreat has unwrapped the response.
 */
package com.ralvonia.doctor.verificationcode.model;

public class UserVerificationCode {

    private String secode;
    private String accesstoken;

    public String getAccesstoken() {
        return accesstoken;
    }

    public String getSecode() {
        return secode;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setSecode(String secode) {
        this.secode = secode;
    }
}
