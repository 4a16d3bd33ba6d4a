/*
 * A mutable holder for the fields of one service message, with a getter and a setter for each
 * field and no other logic. Nothing in this class validates, copies or links the values, so
 * callers must set any rules between them. A new instance has 0 in every numeric field and null in
 * every string field until its setters run.
 */
package com.ralvonia.obnolix.bean;

public class JKIMServiceMsg {
    /**
     * Two named int constants, 1 and 2. Nothing in this class compares type or any other field
     * against them.
     */
    public final static int SERVICE_MSG_TYPE_JK = 1;
    public final static int SERVICE_MSG_TYPE_ABC = 2;

    /**
     * uid and uuid are separate string fields, and setting one leaves the other as it was.
     */
    private String uid;
    private String sender;
    private int msgSeq;
    /**
     * fromId and toId are numeric and stored apart from the sender and receiver strings. This
     * class never derives one pair from the other, so callers must fill both pairs if both are
     * read.
     */
    private long fromId;
    private long toId;
    private String receiver;
    private int type;
    private int deviceid;
    private int t;
    /**
     * msgContent and content are two independent strings. Code that reads one will not see a value
     * that was stored only in the other.
     */
    private String msgContent;
    private String uuid;
    private String objname;
    private int cmd;
    private String extra;
    private int msgid;
    /**
     * uniqueId, recvTime, id and timestamp are longs. msgSeq, msgid and deviceid are ints, so
     * wider values must be narrowed before they are set.
     */
    private long uniqueId;
    private long recvTime;
    private int recvState;
    private long id;
    private int userType;
    private long timestamp;
    private String content;

    public int getCmd() {
        return cmd;
    }

    public String getContent() {
        return content;
    }

    public int getDeviceid() {
        return deviceid;
    }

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

    public int getMsgSeq() {
        return msgSeq;
    }

    public int getMsgid() {
        return msgid;
    }

    public String getObjname() {
        return objname;
    }

    public String getReceiver() {
        return receiver;
    }

    public int getRecvState() {
        return recvState;
    }

    public long getRecvTime() {
        return recvTime;
    }

    public String getSender() {
        return sender;
    }

    public int getT() {
        return t;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getToId() {
        return toId;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public int getUserType() {
        return userType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceid(int deviceid) {
        this.deviceid = deviceid;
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

    public void setMsgSeq(int msgSeq) {
        this.msgSeq = msgSeq;
    }

    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }

    public void setObjname(String objname) {
        this.objname = objname;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setRecvState(int recvState) {
        this.recvState = recvState;
    }

    public void setRecvTime(long recvTime) {
        this.recvTime = recvTime;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setT(int t) {
        this.t = t;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToId(long toId) {
        this.toId = toId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
