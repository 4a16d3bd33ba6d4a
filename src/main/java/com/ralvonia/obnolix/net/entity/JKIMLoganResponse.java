package com.ralvonia.obnolix.net.entity;

/**
 * Reply of the Logan log server to a log upload: code 200 means accepted, msg explains a refusal.
 */
public class JKIMLoganResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
