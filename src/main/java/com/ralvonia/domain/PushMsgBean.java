/*
 * Holds one push message: its ids, texts, the send time as both a string and a number, a group
 * type and a read flag. Identity rests on noticeId alone: equals and hashCode use only that field,
 * so two beans with the same noticeId count as the same message whatever their other fields hold.
 * The class is Serializable and offers an all-argument constructor and an empty one that leaves
 * every field at its default.
 */
package com.ralvonia.domain;

import java.io.Serializable;

public class PushMsgBean implements Serializable {
    /**
     * Fixed serialization id; previously serialized instances read back only while this value and
     * a compatible field layout stay the same.
     */
    private static final long serialVersionUID = -2811471944418432746L;
    /**
     * Boxed Long, so it can be null, unlike the primitive sendTimeStamp.
     */
    private Long id;
    /**
     * 要跳转的url
     */
    private String messageUrl;
    private String messageType;
    /**
     * 推送的文字内容
     */
    private String bizContent;
    /**
     * 推送标题
     */
    private String title;
    /**
     * 推送内容
     */
    private String content;
    /**
     * 推送id
     */
    private String noticeId;
    /**
     * 推送时间
     */
    private String sendTime;
    private String groupType;
    /**
     * 推送是否已读
     */
    private boolean isRead;
    /**
     * 推送时间戳
     */
    private long sendTimeStamp;

    /**
     * Assigns every field in parameter order. Most parameters are Strings, so swapped arguments
     * still compile, and callers must match the order exactly.
     */
    public PushMsgBean(Long id, String messageUrl, String messageType, String bizContent, String title, String content,
                       String noticeId, String sendTime, String groupType, boolean isRead, long sendTimeStamp) {
        this.id = id;
        this.messageUrl = messageUrl;
        this.messageType = messageType;
        this.bizContent = bizContent;
        this.title = title;
        this.content = content;
        this.noticeId = noticeId;
        this.sendTime = sendTime;
        this.groupType = groupType;
        this.isRead = isRead;
        this.sendTimeStamp = sendTimeStamp;
    }

    /**
     * The same-reference check comes first. Any other PushMsgBean then matches when its noticeId
     * equals this one: two beans both with noticeId "n1" but different titles are equal. Objects
     * of other types never match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof PushMsgBean) {
            PushMsgBean msg = (PushMsgBean) obj;
            return this.noticeId.equals(msg.noticeId);
        }
        return false;
    }

    /**
     * Uses only noticeId, matching equals, so equal beans share a hash; a null noticeId hashes to
     * 0. Any field added to equals must be added here too.
     */
    @Override
    public int hashCode() {
        return noticeId == null ? 0 : noticeId.hashCode();
    }

    public String getBizContent() {
        return bizContent;
    }

    public String getContent() {
        return content;
    }

    public String getGroupType() {
        return groupType;
    }

    public Long getId() {
        return id;
    }

    /**
     * Named getIsRead and setIsRead rather than isRead and setRead, so a JavaBeans-style reader
     * sees a property called isRead.
     */
    public boolean getIsRead() {
        return isRead;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public long getSendTimeStamp() {
        return sendTimeStamp;
    }

    public String getTitle() {
        return title;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSendTimeStamp(long sendTimeStamp) {
        this.sendTimeStamp = sendTimeStamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves all fields at their defaults: null references, false for isRead and 0 for
     * sendTimeStamp.
     */
    public PushMsgBean() {
    }
}
