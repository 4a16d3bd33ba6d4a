/*
 * Chat entry holding a sender nickname, the message text and an int type that separates chat
 * entries from like entries.
 */
package com.ralvonia.live.model;

import android.text.TextUtils;

import pelvador.com.vss.data.VssMessageChatData;

/**
 * 描述：聊天消息
 */
public class LiveMessage {

    public static final int CHAT_MESSAGE = 0;
    public static final int LIKE_MESSAGE = 1;

    /**
     * Left at 0, which is CHAT_MESSAGE, by both constructors and both valueOf factories; only
     * setType changes it.
     */
    private int type;

    private String nickName;
    private String message;

    public LiveMessage() {
    }

    public LiveMessage(String nickName, String message) {
        this.nickName = nickName;
        this.message = message;
    }

    /**
     * Each factory copies only the nickname and text content, so the resulting type is always
     * chat.
     */
    public static LiveMessage valueOf(MessageChatData data) {
        return new LiveMessage(data.getNickname(), data.getText_content());
    }

    public static LiveMessage valueOf(VssMessageChatData data) {
        return new LiveMessage(data.getNickname(), data.getText_content());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o == null) {
            return false;
        } else if (o instanceof LiveMessage) {
            LiveMessage other = (LiveMessage) o;
            // Equality looks at message and nickname only and ignores type. TextUtils.equals
            // treats two nulls as equal, so two instances built with the empty constructor compare
            // equal.
            return TextUtils.equals(other.message, this.message) && TextUtils.equals(other.nickName, this.nickName);
        } else {
            return false;
        }
    }

    public String getMessage() {
        return message;
    }

    public String getNickName() {
        return nickName;
    }

    public int getType() {
        return type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
