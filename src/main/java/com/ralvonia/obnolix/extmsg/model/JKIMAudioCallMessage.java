/*
 * Carries a voice call record as IM message content, with a status type and a duration kept as
 * strings. obtain fills both and attaches push data. Only the two strings are parcelled,
 * statusType first and then duration.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;
import com.ralvonia.obnolix.utils.JKIMPushTitleUtils;

/**
 * 语音通话消息
 */
@MessageType(actionName = "JK:VOICECALL")
public class JKIMAudioCallMessage extends JKIMMessageContent {
    public String statusType; // 状态类型
    public String duration;  // 通话时长

    public JKIMAudioCallMessage() {
    }

    /**
     * pushSource is only passed to JKIMPushTitleUtils.wrapPushTitle and is not kept on the message. The push
     * preview text is always the fixed voice call label.
     */
    public static JKIMAudioCallMessage obtain(String pushSource, String duration, String statusType) {
        JKIMAudioCallMessage message = new JKIMAudioCallMessage();
        message.statusType = statusType;
        message.duration = duration;
        // The push title is whatever JKIMPushTitleUtils.wrapPushTitle returns for pushSource;
        // setPushData is inherited from the message content base class.
        message.setPushData(JKIMPushTitleUtils.wrapPushTitle(pushSource), "[语音通话]");
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The push data set in obtain is not written here, so a message rebuilt from a Parcel
        // carries only statusType and duration from this class.
        dest.writeString(statusType);
        dest.writeString(duration);
    }

    public JKIMAudioCallMessage(Parcel in) {
        statusType = in.readString();
        duration = in.readString();
    }

    public static final Parcelable.Creator<JKIMAudioCallMessage> CREATOR = new Parcelable.Creator<JKIMAudioCallMessage>() {
        @Override
        public JKIMAudioCallMessage createFromParcel(Parcel source) {
            return new JKIMAudioCallMessage(source);
        }

        @Override
        public JKIMAudioCallMessage[] newArray(int size) {
            return new JKIMAudioCallMessage[size];
        }
    };
}
