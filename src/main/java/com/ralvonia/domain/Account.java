package com.ralvonia.domain;

/** A login account the legacy screens remember (CommonUtility keeps a list of them). */
public class Account {

    private String accountId;
    private String userName;

    public Account() {
    }

    public Account(String accountId, String userName) {
        this.accountId = accountId;
        this.userName = userName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
