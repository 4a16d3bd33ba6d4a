/*
 * Doctor-side medical record message holding a consultation id, a name and the record content,
 * registered under the JK_MEDICALHISTORY tag. obtain fills the three fields and sets push data,
 * with a fixed record label as content and a title wrapped from pushSource. writeToParcel and the
 * Parcel constructor copy just these three strings in the same order.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;
import com.ralvonia.obnolix.utils.JKIMPushTitleUtils;

/**
 * 电子病历消息(医生端)
 */
@MessageType(actionName = JKIMMessageTagName.JK_MEDICALHISTORY)
public class JKIMElectronicMedicalRecordMessage extends JKIMMessageContent {
    public String askId;
    public String name;
    public String content;

    public JKIMElectronicMedicalRecordMessage() {

    }

    /**
     * The doctorName argument is stored in name; push data depends only on pushSource, not on the
     * message fields.
     */
    public static JKIMElectronicMedicalRecordMessage obtain(String askId, String doctorName, String content, String pushSource) {
        JKIMElectronicMedicalRecordMessage electronicMedicalRecordMessage = new JKIMElectronicMedicalRecordMessage();
        electronicMedicalRecordMessage.askId = askId;
        electronicMedicalRecordMessage.name = doctorName;
        electronicMedicalRecordMessage.content = content;
        electronicMedicalRecordMessage.setPushData(JKIMPushTitleUtils.wrapPushTitle(pushSource), "[电子病历]");

        return electronicMedicalRecordMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is askId, name, content and must match the Parcel constructor below.
        dest.writeString(askId);
        dest.writeString(name);
        dest.writeString(content);
    }

    public JKIMElectronicMedicalRecordMessage(Parcel in) {
        askId = in.readString();
        name = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the Parcel framework rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<JKIMElectronicMedicalRecordMessage> CREATOR = new Parcelable.Creator<JKIMElectronicMedicalRecordMessage>() {
        @Override
        public JKIMElectronicMedicalRecordMessage createFromParcel(Parcel source) {
            return new JKIMElectronicMedicalRecordMessage(source);
        }

        @Override
        public JKIMElectronicMedicalRecordMessage[] newArray(int size) {
            return new JKIMElectronicMedicalRecordMessage[size];
        }
    };
}
