/*
 * Holds one chat message: server and local ids, routing fields (sender, receiver, fromMid/toMid,
 * target), timestamps, send state, read and delete flags, and both a content string with its tag
 * and a decoded JKIMMessageContent. Outgoing messages start from one of the obtain factories. The
 * wide constructor sets nearly every field at once, and JKIMMessageParse.unpack fills one field by
 * field from a received frame. The Parcel constructor and writeToParcel form a pair that must read
 * and write the same fields in the same order, with enums carried as int codes and -1 standing for
 * null.
 */
package com.ralvonia.imlib.core.message.system;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMSendState;

/**
 * class for chat message
 */

public class JKIMMessage implements Parcelable {

    /**
     * Boxed so it can be null before storage. writeToParcel writes it with writeValue, so a null
     * id survives parcelling.
     */
    private Long id;

    /**
     * 消息id
     */
    private long msgId;

    /**
     * 消息内容
     */
    private String content;

    /**
     * 内容类型
     */
    private String contentObjTag;

    /**
     * 消息标志位
     */
    private int flag;

    /**
     * 消息接收时间
     */
    private long recvTime;
    /**
     * Client-side time of the message, and the value getTimestamp returns. JKIMMessageParse.unpack
     * sets it and recvTime to the same inner-header timestamp, or to a recall message's msgTime
     * when that is above zero.
     */
    private long clientTime;

    /**
     * 消息状态
     */
    private JKIMSendState state;

    /**
     * 消息命令字
     */
    private int cmd;

    /**
     * 消息类型
     */
    private JKIMConversationType type;

    /**
     * 发送方 / 接收方
     */
    private long fromMid;
    /**
     * On receive these come from the inner header, where "to" is stored before "from"; on send
     * they are written back into the same slots.
     */
    private long toMid;

    /**
     * Copied into the JSON wrap that JKIMMessageParse.pack sends for op 4, along with receiver and
     * both system ids.
     */
    private String sender;

    /**
     * 发送方所属系统
     */
    private int senderSystem;

    /**
     * Both obtain factories set this from their first argument; it is also sent in the op 4 JSON
     * wrap.
     */
    private String receiver;

    /**
     * 接收方所属系统
     */
    private int receiverSystem;


    /**
     * 是否已读
     */
    private boolean isRead;

    /**
     * 是否被删除，逻辑删除
     */
    private boolean isDelete;

    /**
     * 会话目标id
     */
    private String target;

    /**
     * createTime and updateTime are set only through their setters or the wide constructor;
     * nothing in this class derives them.
     */
    private long createTime;

    private long updateTime;

    /**
     * Parcelled as a nested Parcelable, so on read its class must be loadable by
     * JKIMMessageContent's class loader. It is not copied into the op 4 JSON wrap, which sends
     * content and contentObjTag instead.
     */
    private JKIMMessageContent messageContent;

    /**
     * 预留拓展字段
     */
    private String extra;

    /**
     * 消息唯一标识
     */
    private long uniqueId;

    /**
     * 是否来自消息同步
     */
    private boolean fromSync;


