/*
 * Serializable bean for one message-centre entry. All ten fields are Strings with paired getters
 * and setters and no checks, so null means a field was never set. Notice fields (title, content,
 * icon, jump address) and feedback fields (opinion and reply comments) share the one class.
 */
package com.ralvonia.domain;

/**
 * A message of the message centre (notices, feedback replies).
 */
public class MessageCenter implements java.io.Serializable {
    private String title;
    private String content;
    /**
     * The kind of message is a free String; nothing here limits it to a fixed set of values.
     */
    private String type;
    /**
     * Both time and receiveDate are plain strings; this class neither parses nor compares them.
     */
    private String time;
    private String iconUrl;
    private String jumpUrl;
    /**
     * The read flag is a String rather than a boolean, so callers compare text to decide whether a
     * message was read.
     */
    private String read;
    private String receiveDate;
    /**
     * The user's feedback text and the reply to it; for an entry where they are never set they
     * stay null.
     */
    private String opinionComment;
    private String replyComment;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public String getOpinionComment() {
        return opinionComment;
    }

    public void setOpinionComment(String opinionComment) {
        this.opinionComment = opinionComment;
    }

    public String getReplyComment() {
        return replyComment;
    }

    public void setReplyComment(String replyComment) {
        this.replyComment = replyComment;
    }
}
