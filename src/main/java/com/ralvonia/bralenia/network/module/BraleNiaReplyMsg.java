/*
 * Describes one reply: a list of content pieces, a head image string, an int sender role and a
 * long send time. Each piece holds its text and an int message type. All values are stored as
 * given, without validation.
 */
package com.ralvonia.bralenia.network.module;

import java.util.List;

public class BraleNiaReplyMsg {

    private List<Msg> ctxList;
    private String headImg;
    /**
     * An int code; this class defines no meanings for its values.
     */
    private int sendRole;
    private long sendTime;

    public List<Msg> getCtxList() {
        return ctxList;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getSendRole() {
        return sendRole;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setCtxList(List<Msg> ctxList) {
        this.ctxList = ctxList;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setSendRole(int sendRole) {
        this.sendRole = sendRole;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public static class Msg {

        private String ctx;
        /**
         * An int code with no mapping here; it is read and written as given.
         */
        private int msgType;

        public String getCtx() {
            return ctx;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setCtx(String ctx) {
            this.ctx = ctx;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }
    }
}
