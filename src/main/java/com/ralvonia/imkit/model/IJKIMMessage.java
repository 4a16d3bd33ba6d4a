/*
 * Defines the read-only view a chat message offers to display code, with a status drawn from
 * separate send and receive lifecycles plus a created and a draft state.
 */
package com.ralvonia.imkit.model;

import com.ralvonia.imlib.model.JKIMIUser;

import java.util.HashMap;

/**
 * Desc 消息的行为约束接口
 */
public interface IJKIMMessage {

    enum MessageStatus {
        CREATED,

        SEND_GOING,
        SEND_SUCCEED,
        SEND_FAILED,
        SEND_DRAFT,

        RECEIVE_GOING,
        RECEIVE_SUCCEED,
        RECEIVE_FAILED,
    }

    String getTimeString();

    JKIMIUser getFromUser();

    MessageStatus getMessageStatus();

    Long getMsgId();


    HashMap<String, String> getExtras();


    int getProgress();

    String getMediaFilePath();
}
