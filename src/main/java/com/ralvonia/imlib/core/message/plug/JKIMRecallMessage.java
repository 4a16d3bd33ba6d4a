/*
 * Message content announcing that an earlier message was withdrawn, carrying that message's id and
 * time. obtain builds one with push text. The class parcels itself with the parent's fields first,
 * then its two longs.
 */
package com.ralvonia.imlib.core.message.plug;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;

@MessageType(actionName = JKIMLibTagCommand.RE_CALL, flag = 1)
public class JKIMRecallMessage extends JKIMMessageContent {

    private long msgId;
    private long msgTime;

    public JKIMRecallMessage() {
    }

    /**
     * Uses the operator's name as the push title and a fixed recall notice as the push body. The
     * two-argument setPushData leaves imMessageType unset, so it stays null here.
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
     * The parent fields, msgId and msgTime are written in the order the Parcel constructor reads
     * them, so the two must change together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest, flags);
        dest.writeLong(msgId);
        dest.writeLong(msgTime);
    }


    public static final Parcelable.Creator<JKIMRecallMessage> CREATOR = new Parcelable.Creator<JKIMRecallMessage>() {
        @Override
        public JKIMRecallMessage createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so the reading order is kept in one place.
            return new JKIMRecallMessage(source);
        }

        @Override
        public JKIMRecallMessage[] newArray(int size) {
            return new JKIMRecallMessage[size];
        }
    };

    public JKIMRecallMessage(Parcel in) {
        readParentParcelable(in);
        this.msgId = in.readLong();
        this.msgTime = in.readLong();
    }
}
