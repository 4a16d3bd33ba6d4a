/*
 * Carries one public content string for the JK:APPLYPRESCRIPTIONTEXTMSG action and parcels only
 * that string, without parent fields.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;

@MessageType(actionName = "JK:APPLYPRESCRIPTIONTEXTMSG")
public class JKIMScanTextMessage extends JKIMMessageContent {
    public String content;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only content is written, and the Parcel constructor reads only content. A second field needs
     * a matching write and read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
    }

    public JKIMScanTextMessage() {
    }

    public JKIMScanTextMessage(Parcel in) {
        this.content = in.readString();
    }

    public static final Parcelable.Creator<JKIMScanTextMessage> CREATOR = new Parcelable.Creator<JKIMScanTextMessage>() {
        @Override
        public JKIMScanTextMessage createFromParcel(Parcel source) {
            return new JKIMScanTextMessage(source);
        }

        @Override
        public JKIMScanTextMessage[] newArray(int size) {
            return new JKIMScanTextMessage[size];
        }
    };
}
