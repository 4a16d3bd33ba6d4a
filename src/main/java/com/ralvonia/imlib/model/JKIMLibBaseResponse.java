package com.ralvonia.imlib.model;

/**
 * Envelope of every IM server reply (HTTP bodies and the socket's auth and ack packets): code 0 is
 * success, message explains a failure, data carries the payload.
 */
public class JKIMLibBaseResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
