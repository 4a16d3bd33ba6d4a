/*
 * Parcelable IM message content registered under action name JKIM:Event, whose own payload is a
 * single content string. The parent's fields are written first and then content. The parcel
 * constructor reads them in that same order, so changing either side alone would read the string
 * from the wrong position.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.im.annotation.MessageType;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

/**
 * desc   : 事件消息
 */
@MessageType(actionName = "JKIM:Event", flag = 0)
public class JKIMEventMessage extends JKIMMessageContent {

    private String content;

    /**
     * Instances come from parcels through CREATOR. Content has no setter, so it stays fixed once
     * read.
     */
    protected JKIMEventMessage(Parcel in) {
        readParentParcelable(in);
        this.content = in.readString();
    }

    public String getContent() {
        return content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest, flags);
        dest.writeString(this.content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<JKIMEventMessage> CREATOR = new Parcelable.Creator<JKIMEventMessage>() {
        @Override
        public JKIMEventMessage createFromParcel(Parcel source) {
            return new JKIMEventMessage(source);
        }

        @Override
        public JKIMEventMessage[] newArray(int size) {
            return new JKIMEventMessage[size];
        }
    };
}
