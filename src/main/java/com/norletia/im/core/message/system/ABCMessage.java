/*
 * Wraps one chat message: sender and receiver ids, send and receive timestamps, raw and typed
 * content, conversation data, read and send state, and search fields. obtain builds an outgoing
 * message from the current client user, a receiver id and a content object. ABCMessageParse later
 * reads sender, receiver, timestamp, id, uuid, objName and raw from it to build a packet, and
 * fills the same fields when decoding one. Several getters turn a null field into 0 or false and
 * store that default. The object also travels through an Android Parcel, with writeToParcel and
 * the Parcel constructor sharing one field order.
 */
package com.norletia.im.core.message.system;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.type.ABCSendStatus;

public class ABCMessage  implements Parcelable {

    private Long messageId;             //消息id
    private String uuid;                //消息UUID
    private String sender;              //消息发送人id
    private String receiver;            //消息接收人id
    private Long timestamp;             //消息发送时间戳
    private Long recTimestamp;          //消息接收方的接收时间戳
    private String raw;                 //消息内容
    private String objName;             //消息类型
    private String conversationId;      //会话id
    private Boolean isRead;             //是否已读
    private ConversationType conversationType;  //会话类型
    /**
     * Starts at 0, but setFlag and the full constructor can store null again, which getFlag then
     * resets to 0.
     */
    private Integer flag = 0;           //消息的附加状态
    private String selectIndex;         //搜索标识
    private String searchableWord;      //搜索关键字
    /**
     * Defaults to an empty string, and setTarget keeps the current value when given null or empty
     * input.
     */
    private String target = "";
    private ABCMessageContent messageContent;  //消息内容
    private ABCSendStatus sendStatus;          //消息状态

    public ABCMessage() {
    }

    /**
     * The sender comes from the signed-in client id, the receiver from uid, and the timestamp from
     * the device clock in milliseconds. messageId, uuid, objName and raw stay null here; for
     * commands 4 and 8, ABCMessageParse.pack throws if messageId is still null and returns null if
     * uuid, objName or raw is.
     */
    public static ABCMessage obtain(String uid, ConversationType type,ABCMessageContent messageContent) {
        ABCMessage message = new ABCMessage();
        message.setSender(ABCIMClient.getInstance().getCurUid());
        String target="";
        // A null content leaves target empty, and so does a content whose getTarget is null or
        // empty, because setTarget ignores such values.
        if (messageContent!=null){
            target =messageContent.getTarget();
        }
        message.setTarget(target);
        message.setReceiver(uid);
        message.setConversationType(type);
        message.setMessageContent(messageContent);
        message.setTimestamp(System.currentTimeMillis());
        return message;
    }

