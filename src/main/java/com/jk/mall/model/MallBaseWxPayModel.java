package com.jk.mall.model;

/**
 * WeChat pay response: code (0 = success, kept as Object as callers check its type), msg and data.
 */
public class MallBaseWxPayModel<T> {
    private Object code;
    private String msg;
    private T data;

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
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

    @Override
    public String toString() {
        return "MallBaseWxPayModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
