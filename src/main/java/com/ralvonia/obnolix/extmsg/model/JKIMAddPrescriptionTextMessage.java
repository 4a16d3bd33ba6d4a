/*
 * Carries a single text string as add-prescription IM message content and parcels it as one
 * string.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;

@MessageType(actionName = "JK:APPLYADDPRESCRIPTIONTEXTMSG")
public class JKIMAddPrescriptionTextMessage extends JKIMMessageContent {
    public String content;

    public JKIMAddPrescriptionTextMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null content is written as a null string and comes back as null from readString in the
        // Parcel constructor.
        dest.writeString(content);
    }

    public JKIMAddPrescriptionTextMessage(Parcel in) {
        content = in.readString();
    }

    /**
     * CREATOR lets Android rebuild the message through the Parcel constructor; newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<JKIMAddPrescriptionTextMessage> CREATOR = new Parcelable.Creator<JKIMAddPrescriptionTextMessage>() {
        @Override
        public JKIMAddPrescriptionTextMessage createFromParcel(Parcel source) {
            return new JKIMAddPrescriptionTextMessage(source);
        }

        @Override
        public JKIMAddPrescriptionTextMessage[] newArray(int size) {
            return new JKIMAddPrescriptionTextMessage[size];
        }
    };
}
