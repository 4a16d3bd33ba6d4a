/*
 * A Parcelable holder for one room message: sender, receiver, raw text, object name and a parsed
 * content object, each with a plain getter and setter. writeToParcel and the Parcel constructor
 * must keep the same field order: four strings, then the content parcelable. CREATOR rebuilds
 * instances through that protected constructor whenever Android unparcels the message.
 */
package com.norletia.im.core.message.system;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.core.message.content.ABCMessageContent;

public class ABCRoomMessage implements Parcelable {
    private String sender;
    private String receiver;
    private String raw;
    private String objName;
    private ABCMessageContent messageContent;

    public ABCMessageContent getMessageContent() {
        return messageContent;
    }

    public String getObjName() {
        return objName;
    }

    public String getRaw() {
        return raw;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getSender() {
        return sender;
    }

    public void setMessageContent(ABCMessageContent messageContent) {
        this.messageContent = messageContent;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sender);
        dest.writeString(this.receiver);
        dest.writeString(this.raw);
        dest.writeString(this.objName);
        // The nested content is written last, so the constructor must read it last; a null content
        // is written as a null marker and reads back as null.
        dest.writeParcelable(this.messageContent, flags);
    }

    public ABCRoomMessage() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later value into the wrong field.
     */
    protected ABCRoomMessage(Parcel in) {
        this.sender = in.readString();
        this.receiver = in.readString();
        this.raw = in.readString();
        this.objName = in.readString();
        // The class loader of ABCMessageContent is passed so Android can find the concrete content
        // class when rebuilding it.
        this.messageContent = in.readParcelable(ABCMessageContent.class.getClassLoader());
    }

    public static final Parcelable.Creator<ABCRoomMessage> CREATOR = new Parcelable.Creator<ABCRoomMessage>() {
        @Override
        public ABCRoomMessage createFromParcel(Parcel source) {
            return new ABCRoomMessage(source);
        }

        @Override
        public ABCRoomMessage[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Android fills when
            // unparceling arrays or lists of messages.
            return new ABCRoomMessage[size];
        }
    };
}
