/*
 * Carries one push notification for a conversation (title, body, sender details, extras and
 * routing strings) and lets it cross component or process boundaries as an Android Parcelable.
 * Callers fill it through the no-argument constructor and the setters. writeToParcel and the
 * Parcel constructor write and restore the fields in one fixed order, and CREATOR hands that
 * constructor to the framework.
 */
package com.ralvonia.imkit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.model.JKIMConversationType;

public class JKIMPushMessage implements Parcelable {

    private JKIMConversationType conversationType;
    private String conversationId;
    private String pushTitle;
    private String pushContent;
    private String senderId;
    private String senderName;
    private String senderPortrait;
    private String extra;
    private String userExtra;
    private boolean isPush;
    private String objectName;
    private String channel_id;
    private String content;
    private String target;

    /**
     * Empty constructor for building a message field by field through the setters; until set,
     * every string and the type are null and the flag is false.
     */
    public JKIMPushMessage() {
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

    public JKIMConversationType getConversationType() {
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

    public void setConversationType(JKIMConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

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
        // String fields are wrapped in single quotes, so a null string prints as 'null', while the
        // type and the flag print bare.
        return "JKIMPushMessage{" +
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
        // Zero says the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type goes first as its ordinal, or -1 when it is null, and the Parcel constructor
        // reads it back through getTypeByVal; every write below must keep the same order as the
        // reads there, since a Parcel carries no field names.
        dest.writeInt(this.conversationType == null ? -1 : this.conversationType.ordinal());
        dest.writeString(this.conversationId);
        dest.writeString(this.pushTitle);
        dest.writeString(this.pushContent);
        dest.writeString(this.senderId);
        dest.writeString(this.senderName);
        dest.writeString(this.senderPortrait);
        dest.writeString(this.extra);
        dest.writeString(this.userExtra);
        // The flag is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isPush ? (byte) 1 : (byte) 0);
        dest.writeString(this.objectName);
        dest.writeString(this.channel_id);
        dest.writeString(this.content);
        dest.writeString(this.target);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; swapping any two reads would
     * shift every later value into the wrong field.
     */
    public JKIMPushMessage(Parcel in) {
        this.conversationType = JKIMConversationType.getTypeByVal(in.readInt());
        this.conversationId = in.readString();
        this.pushTitle = in.readString();
        this.pushContent = in.readString();
        this.senderId = in.readString();
        this.senderName = in.readString();
        this.senderPortrait = in.readString();
        this.extra = in.readString();
        this.userExtra = in.readString();
        // Any nonzero byte reads back as true.
        this.isPush = in.readByte() != 0;
        this.objectName = in.readString();
        this.channel_id = in.readString();
        this.content = in.readString();
        this.target = in.readString();
    }

    /**
     * The framework looks up this static CREATOR field by name to rebuild instances from a Parcel
     * and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<JKIMPushMessage> CREATOR = new Parcelable.Creator<JKIMPushMessage>() {
        @Override
        public JKIMPushMessage createFromParcel(Parcel source) {
            return new JKIMPushMessage(source);
        }

        @Override
        public JKIMPushMessage[] newArray(int size) {
            // Returns an array of the given size whose slots are all null; the caller fills it.
            return new JKIMPushMessage[size];
        }
    };
}
