/*
 * Holds the state of one conversation: its id and target, title and avatar, type and extra text,
 * the ids and time of its last and last displayed messages plus that message itself, a draft, a
 * pin time, an unread count, and creation and update times. It can be flattened into an Android
 * Parcel and rebuilt, with writeToParcel and the Parcel constructor walking the fields in one
 * shared order. clone copies it through the full constructor, equals and hashCode cover every
 * field, and three string forms print decreasing subsets of the fields.
 */
package com.ralvonia.imlib.core.message.system;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.model.JKIMConversationType;

import java.util.Objects;

public class JKIMConversation implements Parcelable {
    private String id;//id
    private String targetId;//接收者
    private int targetSystem;//接收者的系统
    private String title;//会话标题
    private String avatar;//会话头像
    private JKIMConversationType conversationType;//会话类型
    private String extra;//会话扩展字段
    private long lastMsgId;//最后一条消息的id
    private long lastDisplayMsgId;//最后显示的一条消息的id
    private long lastDisplayMsgTime;//最后显示的一条消息的发送时间
    /**
     * Not taken by the full constructor, so it is set only through setLastDisplayMsg or read from
     * a parcel.
     */
    private JKIMMessage lastDisplayMsg;//最后显示的一条消息
    private String target;//标题和用户关联关系
    private String draft;//草稿
    private long setTopTime;//置顶时间
    private int unreadCount;//未读数
    private long createTime;//创建时间
    private long updateTime;//更新时间

    /**
     * lastDisplayMsgTime comes before lastDisplayMsgId, the reverse of the field order, and both
     * are longs, so a swapped call still compiles. Passing 5, 900, 7 in those three slots gives
     * lastMsgId 5, lastDisplayMsgTime 900 and lastDisplayMsgId 7. lastDisplayMsg is left null.
     */
    public JKIMConversation(String id, String targetId, int targetSystem, String title, String avatar, JKIMConversationType conversationType, String extra, long lastMsgId, long lastDisplayMsgTime,
                         long lastDisplayMsgId, String target, String draft, long setTopTime, int unreadCount, long createTime,
                         long updateTime) {
        this.id = id;
        this.targetId = targetId;
        this.title = title;
        this.avatar = avatar;
        this.conversationType = conversationType;
        this.extra = extra;
        this.lastMsgId = lastMsgId;
        this.lastDisplayMsgTime = lastDisplayMsgTime;
        this.lastDisplayMsgId = lastDisplayMsgId;
        this.target = target;
        this.setTopTime = setTopTime;
        this.unreadCount = unreadCount;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.targetSystem = targetSystem;
        this.draft = draft;
    }

    /**
     * Leaves every field at its default, null or 0, for callers that fill it through setters.
     */
    public JKIMConversation() {
    }

    public String getAvatar() {
        return avatar;
    }

