/*
 * Holds an unread-tag marker message tagged JK:UNREADTAG whose only payload is a fixed data
 * string. obtain sets that string to the same text as the tag. The parcel code writes the parent's
 * fields and then the data, and reads them back in that order.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;

@MessageType(actionName = "JK:UNREADTAG")
public class JKIMUnReadTagMessage extends JKIMMessageContent {
    private String data;

    /**
     * Leaves data null; only obtain sets the fixed marker.
     */
    public JKIMUnReadTagMessage() {}

    public static JKIMUnReadTagMessage obtain() {
        JKIMUnReadTagMessage message = new JKIMUnReadTagMessage();
        message.data = "JK:UNREADTAG";
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest, flags);
        dest.writeString(this.data);
    }

    public JKIMUnReadTagMessage(Parcel in) {
        readParentParcelable(in);
        this.data = in.readString();
    }

    public static final Parcelable.Creator<JKIMUnReadTagMessage> CREATOR = new Parcelable.Creator<JKIMUnReadTagMessage>() {
        @Override
        public JKIMUnReadTagMessage createFromParcel(Parcel source) {return new JKIMUnReadTagMessage(source);}

        @Override
        public JKIMUnReadTagMessage[] newArray(int size) {return new JKIMUnReadTagMessage[size];}
    };
}
