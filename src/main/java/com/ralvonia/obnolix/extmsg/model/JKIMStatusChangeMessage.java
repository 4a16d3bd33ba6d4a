/*
 * Carries a single int conversation status for the JK:STATUSCHANGE action, registered with flag 1
 * and a separate serialization class named in the annotation. The status is parceled after the
 * parent fields.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;

/**
 * 描述:对话状态改变消息
 */
@MessageType(actionName = JKIMStatusChangeMessage.ACTION_NAME, flag = 1, serializationMessage = JKIMStatusChangeMsgSerizlization.class)
public class JKIMStatusChangeMessage extends JKIMMessageContent {

    public static final String ACTION_NAME = "JK:STATUSCHANGE";

    /**
     * Stays 0 until setConversationStatus or the Parcel constructor assigns it.
     */
    private int conversationStatus;

    public int getConversationStatus() {
        return conversationStatus;
    }

    public void setConversationStatus(int conversationStatus) {
        this.conversationStatus = conversationStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest, flags);
        // writeInt follows the parent fields, and the constructor reads them in the same order,
        // parent first and then readInt.
        dest.writeInt(this.conversationStatus);
    }

    public JKIMStatusChangeMessage() {
    }

    public JKIMStatusChangeMessage(Parcel in) {
        readParentParcelable(in);
        this.conversationStatus = in.readInt();
    }

    public static final Parcelable.Creator<JKIMStatusChangeMessage> CREATOR = new Parcelable.Creator<JKIMStatusChangeMessage>() {
        @Override
        public JKIMStatusChangeMessage createFromParcel(Parcel source) {
            return new JKIMStatusChangeMessage(source);
        }

        @Override
        public JKIMStatusChangeMessage[] newArray(int size) {
            return new JKIMStatusChangeMessage[size];
        }
    };
}
