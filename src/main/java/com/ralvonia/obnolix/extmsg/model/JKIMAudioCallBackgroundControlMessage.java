/*
 * Carries an audio call state change for a channel as IM message content, together with a string
 * map of chat information. One obtain fills status, channel and map, and the other also sets the
 * inherited push title and content and switches imMessageType to the push ring type. Only status,
 * channelName and chatInfoDic go into the Parcel, in that order.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;

import java.util.HashMap;

@MessageType(actionName = "JKIM:audioStatus", flag = 1)
@SuppressWarnings("unchecked")
public class JKIMAudioCallBackgroundControlMessage extends JKIMMessageContent {
    /**
     * Assigned to imMessageType only by the five-argument obtain.
     */
    private static final String PUSH_SOUND_TYPE = "JKIMPUSH:audioRing";

    public int status; // 音频状态，取值见 JKIMAudioCallBackgroundState
    public String channelName; // 频道名
    /**
     * obtain stores the caller's map by reference, so later changes the caller makes to that map
     * show up in the message.
     */
    public HashMap<String, String> chatInfoDic;

    public JKIMAudioCallBackgroundControlMessage() {
    }

    public static JKIMAudioCallBackgroundControlMessage obtain(int status, String channelName, HashMap<String, String> chatInfoDic) {
        JKIMAudioCallBackgroundControlMessage message = new JKIMAudioCallBackgroundControlMessage();
        message.status = status;
        message.channelName = channelName;
        message.chatInfoDic = chatInfoDic;
        return message;
    }

    public static JKIMAudioCallBackgroundControlMessage obtain(int status,
                                                               String channelName,
                                                               HashMap<String, String> chatInfoDic,
                                                               String pushTitle,
                                                               String pushContent) {
        JKIMAudioCallBackgroundControlMessage message = new JKIMAudioCallBackgroundControlMessage();
        message.status = status;
        message.channelName = channelName;
        message.chatInfoDic = chatInfoDic;
        message.pushTitle = pushTitle;
        message.pushContent = pushContent;
        // The three-argument obtain leaves imMessageType at its inherited value; only this
        // overload switches it to the ring push type.
        message.imMessageType = PUSH_SOUND_TYPE;
        return message;
    }

    @Override
    public String toString() {
        // The text shows only the three fields declared here, not the push title, push content or
        // message type.
        return "AudioCallBackgroundControlMessage{" +
                "status=" + status +
                ", channelName='" + channelName + '\'' +
                ", chatInfoDic=" + chatInfoDic +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(channelName);
        dest.writeMap(chatInfoDic);
    }

    public JKIMAudioCallBackgroundControlMessage(Parcel in) {
        status = in.readInt();
        channelName = in.readString();
        // The class loader of HashMap is passed for the map's values; the entries here are
        // strings, which Parcel reads without an application class loader.
        chatInfoDic = in.readHashMap(HashMap.class.getClassLoader());
    }

    public static final Parcelable.Creator<JKIMAudioCallBackgroundControlMessage> CREATOR = new Parcelable.Creator<JKIMAudioCallBackgroundControlMessage>() {
        @Override
        public JKIMAudioCallBackgroundControlMessage createFromParcel(Parcel source) {
            return new JKIMAudioCallBackgroundControlMessage(source);
        }

        @Override
        public JKIMAudioCallBackgroundControlMessage[] newArray(int size) {
            return new JKIMAudioCallBackgroundControlMessage[size];
        }
    };
}
