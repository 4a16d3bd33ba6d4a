/*
 * Helpers for messages: converting timestamps between client milliseconds and server seconds, and
 * finding the other party of a chat from a message and the local user's id.
 */
package com.ralvonia.imlib.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

public class JKIMMessageUtils {

    /**
     * Integer division truncates. 1500 ms becomes 1 s, and converting back gives 1000 ms, so
     * sub-second precision is lost.
     */
    public static long clientTimestampToServer(long time) {
        return time / 1000;
    }

    public static long serverTimestampToClient(long time) {
        return time * 1000;
    }

    /**
     * 获取当前消息所在聊天页面对方的Id
     */
    public static long getChatTargetId(JKIMMessage message, long selfId) {
        // Returns -1 for a null message.
        if (message == null) {
            return -1L;
        }
        // If the local user sent the message the target is the receiver; otherwise it is the
        // sender.
        if (message.getFromMid() == selfId) {
            return message.getToMid();
        }
        return message.getFromMid();
    }

    /**
     * 获取当前消息所在聊天页面对方的Id
     */
    public static String getChatTargetId(@NonNull JKIMMessage message, String selfId) {
        // Returns "" for null despite the annotation. This variant checks the receiver: if the
        // local user received the message, the target is the sender; otherwise it is the receiver.
        if (message == null) {
            return "";
        }
        if (TextUtils.equals(message.getReceiver(), selfId)) {
            return message.getSender();
        }
        return message.getReceiver();
    }

}
