/*
 * Holds three string settings with plain accessors, plus one fixed scheme constant shared by all
 * instances.
 */
package com.ralvonia.medicalinterrogation.entity;

public class HisConstant {
    /**
     * Static and final, so no accessor touches it; it is read directly as HisConstant.SCHEMA.
     */
    public static final String SCHEMA = "https:";
    private String myRegister;
    private String registerRule;
    private String priceQuery;

    public String getMyRegister() {
        return myRegister;
    }

    public String getPriceQuery() {
        return priceQuery;
    }

    public String getRegisterRule() {
        return registerRule;
    }

    public void setMyRegister(String myRegister) {
        this.myRegister = myRegister;
    }

    public void setPriceQuery(String priceQuery) {
        this.priceQuery = priceQuery;
    }

    public void setRegisterRule(String registerRule) {
        this.registerRule = registerRule;
    }
}
