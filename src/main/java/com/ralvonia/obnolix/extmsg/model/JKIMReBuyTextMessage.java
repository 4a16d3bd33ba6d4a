/*
 * Carries one text string for the JK:APPLYTEXTMSG action. obtain sets the push data and the text,
 * getSearchableWord and toString expose the text, and writeToParcel and the Parcel constructor
 * carry only that string.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import com.ralvonia.obnolix.utils.JKIMPushTitleUtils;
import app.im.annotation.MessageType;

@MessageType(actionName = "JK:APPLYTEXTMSG")
public class JKIMReBuyTextMessage extends JKIMMessageContent implements Parcelable {

    public String content;

    /**
     * pushContent goes to setPushData together with the wrapped doctorId, and text becomes
     * content. Nothing else is set.
     */
    public static JKIMReBuyTextMessage obtain(String text, String doctorId, String pushContent) {

        JKIMReBuyTextMessage model = new JKIMReBuyTextMessage();
        model.setPushData(JKIMPushTitleUtils.wrapPushTitle(doctorId), pushContent);
        model.content = text;

        return model;
    }

    @Override
    public String getSearchableWord() {
        return content;
    }

    @Override
    public String toString() {
        return "ReBuyTextMessage{" +
                "text='" + content + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No parent fields are written, only content, and the constructor reads only content, so
        // the two must change together.
        dest.writeString(this.content);
    }

    public JKIMReBuyTextMessage() {
    }

    public JKIMReBuyTextMessage(Parcel in) {
        this.content = in.readString();
    }

    public static final Parcelable.Creator<JKIMReBuyTextMessage> CREATOR = new Parcelable.Creator<JKIMReBuyTextMessage>() {
        @Override
        public JKIMReBuyTextMessage createFromParcel(Parcel source) {
            return new JKIMReBuyTextMessage(source);
        }

        @Override
        public JKIMReBuyTextMessage[] newArray(int size) {
            return new JKIMReBuyTextMessage[size];
        }
    };
}
