/*
 * Prescription-slip message registered under the JK_PRES_SMI tag. It adds a business sub-type code
 * to the diagnosis, name, prescription id and status carried by the other prescription messages.
 * obtain fills the fields and sets push data, with a fixed prescription label and a title wrapped
 * from pushSource. writeToParcel writes the parent fields and then five strings, and the Parcel
 * constructor reads them back in that order.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;
import com.ralvonia.obnolix.utils.JKIMPushTitleUtils;

/**
 * 处方笺
 */
@MessageType(actionName = JKIMMessageTagName.JK_PRES_SMI)
public class JKIMPrescriptionSmiMessage extends JKIMMessageContent {
    public String diagnose;
    public String name;
    public String preId;
    public String rxStatus;
    /**
     * 处方单业务子类型
     */
    public String bizSubCode;

    public JKIMPrescriptionSmiMessage() {
    }

    /**
     * bizSubCode comes before rxStatus in the arguments, both after pushSource; since all are
     * strings, a swap compiles and stores each value in the other's field.
     */
    public static JKIMPrescriptionSmiMessage obtain(String diagnose, String name, String preId, String pushSource,
                                                    String bizSubCode,
                                                    String rxStatus) {
        JKIMPrescriptionSmiMessage prescriptionMessage = new JKIMPrescriptionSmiMessage();
        prescriptionMessage.diagnose = diagnose;
        prescriptionMessage.name = name;
        prescriptionMessage.preId = preId;
        prescriptionMessage.bizSubCode = bizSubCode;
        prescriptionMessage.rxStatus = rxStatus;
        prescriptionMessage.setPushData(JKIMPushTitleUtils.wrapPushTitle(pushSource), "[处方笺]");
        return prescriptionMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest, flags);
        dest.writeString(this.diagnose);
        dest.writeString(this.name);
        dest.writeString(this.preId);
        // bizSubCode is written between preId and rxStatus, and the constructor reads it at the
        // same slot.
        dest.writeString(this.bizSubCode);
        dest.writeString(this.rxStatus);
    }

    public JKIMPrescriptionSmiMessage(Parcel in) {
        readParentParcelable(in);
        this.diagnose = in.readString();
        this.name = in.readString();
        this.preId = in.readString();
        this.bizSubCode = in.readString();
        this.rxStatus = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the Parcel framework to rebuild messages through the Parcel constructor.
     */
    public static final Parcelable.Creator<JKIMPrescriptionSmiMessage> CREATOR = new Parcelable.Creator<JKIMPrescriptionSmiMessage>() {
        @Override
        public JKIMPrescriptionSmiMessage createFromParcel(Parcel source) {
            return new JKIMPrescriptionSmiMessage(source);
        }

        @Override
        public JKIMPrescriptionSmiMessage[] newArray(int size) {
            return new JKIMPrescriptionSmiMessage[size];
        }
    };
}
