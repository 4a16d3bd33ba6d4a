/*
 * Holds a plain text message tagged JKIM:Text. Instances come from obtain or from a Parcel,
 * because the no-argument constructor is private. The parcel code writes and reads the parent's
 * fields first and the text after them, which keeps both sides in step.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;
import com.ralvonia.obnolix.utils.JKIMPushTitleUtils;

/**
 * desc: 文本消息
 *
 */
@MessageType(actionName = "JKIM:Text")
public class JKIMTextMessage extends JKIMMessageContent {
    private String text;

    private JKIMTextMessage() {}

    /**
     * pushData is passed through JKIMPushTitleUtils.wrapPushTitle. pushDataContent is used as given.
     */
    public static JKIMTextMessage obtain(String text, String pushData, String pushDataContent) {
        JKIMTextMessage message = new JKIMTextMessage();
        message.setPushData(JKIMPushTitleUtils.wrapPushTitle(pushData), pushDataContent);
        message.text = text;
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Makes the message body the searchable word; it is null if obtain was given null text.
     */
    @Override
    public String getSearchableWord() {
        return text;
    }

    public String getText() {
        return text;
    }

    /**
     * Parent fields must go first because the Parcel constructor reads them with
     * readParentParcelable before it reads the text.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest, flags);
        dest.writeString(this.text);
    }

    public JKIMTextMessage(Parcel in) {
        readParentParcelable(in);
        this.text = in.readString();
    }

    /**
     * For example, text hi gives JKIMTextMessage{text='hi'}.
     */
    @Override
    public String toString() {
        return "JKIMTextMessage{" +
                "text='" + text + '\'' +
                '}';
    }

    public static final Parcelable.Creator<JKIMTextMessage> CREATOR = new Parcelable.Creator<JKIMTextMessage>() {
        @Override
        public JKIMTextMessage createFromParcel(Parcel source) {return new JKIMTextMessage(source);}

        @Override
        public JKIMTextMessage[] newArray(int size) {return new JKIMTextMessage[size];}
    };
}