    /**
     * Reads the fields in exactly the order writeToParcel wrote them; shifting any read misaligns
     * every later field. The three booleans are read as boxed values and unboxed, which matches
     * the writeValue calls on the write side.
     */
    public JKIMMessage(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        content = in.readString();
        contentObjTag = in.readString();
        flag = in.readInt();
        recvTime = in.readLong();
        clientTime = in.readLong();
        int tmpState = in.readInt();
        // Only codes from 0 to values().length-1 map back to a state. For example, ordinal 2 is
        // written as 2 and read back as values()[2], while a null state is written as -1 and read
        // back as null.
        state =
                tmpState >= 0 && tmpState < JKIMSendState.values().length ? JKIMSendState.values()[tmpState]
                        : null;
        cmd = in.readInt();
        type = JKIMConversationType.getTypeByVal(in.readInt());
        msgId = in.readLong();
        fromMid = in.readLong();
        toMid = in.readLong();
        isRead = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isDelete = (Boolean) in.readValue(Boolean.class.getClassLoader());
        target = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
        messageContent = in.readParcelable(JKIMMessageContent.class.getClassLoader());
        extra = in.readString();
        uniqueId = in.readLong();
        sender = in.readString();
        receiver = in.readString();
        senderSystem = in.readInt();
        receiverSystem = in.readInt();
        fromSync = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Leaves every field at its default: null id, state, type and strings, zero numbers and false
     * flags.
     */
    public JKIMMessage() {
    }

    /**
     * 获取消息对象的静态方法
     *
     * @param userId  接收方id
     * @param uid     会话目标id
     * @param type    会话类型
     * @param message 消息内容
     * @return 消息对象
     */
    public static JKIMMessage obtain(String userId, String uid, JKIMConversationType type, JKIMMessageContent message) {
        // Fills only receiver, target, type and content; every id, time and state stays at its
        // default until set. A null uid is stored as an empty target, so right after this call
        // getTarget is never null.
        JKIMMessage info = new JKIMMessage();
        info.setReceiver(userId);
        info.setTarget(uid == null ? "" : uid);
        info.setType(type);
        info.setMessageContent(message);
        return info;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public long getFromMid() {
        return fromMid;
    }

    public void setFromMid(long fromMid) {
        this.fromMid = fromMid;
    }

    public long getToMid() {
        return toMid;
    }

    public void setToMid(long toMid) {
        this.toMid = toMid;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public int getSenderSystem() {
        return senderSystem;
    }

    public void setSenderSystem(int senderSystem) {
        this.senderSystem = senderSystem;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public int getReceiverSystem() {
        return receiverSystem;
    }

    public void setReceiverSystem(int receiverSystem) {
        this.receiverSystem = receiverSystem;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Returns clientTime, not recvTime; as filled by unpack, both hold the same value.
     */
    public long getTimestamp() {
        return clientTime;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * 获取消息会话的类型.
     *
     * @return 会话类型 {@link JKIMConversationType}.
     */
    public JKIMConversationType getType() {
        return type;
    }

    /**
     * 设置消息会话的类型.
     *
     * @param type 会话类型 {@link JKIMConversationType}.
     */
    public void setType(JKIMConversationType type) {
        this.type = type;
    }

    public long getRecvTime() {
        return recvTime;
    }

    public void setRecvTime(long recvTime) {
        this.recvTime = recvTime;
    }

    public String getTarget() {
        return target;
    }

    /**
     * 设置消息会话的id，一般设置对话方的id。如果是多人会话，设置会话id
     *
     * @param targetId 会话方的id。
     */
    public void setTarget(String targetId) {
        this.target = targetId;
    }


    /**
     * 设置消息状态.
     */
    public void setState(JKIMSendState messageState) {
        this.state = messageState;
    }

    /**
     * 获取消息状态.
     */
    public JKIMSendState getState() {
        return state;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 获取消息内容
     *
     * @return 消息内容 {@link JKIMMessageContent}
     */
    public JKIMMessageContent getMessageContent() {
        return messageContent;
    }

    /**
     * 设置消息内容 {@link JKIMMessageContent}
     *
     * @param messageContent 消息内容 {@link JKIMMessageContent}
     */
    public void setMessageContent(JKIMMessageContent messageContent) {
        this.messageContent = messageContent;
    }

    /**
     * 获取id.
     *
     * @return id
     */
    public Long getId() {
        return this.id;
    }

    /**
     * 获取消息id
     *
     * @return 消息id
     */
    public long getMsgId() {
        return msgId;
    }

    /**
     * 设置消息id
     *
     * @param messageId 消息id
     */
    public void setMsgId(long messageId) {
        this.msgId = messageId;
    }

    /**
     * 获取消息内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 设置消息内容
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 获取消息内容类型标识
     */
    public String getContentObjTag() {
        return contentObjTag;
    }

    /**
     * 设置消息内容类型标识
     */
    public void setContentObjTag(String contentObjTag) {
        this.contentObjTag = contentObjTag;
    }


    /**
     * 获取附加信息
     */
    public String getExtra() {
        return extra;
    }

    /**
     * 设置附加信息
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }


    public boolean isFromSync() {
        return fromSync;
    }

    public void setFromSync(boolean fromSync) {
        this.fromSync = fromSync;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this to unparcel the type. createFromParcel defers to the Parcel constructor,
     * and newArray returns an array of nulls.
     */
    public static final Creator<JKIMMessage> CREATOR = new Creator<JKIMMessage>() {
        @Override
        public JKIMMessage createFromParcel(Parcel in) {
            return new JKIMMessage(in);
        }

        @Override
        public JKIMMessage[] newArray(int size) {
            return new JKIMMessage[size];
        }
    };

    @Override
    public String toString() {
        // Prints every field, including the content and extra text, with messageContent last
        // through its own toString.
        return "JKIMMessage{" +
                "id=" + id +
                ", msgId=" + msgId +
                ", content='" + content + '\'' +
                ", contentObjTag='" + contentObjTag + '\'' +
                ", flag=" + flag +
                ", recvTime=" + recvTime +
                ", clientTime=" + clientTime +
                ", state=" + state +
                ", cmd=" + cmd +
                ", type=" + type +
                ", fromMid=" + fromMid +
                ", toMid=" + toMid +
                ", sender='" + sender + '\'' +
                ", senderSystem=" + senderSystem +
                ", receiver='" + receiver + '\'' +
                ", receiverSystem=" + receiverSystem +
                ", isRead=" + isRead +
                ", isDelete=" + isDelete +
                ", target='" + target + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", extra='" + extra + '\'' +
                ", uniqueId=" + uniqueId +
                ", fromSync=" + fromSync +
                ", messageContent=" + messageContent +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor, so a field must be added or
        // moved in both places together. id and the booleans go through writeValue so the reader's
        // readValue casts line up, and a null id stays null.
        dest.writeValue(id);
        dest.writeString(content);
        dest.writeString(contentObjTag);
        dest.writeInt(flag);
        dest.writeLong(recvTime);
        dest.writeLong(clientTime);
        dest.writeInt(state == null ? -1 : state.ordinal());
        dest.writeInt(cmd);
        // A null type is written as -1; otherwise the enum ordinal is written.
        dest.writeInt(type != null ? type.ordinal() : -1);
        dest.writeLong(msgId);
        dest.writeLong(fromMid);
        dest.writeLong(toMid);
        dest.writeValue(isRead);
        dest.writeValue(isDelete);
        dest.writeString(target);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeParcelable(messageContent, flags);
        dest.writeString(extra);
        dest.writeLong(uniqueId);
        dest.writeString(sender);
        dest.writeString(receiver);
        dest.writeInt(senderSystem);
        dest.writeInt(receiverSystem);
        dest.writeValue(fromSync);
    }

    public static JKIMMessage obtain(String senderId, int senderSystemId, String target,
                                     JKIMConversationType type, JKIMMessageContent content) {
        // Same shape as the first obtain, but the senderId and senderSystemId arguments are stored
        // as receiver and receiverSystem. A null target becomes an empty string.
        JKIMMessage info = new JKIMMessage();
        info.setReceiver(senderId);
        info.setReceiverSystem(senderSystemId);
        info.setTarget(target == null ? "" : target);
        info.setType(type);
        info.setMessageContent(content);
        return info;
    }

    /**
     * Sets every field except messageContent and fromSync, which stay null and false. createTime
     * and updateTime come last in the parameter list, although they sit earlier among the fields.
     */
    public JKIMMessage(Long id, long msgId, String content, String contentObjTag, int flag, long recvTime, long clientTime, JKIMSendState state, int cmd, JKIMConversationType type, long fromMid, long toMid, boolean isRead, boolean isDelete, String target, String extra, long uniqueId, String sender, String receiver, int senderSystem, int receiverSystem, long createTime, long updateTime) {
        this.id = id;
        this.msgId = msgId;
        this.content = content;
        this.contentObjTag = contentObjTag;
        this.flag = flag;
        this.recvTime = recvTime;
        this.clientTime = clientTime;
        this.state = state;
        this.cmd = cmd;
        this.type = type;
        this.fromMid = fromMid;
        this.toMid = toMid;
        this.isRead = isRead;
        this.isDelete = isDelete;
        this.target = target;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.extra = extra;
        this.uniqueId = uniqueId;
        this.sender = sender;
        this.receiver = receiver;
        this.senderSystem = senderSystem;
        this.receiverSystem = receiverSystem;
    }
}
