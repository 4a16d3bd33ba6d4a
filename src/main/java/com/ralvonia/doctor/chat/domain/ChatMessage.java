/*
 * Plain bean with one field, getter and setter per column; HttpChatConnection fills received
 * messages from each polled item, marks them with direct "receive" and status "STATUS_SUCCESS",
 * and copies tid and cid from the open chat.
 */
package com.ralvonia.doctor.chat.domain;

import net.tsz.afinal.annotation.sqlite.Table;

import java.util.ArrayList;

/**
 * One message of a doctor chat, stored in the chat_messages table of chat.db. direct tells who
 * sent it, status whether it was delivered; picture messages keep their local and uploaded
 * address (several pictures: moreImgRemoteUrl, not stored).
 */
@Table(name = "chat_messages")
public class ChatMessage {

    /**
     * Row key of the stored message, separate from msgId, which comes from the service.
     */
    private int id;
    /**
     * Time taken from the service's message; HttpChatConnection uses the largest one seen as its
     * polling cursor.
     */
    private long time;
    private String msg;
    private String tid;
    private String localUrl;
    private String remoteUrl;
    /**
     * Free-form string; polled messages get "STATUS_SUCCESS".
     */
    private String status;
    private String cid;
    /**
     * Free-form string; polled messages get "receive".
     */
    private String direct;
    private String customSessionID;
    /**
     * Service-side id of the message, read from msgId in the polling answer.
     */
    private String msgId;
    private String msgType;
    /**
     * Name of the doctor, read from staffName in the polling answer.
     */
    private String staffName;
    private String staffSessionID;
    private String type;
    /**
     * Read and written through getHasAppraised and setHasAppraised.
     */
    private String has_appraised;
    private String receiveDate;
    /**
     * Raw ArrayList, so element types are not checked; the getter and setter hand over the list
     * itself without copying.
     */
    private transient ArrayList moreImgRemoteUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getCustomSessionID() {
        return customSessionID;
    }

    public void setCustomSessionID(String customSessionID) {
        this.customSessionID = customSessionID;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffSessionID() {
        return staffSessionID;
    }

    public void setStaffSessionID(String staffSessionID) {
        this.staffSessionID = staffSessionID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHasAppraised() {
        return has_appraised;
    }

    public void setHasAppraised(String has_appraised) {
        this.has_appraised = has_appraised;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public ArrayList getMoreImgRemoteUrl() {
        return moreImgRemoteUrl;
    }

    public void setMoreImgRemoteUrl(ArrayList moreImgRemoteUrl) {
        this.moreImgRemoteUrl = moreImgRemoteUrl;
    }
}
