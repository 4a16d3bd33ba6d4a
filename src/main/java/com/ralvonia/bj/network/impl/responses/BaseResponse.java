package com.ralvonia.bj.network.impl.responses;

import java.io.Serializable;

/**
 * Envelope of the BJ CGI replies: {"msg":{"code":..,"info":..,"success":..},"data":..}.
 * Pretreat / ResponseHelper unwrap it: data on success, else a ResponseException carrying msg.
 */
public class BaseResponse<T> implements Serializable {
    private Status msg;
    private T data;

    public Status getMsg() {
        return msg;
    }

    public void setMsg(Status msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Outcome of a call: success flag, business code and the text to show.
     */
    public static class Status implements Serializable {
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
    }
}
