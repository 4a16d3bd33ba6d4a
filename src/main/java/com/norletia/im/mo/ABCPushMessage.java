/*
 * Carries the data of one push notification for a conversation (type, id, title, body, sender
 * details, extra strings and a push flag) as a mutable bean that can cross process or component
 * boundaries through Android's Parcel mechanism. Callers fill it through setters or the no-arg
 * constructor, and the Parcel path rebuilds it through CREATOR and the protected Parcel
 * constructor. writeToParcel and that constructor form a matched pair: they write and read the
 * same fourteen values in the same order, so any field added to one must be added to the other at
 * the same position.
 */
package com.norletia.im.mo;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.core.message.system.ConversationType;

public class ABCPushMessage implements Parcelable {
    /**
     * Android looks up this public static CREATOR to rebuild instances from a Parcel, which it
     * does by delegating to the protected constructor, and to allocate typed arrays of this class.
     */
    public static final Parcelable.Creator<ABCPushMessage> CREATOR = new Parcelable.Creator<ABCPushMessage>() {
        @Override
        public ABCPushMessage createFromParcel(Parcel source) {
            return new ABCPushMessage(source);
        }

        @Override
        public ABCPushMessage[] newArray(int size) {
            return new ABCPushMessage[size];
        }
    };
    /**
     * 会话类型
     */
    private ConversationType conversationType;
    /**
     * 会话id
     */
    private String conversationId;
    /**
     * push标题
     */
    private String pushTitle;
    /**
     * push内容
     */
    private String pushContent;
    /**
     * 发送者id
     */
    private String senderId;
    /**
     * 发送者昵称
     */
    private String senderName;
    /**
     * 发送者头像
     */
    private String senderPortrait;
    private String extra;

    /**
     * 消息附加字段
     */
    private String userExtra;

    /**
     * 是否是push消息
     */
    private boolean isPush;

    private String objectName;
    private String channel_id;
    private String content;
    private String target;

    /**
     * Leaves every reference field null and isPush false; a null conversationType is still
     * parcelable because writeToParcel encodes it as -1.
     */
    public ABCPushMessage() {

    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getContent() {
        return content;
    }

    public String getConversationId() {
        return conversationId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getExtra() {
        return extra;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderPortrait() {
        return senderPortrait;
    }

    public String getTarget() {
        return target;
    }

    public String getUserExtra() {
        return userExtra;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    /**
     * The setter is named setPush while the getter is isPush(), so bean tools pair them as the
     * property "push".
     */
    public void setPush(boolean push) {
        isPush = push;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderPortrait(String senderPortrait) {
        this.senderPortrait = senderPortrait;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setUserExtra(String userExtra) {
        this.userExtra = userExtra;
    }

    @Override
    public String toString() {
        // Prints all fourteen fields, including sender details and push content, with string
        // values wrapped in single quotes; null fields print as null.
        return "ABCPushMessage{" +
                "conversationType=" + conversationType +
                ", conversationId='" + conversationId + '\'' +
                ", pushTitle='" + pushTitle + '\'' +
                ", pushContent='" + pushContent + '\'' +
                ", senderId='" + senderId + '\'' +
                ", senderName='" + senderName + '\'' +
                ", senderPortrait='" + senderPortrait + '\'' +
                ", extra='" + extra + '\'' +
                ", userExtra='" + userExtra + '\'' +
                ", isPush=" + isPush +
                ", objectName='" + objectName + '\'' +
                ", channel_id='" + channel_id + '\'' +
                ", content='" + content + '\'' +
                ", target='" + target + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum is stored by ordinal with -1 standing for null; for example, a constant at
        // ordinal 2 is written as 2 and read back as values()[2].
        dest.writeInt(this.conversationType == null ? -1 : this.conversationType.ordinal());
        dest.writeString(this.conversationId);
        dest.writeString(this.pushTitle);
        dest.writeString(this.pushContent);
        dest.writeString(this.senderId);
        dest.writeString(this.senderName);
        dest.writeString(this.senderPortrait);
        dest.writeString(this.extra);
        dest.writeString(this.userExtra);
        // Parcel has no boolean writer here, so the flag travels as one byte, 1 or 0.
        dest.writeByte(this.isPush ? (byte) 1 : (byte) 0);
        dest.writeString(this.objectName);
        dest.writeString(this.channel_id);
        dest.writeString(this.content);
        dest.writeString(this.target);
    }

    /**
     * Reads must follow writeToParcel's exact order and types; reading a string where an int was
     * written shifts every later field.
     */
    protected ABCPushMessage(Parcel in) {
        int tmpConversationType = in.readInt();
        // Sender and receiver must share the same ConversationType constant order, because an
        // ordinal is only an index into values(); a value outside its range throws
        // ArrayIndexOutOfBoundsException.
        this.conversationType = tmpConversationType == -1 ? null : ConversationType.values()[tmpConversationType];
        this.conversationId = in.readString();
        this.pushTitle = in.readString();
        this.pushContent = in.readString();
        this.senderId = in.readString();
        this.senderName = in.readString();
        this.senderPortrait = in.readString();
        this.extra = in.readString();
        this.userExtra = in.readString();
        // Any non-zero byte is read as true, not just 1.
        this.isPush = in.readByte() != 0;
        this.objectName = in.readString();
        this.channel_id = in.readString();
        this.content = in.readString();
        this.target = in.readString();
    }
}
