/*
 * Voice message content that adds an audio duration and a read flag to the media base class.
 * obtain builds an outgoing message. The Parcel constructor and writeToParcel copy it in one fixed
 * order: parent fields, then duration, then the read flag.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;

import com.ralvonia.imlib.core.message.content.JKIMMediaContent;

import app.im.annotation.MessageType;
import com.ralvonia.obnolix.utils.JKIMPushTitleUtils;

/**
 * describe：语音消息格式
 */
@MessageType(actionName = "JKIM:Audio")
public class JKIMAudioMessage extends JKIMMediaContent {


    //音频时长
    public long duration;

    //是否已读
    private Boolean isRead = null;

    private JKIMAudioMessage() {
    }

    /**
     * The push title is wrapped from pushSource, and the url is kept as the file path of the media
     * base.
     */
    public static JKIMAudioMessage obtain(long duration, String url, String pushSource, String pushContent) {
        JKIMAudioMessage audioMessage = new JKIMAudioMessage();
        audioMessage.setPushData(JKIMPushTitleUtils.wrapPushTitle(pushSource), pushContent);
        audioMessage.duration = duration;
        audioMessage.setFilePath(url);
        return audioMessage;
    }

    /**
     * A null flag means it was never set and reads as unread.
     */
    public boolean isRead() {
        return isRead != null && isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest, flags);
        dest.writeLong(duration);
        // writeValue keeps null apart from false, so an unset flag stays unset after a round trip.
        dest.writeValue(this.isRead);

    }

    /**
     * Must read in the same order writeToParcel writes.
     */
    public JKIMAudioMessage(Parcel in) {
        readParentParcelable(in);
        duration = in.readLong();
        isRead = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JKIMAudioMessage> CREATOR = new Creator<JKIMAudioMessage>() {
        @Override
        public JKIMAudioMessage createFromParcel(Parcel source) {
            return new JKIMAudioMessage(source);
        }

        @Override
        public JKIMAudioMessage[] newArray(int size) {
            return new JKIMAudioMessage[size];
        }
    };
}
