/*
 * Holds an unsend system message tagged JK:UNSENDSYSTEM that is made of text, an int type and an
 * extension string. The factories set only the text and the type, so expand stays null until
 * setExpand or a Parcel fills it. The parcel code writes and reads the three fields in one fixed
 * order.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;

@MessageType(actionName = "JK:UNSENDSYSTEM")
public class JKIMSystemUnsendMessage extends JKIMMessageContent implements Parcelable {

    private String content;
    private int type;
    private String expand;       //扩展字段

    public JKIMSystemUnsendMessage() {}

    /**
     * Delegates to the two-argument factory with empty text and type 1.
     */
    public static JKIMSystemUnsendMessage obtain() {
        return obtain("", 1);
    }

    public static JKIMSystemUnsendMessage obtain(String content, int type) {
        JKIMSystemUnsendMessage message = new JKIMSystemUnsendMessage();
        message.content = content;
        message.type = type;
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getExpand() {
        return expand;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is content, type, expand, and the Parcel constructor reads in exactly this order,
     * so both sides must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeInt(this.type);
        dest.writeString(this.expand);
    }

    public JKIMSystemUnsendMessage(Parcel in) {
        this.content = in.readString();
        this.type = in.readInt();
        this.expand = in.readString();
    }

    public static final Creator<JKIMSystemUnsendMessage> CREATOR = new Creator<JKIMSystemUnsendMessage>() {
        @Override
        public JKIMSystemUnsendMessage createFromParcel(Parcel source) {return new JKIMSystemUnsendMessage(source);}

        @Override
        public JKIMSystemUnsendMessage[] newArray(int size) {return new JKIMSystemUnsendMessage[size];}
    };
}
