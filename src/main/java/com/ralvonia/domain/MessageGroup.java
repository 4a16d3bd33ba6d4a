/*
 * Describes one message group (code, icon, name, subject list and rank) together with its latest
 * PushMsgBean. The read state, time and title shown for the group all come from lastMessage, with
 * false, "" or 0 when no message is set. The stored hasUnReadMessage field is separate: its getter
 * and setter never touch lastMessage, and hasUnReadMessage() never reads the field, so the two can
 * disagree.
 */
package com.ralvonia.domain;

import java.io.Serializable;
import java.util.List;

public class MessageGroup implements Serializable {
    private static final long serialVersionUID = 6432761257190943946L;

    private boolean hasUnReadMessage;

    /**
     * Returns true only when a last message exists and its read flag is false. With no last
     * message the group counts as read.
     */
    public boolean hasUnReadMessage() {
        return lastMessage == null ? false : !lastMessage.getIsRead();
    }

    /**
     * Writes through to the PushMsgBean itself, so every holder of that same message object sees
     * the change. It does nothing when there is no last message.
     */
    public void setHasRead(boolean isRead) {
        if (lastMessage != null) {
            lastMessage.setIsRead(isRead);
        }
    }

    public boolean isHasUnReadMessage() {
        return hasUnReadMessage;
    }

    public void setHasUnReadMessage(boolean hasUnReadMessage) {
        this.hasUnReadMessage = hasUnReadMessage;
    }

    private String groupCode;
    private String groupIcon;
    private String groupName;
    private List<String> subjects;
    private int rank;
    private PushMsgBean lastMessage;

    public MessageGroup() {

    }

    public MessageGroup(String groupCode, String groupIcon, String groupName,
            List<String> subjects, int rank) {
        this.groupCode = groupCode;
        this.groupIcon = groupIcon;
        this.groupName = groupName;
        this.subjects = subjects;
        this.rank = rank;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public String getGroupName() {
        return groupName;
    }

    public PushMsgBean getLastMessage() {
        return lastMessage;
    }

    public String getMessageTime() {
        return lastMessage == null ? "" : lastMessage.getSendTime();
    }

    /**
     * A group without a message gives 0, so it sorts before all others in an ascending sort by
     * time.
     */
    public long getMessageTimeStamp() {
        return lastMessage == null ? 0 : lastMessage.getSendTimeStamp();
    }

    public String getMessageTitle() {
        return lastMessage == null ? "" : lastMessage.getTitle();
    }

    public int getRank() {
        return rank;
    }

    public List<String> getSubjects() {
        return subjects;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLastMessage(PushMsgBean lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSubjects(List<String> subjects) {
        this.subjects = subjects;
    }
}
