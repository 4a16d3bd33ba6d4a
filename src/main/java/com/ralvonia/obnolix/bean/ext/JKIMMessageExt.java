package com.ralvonia.obnolix.bean.ext;

/**
 * @apiNote IM 扩展信息 bean
 */
public class JKIMMessageExt {
    /** 行为类型 */
    private int actionType;
    /** 存档 id */
    private String archiveId;
    /** 会话 id */
    private String askId;
    /** 会话状态. */
    private int conversationStatus;
    /** 发送时间 */
    private long sendTime;

    /**
     * 获取消息行为类型
     *
     * @return 消息行为类型
     */
    public int getActionType() {
        // This is a plain holder with no equals, hashCode or copy, so two instances compare by
        // identity. conversationStatus starts at 0 here, while JKIMConversationExt starts it at
        // -1.
        return actionType;
    }

    /**
     * 获取存档 id
     *
     * @return 存档 id
     */
    public String getArchiveId() {
        return archiveId;
    }

    /**
     * 获取会话 id
     *
     * @return 会话 id
     */
    public String getAskId() {
        return askId;
    }

    /**
     * 获取会话状态
     *
     * @return 会话状态
     */
    public int getConversationStatus() {
        return conversationStatus;
    }

    /**
     * 获取发送时间
     *
     * @return 发送时间
     */
    public long getSendTime() {
        return sendTime;
    }

    /**
     * 设置消息行为类型
     *
     * @param actionType 消息行为类型
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * 设置存档 id
     *
     * @param archiveId 存档 id
     */
    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    /**
     * 设置会话 id
     *
     * @param askId 会话 id
     */
    public void setAskId(String askId) {
        this.askId = askId;
    }

    /**
     * 设置会话状态
     *
     * @param conversationStatus 会话状态
     */
    public void setConversationStatus(int conversationStatus) {
        this.conversationStatus = conversationStatus;
    }

    /**
     * 设置发送时间
     *
     * @param sendTime 发送时间
     */
    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
