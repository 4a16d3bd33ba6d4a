/*
 * Holds a client-side message id, a server message id and a receive time, and prints all three in
 * toString.
 */
package com.ralvonia.imlib.model;

/**
 * 消息回执参数
 */
public class JKIMMessageReply {
    /**
     * Both ids sit side by side, so one object relates a client-side id to the server's id for the
     * same message.
     */
    private long clientMsgId;
    private long serverMsgId;
    private long recvTime;

    public long getClientMsgId() {
        return clientMsgId;
    }

    public long getRecvTime() {
        return recvTime;
    }

    public long getServerMsgId() {
        return serverMsgId;
    }

    public void setClientMsgId(long clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public void setRecvTime(long recvTime) {
        this.recvTime = recvTime;
    }

    public void setServerMsgId(long serverMsgId) {
        this.serverMsgId = serverMsgId;
    }

    @Override
    public String toString() {
        return "JKIMMessageReply{" +
                "clientMsgId=" + clientMsgId +
                ", serverMsgId=" + serverMsgId +
                ", recvTime=" + recvTime +
                '}';
    }
}
