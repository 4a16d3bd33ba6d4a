/*
 * A serializable reply to an invoice e-mail request, holding the three server strings result, info
 * and msg. Nothing in the class interprets them.
 */
package com.jk.mall.model;

/**
 * Reply to sending an invoice by e-mail.
 */
public class MallInvoicesSendEmail implements java.io.Serializable {
    private String result;
    private String info;
    private String msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
