/*
 * Holds a diagnosis, apply code and apply description for the JK:APPLYPRESCRIPTION action as
 * public strings set directly by callers. It parcels them without any parent fields.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;

@MessageType(actionName = "JK:APPLYPRESCRIPTION")
public class JKIMScanMessage extends JKIMMessageContent implements Parcelable {
    public String diagnosis;
    public String applyCode;
    public String applyDesc;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is diagnosis, applyCode, applyDesc. The Parcel constructor reads the fields in
     * this same order, and a null comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.diagnosis);
        dest.writeString(this.applyCode);
        dest.writeString(this.applyDesc);
    }

    public JKIMScanMessage() {
    }

    public JKIMScanMessage(Parcel in) {
        this.diagnosis = in.readString();
        this.applyCode = in.readString();
        this.applyDesc = in.readString();
    }

    public static final Creator<JKIMScanMessage> CREATOR = new Creator<JKIMScanMessage>() {
        @Override
        public JKIMScanMessage createFromParcel(Parcel source) {
            return new JKIMScanMessage(source);
        }

        @Override
        public JKIMScanMessage[] newArray(int size) {
            return new JKIMScanMessage[size];
        }
    };
}