    public String getConversationId() {
        return conversationId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    /**
     * Replaces a null flag with 0 and stores it, so callers can unbox the result.
     */
    public Integer getFlag() {
        if (null == flag) {
            flag = 0;
        }
        return flag;
    }

    /**
     * Unlike isRead(), returns the field as is, possibly null; writeToParcel uses this getter, so
     * a null read state survives a parcel round trip.
     */
    public Boolean getIsRead() {
        return isRead;
    }

    public ABCMessageContent getMessageContent() {
        return messageContent;
    }

    public Long getMessageId() {
        return messageId;
    }

    public String getObjName() {
        return objName;
    }

    public String getRaw() {
        return raw;
    }

    /**
     * Same null-to-default pattern as getFlag: a missing receive time becomes 0 and is kept.
     */
    public Long getRecTimestamp() {
        if (null == recTimestamp) {
            recTimestamp = 0L;
        }
        return recTimestamp;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getSearchableWord() {
        return searchableWord;
    }

    public String getSelectIndex() {
        return selectIndex;
    }

    public ABCSendStatus getSendStatus() {
        return sendStatus;
    }

    public String getSender() {
        return sender;
    }

    public String getTarget() {
        return target;
    }

    /**
     * A null send time becomes 0 and is stored; pack relies on this when it writes the timestamp
     * as a long.
     */
    public Long getTimestamp() {
        if (null == timestamp) {
            timestamp = 0l;
        }
        return timestamp;
    }

    public String getUuid() {
        return uuid;
    }


    /**
     * A missing read state is treated as unread and stored as false.
     */
    public Boolean isRead() {
        if (null == isRead) {
            isRead = false;
        }
        return isRead;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public void setIsRead(Boolean read) {
        isRead = read;
    }

    public void setMessageContent(ABCMessageContent messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    /**
     * Writes the same field as setIsRead.
     */
    public void setRead(Boolean read) {
        isRead = read;
    }

    public void setRecTimestamp(Long recTimestamp) {
        this.recTimestamp = recTimestamp;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setSearchableWord(String searchableWord) {
        this.searchableWord = searchableWord;
    }

    public void setSelectIndex(String selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setSendStatus(ABCSendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     * Ignores null and empty input, so a target once set cannot be cleared through this setter.
     */
    public void setTarget(String target) {
        if (!TextUtils.isEmpty(target))
            this.target = target;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // A null conversationType prints as null in the %d slot instead of calling getValue.
        return String.format("conversationId:%s\tobjName:%s\tconversationType:%d\ttarget:%s\tmsg:%s",
                conversationId, objName, conversationType == null ? null : conversationType.getValue(), target, messageContent);
    }

    public static final String SELECT_INDEX = "SELECT_INDEX";               //搜索标识
    public static final String QUERY = "QUERY";                             //查询

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly. Both timestamps go through
        // their getters, so a null timestamp is written, and stored, as 0.
        dest.writeValue(this.messageId);
        dest.writeString(this.uuid);
        dest.writeString(this.sender);
        dest.writeString(this.receiver);
        dest.writeValue(this.getTimestamp());
        dest.writeValue(this.getRecTimestamp());
        dest.writeString(this.raw);
        dest.writeString(this.objName);
        dest.writeString(this.conversationId);
        dest.writeValue(this.getIsRead());
        // Enums go out as ordinals with -1 for null; the reader indexes values() with the same
        // number, so reordering ConversationType or ABCSendStatus constants changes what a parcel
        // decodes to.
        dest.writeInt(this.conversationType == null ? -1 : this.conversationType.ordinal());
        dest.writeValue(this.flag);
        dest.writeString(this.selectIndex);
        dest.writeString(this.searchableWord);
        dest.writeString(this.target);
        dest.writeInt(this.sendStatus == null ? -1 : this.sendStatus.ordinal());
        // Content is written last as a Parcelable, so its concrete class, such as
        // ABCCustomerMessage, must supply its own CREATOR.
        dest.writeParcelable(this.messageContent, flags);
    }

    /**
     * Takes no messageContent, leaving it null, and assigns target directly, bypassing the
     * empty-value check in setTarget.
     */
    public ABCMessage(Long messageId, String uuid, String sender, String receiver, Long timestamp, Long recTimestamp, String raw, String objName, String conversationId, Boolean isRead, ConversationType conversationType, Integer flag, String selectIndex, String searchableWord, String target, ABCSendStatus sendStatus) {
        this.messageId = messageId;
        this.uuid = uuid;
        this.sender = sender;
        this.receiver = receiver;
        this.timestamp = timestamp;
        this.recTimestamp = recTimestamp;
        this.raw = raw;
        this.objName = objName;
        this.conversationId = conversationId;
        this.isRead = isRead;
        this.conversationType = conversationType;
        this.flag = flag;
        this.selectIndex = selectIndex;
        this.searchableWord = searchableWord;
        this.target = target;
        this.sendStatus = sendStatus;
    }

    protected ABCMessage(Parcel in) {
        this.messageId = (Long) in.readValue(Long.class.getClassLoader());
        this.uuid = in.readString();
        this.sender = in.readString();
        this.receiver = in.readString();
        this.timestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.recTimestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.raw = in.readString();
        this.objName = in.readString();
        this.conversationId = in.readString();
        this.isRead = (Boolean) in.readValue(Boolean.class.getClassLoader());
        int tmpConversationType = in.readInt();
        // -1 restores null; any other value must be a valid ordinal, or values() throws.
        this.conversationType = tmpConversationType == -1 ? null : ConversationType.values()[tmpConversationType];
        this.flag = (Integer) in.readValue(Integer.class.getClassLoader());
        this.selectIndex = in.readString();
        this.searchableWord = in.readString();
        this.target = in.readString();
        int tmpSendStatus = in.readInt();
        this.sendStatus = tmpSendStatus == -1 ? null : ABCSendStatus.values()[tmpSendStatus];
        // Read last, mirroring writeToParcel.
        this.messageContent = in.readParcelable(ABCMessageContent.class.getClassLoader());
    }

    public static final Parcelable.Creator<ABCMessage> CREATOR = new Parcelable.Creator<ABCMessage>() {
        @Override
        public ABCMessage createFromParcel(Parcel source) {
            return new ABCMessage(source);
        }

        @Override
        public ABCMessage[] newArray(int size) {
            return new ABCMessage[size];
        }
    };
}
