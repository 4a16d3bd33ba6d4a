/*
 * Serializable pair of integers: a business type and its switch status. What each number means is
 * not defined here, and both stay 0 until set.
 */
package com.ralvonia.domain;

import java.io.Serializable;

public class MessageSwitchStatus implements Serializable {
    private int bizType;
    private int status;

    public int getBizType() {
        return bizType;
    }

    public int getStatus() {
        return status;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
