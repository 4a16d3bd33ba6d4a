/*
 * Plain carrier of six strings, each with a getter and setter: two order codes and four money
 * figures. No field is parsed, checked or derived from another.
 */
package com.ralvonia.security.bean;

/**
 * 电子社保卡预结算
 */
public class PreSettleDZSBKBean {
    private String orderCode;
    /**
     * Kept separate from orderCode. Nothing here compares the two or derives one from the other.
     */
    private String ordersCode;
    /**
     * The four amounts are stored as strings, so callers must parse them before doing arithmetic.
     * This class neither formats nor validates them.
     */
    private String accountFundMoney;
    private String fundPaymentMoney;
    private String individualCashPayment;
    private String personAccountBalance;

    public String getAccountFundMoney() {
        return accountFundMoney;
    }

    public String getFundPaymentMoney() {
        return fundPaymentMoney;
    }

    public String getIndividualCashPayment() {
        return individualCashPayment;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrdersCode() {
        return ordersCode;
    }

    public String getPersonAccountBalance() {
        return personAccountBalance;
    }

    public void setAccountFundMoney(String accountFundMoney) {
        this.accountFundMoney = accountFundMoney;
    }

    public void setFundPaymentMoney(String fundPaymentMoney) {
        this.fundPaymentMoney = fundPaymentMoney;
    }

    public void setIndividualCashPayment(String individualCashPayment) {
        this.individualCashPayment = individualCashPayment;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrdersCode(String ordersCode) {
        this.ordersCode = ordersCode;
    }

    public void setPersonAccountBalance(String personAccountBalance) {
        this.personAccountBalance = personAccountBalance;
    }
}
