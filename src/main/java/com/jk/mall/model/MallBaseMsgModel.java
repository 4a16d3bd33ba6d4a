/*
 * Generic envelope pairing a MallMsg with a typed data payload, both stored unchanged.
 */
package com.jk.mall.model;

public class MallBaseMsgModel<T> {
    private
    MallMsg msg;
    private
    T data;

    public T getData() {
        return data;
    }

    public MallMsg getMsg() {
        return msg;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(MallMsg msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Output for msg and data comes from their own toString; unset fields print as null.
        return "MallBaseMsgModel{" +
                "msg=" + msg +
                ", data=" + data +
                '}';
    }
}
