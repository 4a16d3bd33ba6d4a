package com.ralvonia.doctor.chat.domain;

/** The state of a chat with the doctors: its thread (tid) and client (cid) ids and the doctor on it. */
public class ChatSession {

    private String tid;
    private String cid;
    private String staffName;
    private String staffSessionID;

    public ChatSession(String tid, String cid, String staffName, String staffSessionID) {
        this.tid = tid;
        this.cid = cid;
        this.staffName = staffName;
        this.staffSessionID = staffSessionID;
    }

    public String getTid() {
        return tid;
    }

    public String getCid() {
        return cid;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getStaffSessionID() {
        return staffSessionID;
    }
}
