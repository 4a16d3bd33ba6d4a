package com.ralvonia.doctor.chat.domain;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * One chat session with the doctors, stored in the chat_conversations table of chat.db: its
 * thread (tid) and client (cid) ids, state and start time, and the account it was held under.
 */
@Table(name = "chat_conversations")
public class ChatConversation {

    private int id;
    private String tid;
    private String cid;
    private int status;
    private long created;
    private String isLogin;
    private String accesstoken;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }
}
