/*
 * Holds two flags with is-style getters and plain setters; both read false until set, since Java
 * booleans default to false.
 */
package com.ralvonia.medicalinterrogation.entity;

public class MiLimitBuyBean {

    private boolean idCardLimit;
    private boolean cpApply;

    public boolean isCpApply() {
        return cpApply;
    }

    public boolean isIdCardLimit() {
        return idCardLimit;
    }

    public void setCpApply(boolean cpApply) {
        this.cpApply = cpApply;
    }

    public void setIdCardLimit(boolean idCardLimit) {
        this.idCardLimit = idCardLimit;
    }
}
