/*
 * Bean whose errorcode is held as Object because its JSON type varies. A reader has to handle
 * Boolean, Number and String values before deciding success. A reply without the field leaves
 * errorcode null.
 */
package com.ralvonia.bj.network.impl.responses;

import java.io.Serializable;

/**
 * Envelope whose errorcode arrives as a boolean, a number or a string:
 * {"errorcode":0|true|"0","errormsg":"..","info":..}.
 */
public class GuangDongResponse1<T> implements Serializable {
    private Object errorcode;
    private String errormsg;
    private T info;

    public Object getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(Object errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public T getInfo() {
        return info;
    }

    public void setInfo(T info) {
        this.info = info;
    }
}
