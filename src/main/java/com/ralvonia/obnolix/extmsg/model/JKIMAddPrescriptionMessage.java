/*
 * Carries an add-prescription request as IM message content, holding an apply code, a diagnosis
 * and a description, and moves these three strings across a Parcel. writeToParcel and the Parcel
 * constructor share one field order, diagnosis, then applyCode, then applyDesc, which is not the
 * declaration order.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;

@MessageType(actionName = "JK:APPLYADDPRESCRIPTION")
public class JKIMAddPrescriptionMessage extends JKIMMessageContent implements Parcelable {
    public String applyCode;
    public String diagnosis;
    public String applyDesc;

    public JKIMAddPrescriptionMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor; swapping one side
        // alone would load the diagnosis into applyCode.
        dest.writeString(diagnosis);
        dest.writeString(applyCode);
        dest.writeString(applyDesc);
    }

    public JKIMAddPrescriptionMessage(Parcel in) {
        diagnosis = in.readString();
        applyCode = in.readString();
        applyDesc = in.readString();
    }

    /**
     * CREATOR lets Android rebuild the message through the Parcel constructor; newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<JKIMAddPrescriptionMessage> CREATOR = new Creator<JKIMAddPrescriptionMessage>() {
        @Override
        public JKIMAddPrescriptionMessage createFromParcel(Parcel source) {
            return new JKIMAddPrescriptionMessage(source);
        }

        @Override
        public JKIMAddPrescriptionMessage[] newArray(int size) {
            return new JKIMAddPrescriptionMessage[size];
        }
    };
}
