package com.ralvonia.imlib.core.message.plug;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;

/**
 * Tagged with the recall action name from JKIMLibTagCommand.
 */
@MessageType(actionName = JKIMLibTagCommand.RE_CALL, flag = 1)
public class JKIMRecallMessage extends JKIMMessageContent {

    private long msgId;
    private long msgTime;

    public JKIMRecallMessage() {
    }

    /**
     * The push title is the operator name and the content is a fixed recall notice. imMessageType
     * is not set by the two-argument setPushData.
     */
    public static JKIMRecallMessage obtain(long msgId, long msgTime, String operatorName) {
        JKIMRecallMessage message = new JKIMRecallMessage();
        message.msgId = msgId;
        message.msgTime = msgTime;
        String pushTitle = operatorName;
        String pushContent = "[撤回了一条消息]";
        message.setPushData(pushTitle, pushContent);
        return message;
    }

    public long getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Only msgId is written, and the Parcel constructor reads only that, so the two must change
     * together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(msgId);
    }


    public static final Parcelable.Creator<JKIMRecallMessage> CREATOR = new Parcelable.Creator<JKIMRecallMessage>() {
        @Override
        public JKIMRecallMessage createFromParcel(Parcel source) {
            return new JKIMRecallMessage(source);
        }

        @Override
        public JKIMRecallMessage[] newArray(int size) {
            return new JKIMRecallMessage[size];
        }
    };

    public JKIMRecallMessage(Parcel in) {
        this.msgId = in.readLong();
    }
}
