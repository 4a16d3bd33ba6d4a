/*
 * Generic response envelope pairing an error code and message with a typed info payload.
 */
package com.jk.mall.model;

public class MallBaseErrorModel<T> {
    /**
     * Typed Object so it may hold a number or a string; check its runtime type before comparing.
     */
    private Object errorcode;
    private String errormsg;
    private T info;

    public Object getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public T getInfo() {
        return info;
    }

    public void setErrorcode(Object errorcode) {
        this.errorcode = errorcode;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public void setInfo(T info) {
        this.info = info;
    }
}
