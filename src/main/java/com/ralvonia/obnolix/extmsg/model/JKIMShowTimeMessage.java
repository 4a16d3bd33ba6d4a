/*
 * Deprecated message for the JK:SHOWTIME action, registered with flag 1, that carries two private
 * strings. obtain fills them with fixed values. The parent fields are parceled first, then data
 * and defaultText.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;

@MessageType(actionName = "JK:SHOWTIME", flag = 1)
@Deprecated
public class JKIMShowTimeMessage extends JKIMMessageContent {

    /**
     * Sets no push data. data is set to the same text as the action name, and defaultText is set
     * to a fixed string.
     */
    public static JKIMShowTimeMessage obtain() {

        JKIMShowTimeMessage model = new JKIMShowTimeMessage();
        model.data = "JK:SHOWTIME";
        model.defaultText = "defaultText";

        return model;
    }

    public static final Parcelable.Creator<JKIMShowTimeMessage> CREATOR = new Parcelable.Creator<JKIMShowTimeMessage>() {
        @Override
        public JKIMShowTimeMessage createFromParcel(Parcel source) {
            return new JKIMShowTimeMessage(source);
        }

        @Override
        public JKIMShowTimeMessage[] newArray(int size) {
            return new JKIMShowTimeMessage[size];
        }
    };

    /**
     * Assigned only by obtain and the Parcel constructor, and no getter for it is declared here.
     */
    private String data;

    private String defaultText;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent fields must come first, because the constructor calls readParentParcelable
        // before reading data and defaultText.
        writeParentParcelable(dest, flags);
        dest.writeString(this.data);
        dest.writeString(this.defaultText);
    }

    public JKIMShowTimeMessage() {
    }

    public JKIMShowTimeMessage(Parcel in) {
        readParentParcelable(in);
        this.data = in.readString();
        this.defaultText = in.readString();
    }

}
