/*
 * Message body for a checklist entry in the consultation screen, registered under the
 * JK_CHECK_LIST tag. It carries a check code, patient name and product name as strings. obtain or
 * the setters fill the fields, and the Parcel constructor rebuilds what writeToParcel wrote.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;

/**
 * describe：检验单问诊界面消息Body
 */
@MessageType(actionName = JKIMMessageTagName.JK_CHECK_LIST)
public class JKIMCheckListMessage extends JKIMMessageContent {

    //测评预约单号
    private String checkCode;
    //患者姓名（预约人）
    private String patientName;
    //产品名称
    private String productName;

    /**
     * Public no-arg constructor leaves all three fields null until obtain or the setters fill
     * them.
     */
    public JKIMCheckListMessage() {
    }

    public static JKIMCheckListMessage obtain(String checkCode, String patientName, String productName) {
        JKIMCheckListMessage checkListMessage = new JKIMCheckListMessage();
        checkListMessage.setPatientName(patientName);
        checkListMessage.setCheckCode(checkCode);
        checkListMessage.setProductName(productName);
        return checkListMessage;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getProductName() {
        return productName;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is patient name, check code, product name, which differs from the field
        // declaration order; the Parcel constructor reads in exactly this order, so a change to
        // one needs the same change to the other.
        dest.writeString(this.patientName);
        dest.writeString(this.checkCode);
        dest.writeString(this.productName);
    }


    /**
     * Reading in another order would put values in the wrong fields, since all three are strings
     * and nothing checks them.
     */
    public JKIMCheckListMessage(Parcel in) {
        this.patientName = in.readString();
        this.checkCode = in.readString();
        this.productName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JKIMCheckListMessage> CREATOR = new Creator<JKIMCheckListMessage>() {
        @Override
        public JKIMCheckListMessage createFromParcel(Parcel source) {
            return new JKIMCheckListMessage(source);
        }

        @Override
        public JKIMCheckListMessage[] newArray(int size) {
            return new JKIMCheckListMessage[size];
        }
    };
}
