package com.ralvonia.obnolix.bean.ext;

import java.util.Objects;

/**
 * @apiNote IM 会话扩展类
 */
public class JKIMConversationExt {
    /** 获取存档 id */
    private String archiveId;

    /** 获取会话 id */
    private String askId;

    /** 获取会话状态，默认 -1 */
    private int conversationStatus = -1;

    /** 获取发送者扩展信息 */
    private JKIMUserInfoExt senderExtInfo;

    /** 获取发送时间 */
    private long sendTime;

    /** 获取来源类型 */
    private int sourceType;

    /** 由"我的医生"列表补出的会话（尚无聊天记录）：不显示咨询状态 */
    private boolean fromMyCollection;

    /**
     * 获取一个复制后的实例
     *
     * @return 复制后对象
     */
    public JKIMConversationExt copy() {
        // Field-by-field copy. A new field must be added here and in equals and hashCode, or
        // copies silently drop it.
        JKIMConversationExt copyInstance = new JKIMConversationExt();
        copyInstance.archiveId = archiveId;
        copyInstance.askId = askId;
        copyInstance.conversationStatus = conversationStatus;
        // The sender info gets its own copy, so changing the copy's sender does not change this
        // instance. A null sender stays null.
        copyInstance.senderExtInfo = senderExtInfo == null ? null : senderExtInfo.copy();
        copyInstance.sendTime = sendTime;
        copyInstance.sourceType = sourceType;
        copyInstance.fromMyCollection = fromMyCollection;
        return copyInstance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JKIMConversationExt)) return false;
        JKIMConversationExt other = (JKIMConversationExt) o;
        // Compares the same seven fields that hashCode hashes, and the two must stay in step.
        // Because this uses instanceof, a subclass instance can compare equal to this class.
        return conversationStatus == other.conversationStatus &&
                sendTime == other.sendTime &&
                sourceType == other.sourceType &&
                Objects.equals(askId, other.askId) &&
                Objects.equals(senderExtInfo, other.senderExtInfo) &&
                Objects.equals(archiveId, other.archiveId) &&
                fromMyCollection == other.fromMyCollection;
    }


    /**
     * 获取存档 id
     *
     * @return 存档 id
     */
    @Deprecated
    public String getArchiveId() {
        return archiveId;
    }

    /**
     * 获取会话 id
     *
     * @return 会话 id
     */
    @Deprecated
    public String getAskId() {
        return askId;
    }

    /**
     * 获取会话状态，默认 -1
     *
     * @return 会话状态
     */
    @Deprecated
    public int getConversationStatus() {
        return conversationStatus;
    }

    /**
     * 获取发送者扩展信息
     *
     * @return 发送者扩展信息
     */
    @Deprecated
    public JKIMUserInfoExt getSenderExtInfo() {
        return senderExtInfo;
    }

    /**
     * 获取发送时间
     *
     * @return 发送时间
     */
    @Deprecated
    public long getSendTime() {
        return sendTime;
    }

    /**
     * 获取来源类型
     *
     * @return 来源类型
     */
    @Deprecated
    public int getSourceType() {
        return sourceType;
    }

    public boolean isFromMyCollection() {
        return fromMyCollection;
    }

    public void setFromMyCollection(boolean fromMyCollection) {
        this.fromMyCollection = fromMyCollection;
    }

    @Override
    public int hashCode() {
        // Changing any field, even through a setter, changes the hash. An instance stored in a
        // HashSet or as a HashMap key is then no longer found.
        return Objects.hash(conversationStatus, askId, senderExtInfo, sendTime, archiveId, sourceType, fromMyCollection);
    }

    /**
     * 设置存档 id
     *
     * @param archiveId 存档 id
     */
    @Deprecated
    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    /**
     * 设置会话 id
     *
     * @param askId 会话 id
     */
    @Deprecated
    public void setAskId(String askId) {
        this.askId = askId;
    }

    /**
     * 设置会话状态
     *
     * @param conversationStatus 会话状态
     */
    @Deprecated
    public void setConversationStatus(int conversationStatus) {
        this.conversationStatus = conversationStatus;
    }

    /**
     * 设置发送者扩展信息
     *
     * @param senderExtInfo 发送者扩展信息
     */
    @Deprecated
    public void setSenderExtInfo(JKIMUserInfoExt senderExtInfo) {
        this.senderExtInfo = senderExtInfo;
    }

    /**
     * 设置发送时间
     *
     * @param sendTime 发送时间
     */
    @Deprecated
    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * 设置来源类型
     *
     * @param sourceType 来源类型
     */
    @Deprecated
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
