/*
 * Plain bean for the DG reply envelope. status is a primitive int, so a reply that lacks the field
 * keeps the default 0, which is the success value; data may still be null then.
 */
package com.ralvonia.bj.network.impl.responses;

import java.io.Serializable;

/**
 * Envelope of the DG API: {"status":0,"msg":"..","data":..}; status 0 is success.
 */
public class DongGuanResponse<T> implements Serializable {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
