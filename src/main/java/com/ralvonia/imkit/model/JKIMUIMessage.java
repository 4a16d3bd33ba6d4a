/*
 * Wraps a library message for the chat UI. Sender, id, status, time text and media path are all
 * read from the wrapped message, directly or through helper utilities, while list-only state
 * (transfer progress and whether to show a timestamp) lives on the wrapper itself.
 */
package com.ralvonia.imkit.model;

import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMUserInfo;

import app.message.util.MessageStatusMapper;
import app.im.util.DateUtil;
import app.im.util.MessageUtil;

import java.util.HashMap;

public class JKIMUIMessage implements IJKIMMessage {

    private boolean isShowTime;
    private int progress;
    public JKIMMessage message;

    public JKIMUIMessage(JKIMMessage message) {
        this.message = message;
    }

    @Override
    public JKIMUserInfo getFromUser() {
        // Returns null when either the content or its user info is missing, so callers must check
        // before use.
        if (message.getMessageContent() != null && message.getMessageContent().getUserInfo() != null) {
            return message.getMessageContent().getUserInfo();
        } else {
            return null;
        }
    }

    @Override
    public String getMediaFilePath() {
        return MessageUtil.getMediaPath(message);
    }

    public JKIMMessage getMessage() {
        return message;
    }

    @Override
    public MessageStatus getMessageStatus() {
        return MessageStatusMapper.toMessageStatus(message);
    }

    @Override
    public HashMap<String, String> getExtras() {
        // Extras are never supplied here: this returns null rather than an empty map.
        return null;
    }

    @Override
    public Long getMsgId() {
        return message.getId();
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public String getTimeString() {
        // The chat time shown is built from the receive time of the wrapped message.
        return DateUtil.formatChatTime(message.getRecvTime());
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }
}
