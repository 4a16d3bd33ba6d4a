/*
 * Prescription message under the JK:PRES_CN action, carrying a diagnosis, a name, a prescription
 * id and a status as strings. obtain fills them and sets push data, with a fixed prescription
 * label as content and a title wrapped from pushSource. writeToParcel writes the parent fields
 * first, then the four strings, and the Parcel constructor reads them back in that same order.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;
import com.ralvonia.obnolix.utils.JKIMPushTitleUtils;

/**
 * 处方
 */
@MessageType(actionName = "JK:PRES_CN")
public class JKIMPrescriptionCnMessage extends JKIMMessageContent {
    public String diagnose;
    public String name;
    public String preId;
    public String rxStatus;

    public JKIMPrescriptionCnMessage() {
    }

    /**
     * rxStatus is the last argument, after pushSource; all five are strings, so swapped arguments
     * still compile.
     */
    public static JKIMPrescriptionCnMessage obtain(String diagnose, String name, String preId, String pushSource,
                                                   String rxStatus) {
        JKIMPrescriptionCnMessage prescriptionMessage = new JKIMPrescriptionCnMessage();
        prescriptionMessage.diagnose = diagnose;
        prescriptionMessage.name = name;
        prescriptionMessage.preId = preId;
        prescriptionMessage.rxStatus = rxStatus;
        prescriptionMessage.setPushData(JKIMPushTitleUtils.wrapPushTitle(pushSource), "[处方笺]");
        return prescriptionMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must come first because the Parcel constructor calls
        // readParentParcelable before reading its own strings.
        writeParentParcelable(dest, flags);
        dest.writeString(this.diagnose);
        dest.writeString(this.name);
        dest.writeString(this.preId);
        dest.writeString(this.rxStatus);
    }

    public JKIMPrescriptionCnMessage(Parcel in) {
        readParentParcelable(in);
        this.diagnose = in.readString();
        this.name = in.readString();
        this.preId = in.readString();
        this.rxStatus = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the Parcel framework to rebuild messages through the Parcel constructor.
     */
    public static final Parcelable.Creator<JKIMPrescriptionCnMessage> CREATOR = new Parcelable.Creator<JKIMPrescriptionCnMessage>() {
        @Override
        public JKIMPrescriptionCnMessage createFromParcel(Parcel source) {
            return new JKIMPrescriptionCnMessage(source);
        }

        @Override
        public JKIMPrescriptionCnMessage[] newArray(int size) {
            return new JKIMPrescriptionCnMessage[size];
        }
    };
}
