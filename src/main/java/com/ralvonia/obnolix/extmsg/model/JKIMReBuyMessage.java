/*
 * Holds a renewal request for the JK:APPLY action as six public strings. obtain sets title,
 * diagnosis, applyCode and applyType "0" to fixed values, leaves applyDesc and prescriptionId
 * null, and sets the push data from doctorId. writeToParcel and the Parcel constructor move the
 * six strings in one fixed order.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import com.ralvonia.obnolix.utils.JKIMPushTitleUtils;
import app.im.annotation.MessageType;

/**
 * 描述:续方申请
 */
@MessageType(actionName = "JK:APPLY")
public class JKIMReBuyMessage extends JKIMMessageContent {

    public String title;
    public String diagnosis;
    public String applyDesc;
    public String prescriptionId;
    public String applyCode;
    public String applyType;

    public static JKIMReBuyMessage obtain(String doctorId) {
        JKIMReBuyMessage msg = new JKIMReBuyMessage();
        msg.title = "续方申请";
        msg.diagnosis = "测试续方申请";
        msg.applyCode = "续方申请";
        msg.applyType = "0";
        msg.setPushData(JKIMPushTitleUtils.wrapPushTitle(doctorId), "[续方申请]");
        return msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the six strings and, unlike the circulation messages, no parent fields. The
     * Parcel constructor reads exactly these six, so a new field needs a write here and a read
     * there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.diagnosis);
        dest.writeString(this.applyDesc);
        dest.writeString(this.prescriptionId);
        dest.writeString(this.applyCode);
        dest.writeString(this.applyType);
    }

    public JKIMReBuyMessage() {
    }

    /**
     * readString returns null wherever a null was written, so an instance made by obtain comes
     * back with applyDesc and prescriptionId still null.
     */
    public JKIMReBuyMessage(Parcel in) {
        this.title = in.readString();
        this.diagnosis = in.readString();
        this.applyDesc = in.readString();
        this.prescriptionId = in.readString();
        this.applyCode = in.readString();
        this.applyType = in.readString();
    }

    public static final Parcelable.Creator<JKIMReBuyMessage> CREATOR = new Parcelable.Creator<JKIMReBuyMessage>() {
        @Override
        public JKIMReBuyMessage createFromParcel(Parcel source) {
            return new JKIMReBuyMessage(source);
        }

        @Override
        public JKIMReBuyMessage[] newArray(int size) {
            return new JKIMReBuyMessage[size];
        }
    };
}
