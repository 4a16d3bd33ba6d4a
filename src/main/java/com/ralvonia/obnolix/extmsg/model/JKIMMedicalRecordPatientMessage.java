/*
 * Patient-side medical record message, registered under the JK_PATIENTHISTORY tag, with the same
 * three string fields as the doctor-side record message. obtain fills them and sets push data,
 * with a fixed health information label as content and a title wrapped from pushSource. The Parcel
 * methods copy the three strings in the order askId, name, content.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;
import com.ralvonia.obnolix.utils.JKIMPushTitleUtils;

/**
 * 电子病历消息(患者端使用)（疾病与健康）
 */
@MessageType(actionName = JKIMMessageTagName.JK_PATIENTHISTORY)
public class JKIMMedicalRecordPatientMessage extends JKIMMessageContent {
    public String askId;
    public String name;
    public String content;

    public JKIMMedicalRecordPatientMessage() {

    }

    /**
     * The doctorName argument goes into name; the local variable reuses the doctor-side wording,
     * but the object built is this patient type.
     */
    public static JKIMMedicalRecordPatientMessage obtain(String askId, String doctorName, String content, String pushSource) {
        JKIMMedicalRecordPatientMessage electronicMedicalRecordMessage = new JKIMMedicalRecordPatientMessage();
        electronicMedicalRecordMessage.askId = askId;
        electronicMedicalRecordMessage.name = doctorName;
        electronicMedicalRecordMessage.content = content;
        electronicMedicalRecordMessage.setPushData(JKIMPushTitleUtils.wrapPushTitle(pushSource), "[健康与疾病信息]");

        return electronicMedicalRecordMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(askId);
        dest.writeString(name);
        dest.writeString(content);
    }

    /**
     * Reads the strings in the order writeToParcel writes them; no parent fields are read,
     * matching the write side.
     */
    public JKIMMedicalRecordPatientMessage(Parcel in) {
        askId = in.readString();
        name = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<JKIMMedicalRecordPatientMessage> CREATOR = new Parcelable.Creator<JKIMMedicalRecordPatientMessage>() {
        @Override
        public JKIMMedicalRecordPatientMessage createFromParcel(Parcel source) {
            return new JKIMMedicalRecordPatientMessage(source);
        }

        @Override
        public JKIMMedicalRecordPatientMessage[] newArray(int size) {
            return new JKIMMedicalRecordPatientMessage[size];
        }
    };
}
