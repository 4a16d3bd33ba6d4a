/*
 * Generic response envelope with a message, an untyped result and a typed info payload.
 */
package com.jk.mall.model;

public class MallBaseModel<T> {
    private String msg;
    /**
     * Typed Object, so its runtime type is whatever the setter received; check it before casting.
     */
    private Object result;
    private T info;

    public T getInfo() {
        return info;
    }

    public String getMsg() {
        return msg;
    }

    public Object getResult() {
        return result;
    }

    public void setInfo(T info) {
        this.info = info;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(Object result) {
        this.result = result;
    }



    /**
     * Uses result's and info's own toString, printing unset fields as null.
     */
    @Override
    public String toString() {
        return "MallBaseModel{" +
                "msg='" + msg + '\'' +
                ", result=" + result +
                ", info=" + info +

                '}';
    }
}
