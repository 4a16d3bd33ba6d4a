/*
 * Status block of a mall response. Code, info and success are set separately, and nothing here
 * checks that they agree with each other.
 */
package com.jk.mall.model;

/**
 * The msg block of a {msg: {code, info, success}, data} response.
 */
public class MallMsg {
    private int code;
    private String info;
    private boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Quotes info so an empty text stays visible in logs, for example MallMsg{code=0, info='ok',
     * success=true}.
     */
    @Override
    public String toString() {
        return "MallMsg{" +
                "code=" + code +
                ", info='" + info + '\'' +
                ", success=" + success +
                '}';
    }
}