    public JKIMConversationType getConversationType() {
        return conversationType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDraft() {
        return draft;
    }

    public String getExtra() {
        return extra;
    }

    public String getId() {
        return id;
    }

    public JKIMMessage getLastDisplayMsg() {
        return lastDisplayMsg;
    }

    public long getLastDisplayMsgId() {
        return lastDisplayMsgId;
    }

    public long getLastDisplayMsgTime() {
        return lastDisplayMsgTime;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    public long getSetTopTime() {
        return setTopTime;
    }

    public String getTarget() {
        return target;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getTargetSystem() {
        return targetSystem;
    }

    public String getTitle() {
        return title;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConversationType(JKIMConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastDisplayMsg(JKIMMessage lastDisplayMsg) {
        this.lastDisplayMsg = lastDisplayMsg;
    }

    public void setLastDisplayMsgId(long lastDisplayMsgId) {
        this.lastDisplayMsgId = lastDisplayMsgId;
    }

    public void setLastDisplayMsgTime(long lastDisplayMsgTime) {
        this.lastDisplayMsgTime = lastDisplayMsgTime;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void setSetTopTime(long setTopTime) {
        this.setTopTime = setTopTime;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetSystem(int targetSystem) {
        this.targetSystem = targetSystem;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Same as toString but without lastDisplayMsg, so it never calls the nested message's
     * toString.
     */
    public String toMiddleString() {
        return "JKIMConversation{" +
                "id='" + id + '\'' +
                ", targetId='" + targetId + '\'' +
                ", targetSystem=" + targetSystem +
                ", title='" + title + '\'' +
                ", avatar='" + avatar + '\'' +
                ", conversationType=" + conversationType +
                ", extra='" + extra + '\'' +
                ", lastMsgId=" + lastMsgId +
                ", lastDisplayMsgId=" + lastDisplayMsgId +
                ", lastDisplayMsgTime=" + lastDisplayMsgTime +
                ", target='" + target + '\'' +
                ", draft='" + draft + '\'' +
                ", setTopTime=" + setTopTime +
                ", unreadCount=" + unreadCount +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }

    /**
     * Shortest form, which also drops extra, draft, setTopTime, createTime and updateTime.
     */
    public String toSimpleString() {
        return "JKIMConversation{" +
                "id='" + id + '\'' +
                ", targetId='" + targetId + '\'' +
                ", targetSystem=" + targetSystem +
                ", title='" + title + '\'' +
                ", avatar='" + avatar + '\'' +
                ", conversationType=" + conversationType +
                ", lastMsgId=" + lastMsgId +
                ", lastDisplayMsgId=" + lastDisplayMsgId +
                ", lastDisplayMsgTime=" + lastDisplayMsgTime +
                ", target='" + target + '\'' +
                ", unreadCount=" + unreadCount +
                '}';
    }

    /**
     * Full form, where lastDisplayMsg is printed through its own toString, or as null.
     */
    @Override
    public String toString() {
        return "JKIMConversation{" +
                "id='" + id + '\'' +
                ", targetId='" + targetId + '\'' +
                ", targetSystem=" + targetSystem +
                ", title='" + title + '\'' +
                ", avatar='" + avatar + '\'' +
                ", conversationType=" + conversationType +
                ", extra='" + extra + '\'' +
                ", lastMsgId=" + lastMsgId +
                ", lastDisplayMsgId=" + lastDisplayMsgId +
                ", lastDisplayMsgTime=" + lastDisplayMsgTime +
                ", lastDisplayMsg=" + lastDisplayMsg +
                ", target='" + target + '\'' +
                ", draft='" + draft + '\'' +
                ", setTopTime=" + setTopTime +
                ", unreadCount=" + unreadCount +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the parcel format and must match the Parcel constructor read for read. A
     * new field has to be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.targetId);
        dest.writeInt(this.targetSystem);
        dest.writeString(this.title);
        dest.writeString(this.avatar);
        // A null type is written as -1 and any other type as its enum ordinal, so reordering the
        // enum's constants changes the numbers written.
        dest.writeInt(this.conversationType == null ? -1 : this.conversationType.ordinal());
        dest.writeString(this.extra);
        dest.writeLong(this.lastMsgId);

        dest.writeLong(this.lastDisplayMsgTime);
        dest.writeLong(this.lastDisplayMsgId);
        // writeParcelable records the concrete class name before the message data, and a null
        // message is written as a null marker.
        dest.writeParcelable(this.lastDisplayMsg, flags);

        dest.writeString(this.target);
        dest.writeString(this.draft);
        dest.writeLong(this.setTopTime);
        dest.writeInt(this.unreadCount);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
    }

    /**
     * Reads the fields back in writeToParcel's order. A mismatch would shift every later value,
     * for example reading the draft string into target.
     */
    public JKIMConversation(Parcel in) {
        this.id = in.readString();
        this.targetId = in.readString();
        this.targetSystem = in.readInt();
        this.title = in.readString();
        this.avatar = in.readString();
        // Turns the stored int back into a type through JKIMConversationType.getTypeByVal, which
        // decides what -1 maps to.
        this.conversationType = JKIMConversationType.getTypeByVal(in.readInt());
        this.extra = in.readString();
        this.lastMsgId = in.readLong();

        this.lastDisplayMsgTime = in.readLong();
        this.lastDisplayMsgId = in.readLong();
        // JKIMMessage's class loader is passed so the parcel can instantiate the message class by
        // the name written earlier.
        this.lastDisplayMsg = in.readParcelable(JKIMMessage.class.getClassLoader());
        this.target = in.readString();
        this.draft = in.readString();
        this.setTopTime = in.readLong();
        this.unreadCount = in.readInt();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
    }

    /**
     * Required by the Parcelable contract: Android looks up this static field by name to rebuild
     * instances.
     */
    public static final Parcelable.Creator<JKIMConversation> CREATOR = new Parcelable.Creator<JKIMConversation>() {
        @Override
        public JKIMConversation createFromParcel(Parcel source) {
            return new JKIMConversation(source);
        }

        @Override
        public JKIMConversation[] newArray(int size) {
            return new JKIMConversation[size];
        }
    };

    /**
     * Shallow copy. Scalar and string fields go through the full constructor, then lastDisplayMsg
     * is attached as the same object, so any change to that message object shows in both the clone
     * and the original.
     */
    @Override
    public JKIMConversation clone() {
        JKIMConversation conversation = new JKIMConversation(id, targetId, targetSystem, title, avatar, conversationType, extra, lastMsgId, lastDisplayMsgTime, lastDisplayMsgId, target, draft, setTopTime, unreadCount, createTime, updateTime);
        conversation.setLastDisplayMsg(lastDisplayMsg);
        return conversation;
    }

    /**
     * Compares every field, including unreadCount, the timestamps and lastDisplayMsg through its
     * own equals. A conversation whose unread count has since changed therefore no longer equals
     * its earlier clone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JKIMConversation)) return false;
        JKIMConversation that = (JKIMConversation) o;
        return targetSystem == that.targetSystem &&
                lastMsgId == that.lastMsgId &&
                lastDisplayMsgId == that.lastDisplayMsgId &&
                lastDisplayMsgTime == that.lastDisplayMsgTime &&
                setTopTime == that.setTopTime &&
                unreadCount == that.unreadCount &&
                createTime == that.createTime &&
                updateTime == that.updateTime &&
                Objects.equals(id, that.id) &&
                Objects.equals(targetId, that.targetId) &&
                Objects.equals(title, that.title) &&
                Objects.equals(avatar, that.avatar) &&
                conversationType == that.conversationType &&
                Objects.equals(extra, that.extra) &&
                Objects.equals(lastDisplayMsg, that.lastDisplayMsg) &&
                Objects.equals(target, that.target) &&
                Objects.equals(draft, that.draft);
    }

    /**
     * Hashes the same fields equals compares, which keeps the two consistent. Because all of them
     * are mutable, a conversation changed while it is a key in a HashMap or HashSet can no longer
     * be found there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, targetId, targetSystem, title, avatar, conversationType, extra, lastMsgId, lastDisplayMsgId, lastDisplayMsgTime, lastDisplayMsg, target, draft, setTopTime, unreadCount, createTime, updateTime);
    }
}
