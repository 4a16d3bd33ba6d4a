/*
 * Holds one message record as flat fields: ids of the message, sender and receiver, content,
 * extra, type, sequence, receive state and time, and user type. It has plain getters and setters.
 */
package com.ralvonia.imlib.model;

public class JKIMHttpSyncMsgBean {

    private String extra;
    /**
     * Sender and receiver ids here are longs, unlike the String sender and receiver in
     * JKIMMessageContentWrap.
     */
    private long fromId;
    private long id;
    private String msgContent;
    private int recvState;
    private long recvTime;
    /**
     * The sequence is an int, while every id field is a long.
     */
    private int msgSeq;
    private long toId;
    private int type;
    private int userType;

    public String getExtra() {
        return extra;
    }

    public long getFromId() {
        return fromId;
    }

    public long getId() {
        return id;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getRecvState() {
        return recvState;
    }

    public long getRecvTime() {
        return recvTime;
    }

    public int getMsgSeq() {
        return msgSeq;
    }

    public long getToId() {
        return toId;
    }

    public int getType() {
        return type;
    }

    public int getUserType() {
        return userType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setRecvState(int recvState) {
        this.recvState = recvState;
    }

    public void setRecvTime(long recvTime) {
        this.recvTime = recvTime;
    }

    public void setMsgSeq(int msgSeq) {
        this.msgSeq = msgSeq;
    }

    public void setToId(long toId) {
        this.toId = toId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
