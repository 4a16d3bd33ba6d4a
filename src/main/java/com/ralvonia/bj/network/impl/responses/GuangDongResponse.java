/*
 * Plain bean for the GuangZhou reply envelope. result is a primitive int, so a reply without it
 * keeps 0, which counts as success. The payload sits in info, not data.
 */
package com.ralvonia.bj.network.impl.responses;

import java.io.Serializable;

/**
 * Envelope of the GuangZhou CGI: {"result":0,"msg":"..","info":..}; result 0 is success.
 */
public class GuangDongResponse<T> implements Serializable {
    private int result;
    private String msg;
    private T info;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getInfo() {
        return info;
    }

    public void setInfo(T info) {
        this.info = info;
    }
}
