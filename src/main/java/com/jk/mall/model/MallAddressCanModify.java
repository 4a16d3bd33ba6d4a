package com.jk.mall.model;

/**
 * Whether the address of an order may still be changed, with the reason when not.
 */
public class MallAddressCanModify implements java.io.Serializable {
    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
