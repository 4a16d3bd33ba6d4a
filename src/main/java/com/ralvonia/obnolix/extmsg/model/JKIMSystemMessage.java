/*
 * Holds a system message tagged JK:SYSTEM with display text, a sub-type, an ask id, two report
 * links, a check code, an expiry and a click type. obtain sets only the text, and the other fields
 * come from setters or from a Parcel. writeToParcel and the Parcel constructor handle the same
 * eight fields in the same order, with the click type written fourth as an int.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;

@MessageType(actionName = "JK:SYSTEM")
public class JKIMSystemMessage extends JKIMMessageContent implements Parcelable {
    private String content;

    private String subType;

    private String askId;
    private String reportPdfUrl;
    private String checkCode;
    private String originReportPdfUrl;
    private String expires;

    /**
     * Stays 0, the int default, until setClickType or a Parcel sets it.
     */
    private int clickType;
    public static final int CLICK_TYPE_PATIENTINFO = 1000;         //点击跳转卡片
    public static final int CLICK_TYPE_MECICALRECORD = 1005;         //点击跳转电子病历页面

    public JKIMSystemMessage() {}

    /**
     * Only content is set here; every other String stays null and clickType stays 0.
     */
    public static JKIMSystemMessage obtain(String content) {
        JKIMSystemMessage message = new JKIMSystemMessage();
        message.content = content;
        return message;
    }

    public String getAskId() {
        return askId;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public int getClickType() {
        return clickType;
    }

    public String getContent() {
        return content;
    }

    public String getExpires() {
        return expires;
    }

    public String getOriginReportPdfUrl() {
        return originReportPdfUrl;
    }

    public String getReportPdfUrl() {
        return reportPdfUrl;
    }

    public String getSubType() {
        return subType;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public void setOriginReportPdfUrl(String originReportPdfUrl) {
        this.originReportPdfUrl = originReportPdfUrl;
    }

    public void setReportPdfUrl(String reportPdfUrl) {
        this.reportPdfUrl = reportPdfUrl;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields go out in a fixed order that the Parcel constructor mirrors. A new field must be
     * added at the same position in both, or every field after it is read shifted. Nothing from
     * the parent content class is written here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.subType);
        dest.writeString(this.askId);
        dest.writeInt(this.clickType);
        dest.writeString(this.reportPdfUrl);
        dest.writeString(this.checkCode);
        dest.writeString(this.originReportPdfUrl);
        dest.writeString(this.expires);
    }

    /**
     * Reads the eight fields back in the order writeToParcel wrote them. Null strings come back as
     * null, because Parcel.writeString and readString carry null.
     */
    public JKIMSystemMessage(Parcel in) {
        this.content = in.readString();
        this.subType = in.readString();
        this.askId = in.readString();
        this.clickType = in.readInt();
        this.reportPdfUrl = in.readString();
        this.checkCode = in.readString();
        this.originReportPdfUrl = in.readString();
        this.expires = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<JKIMSystemMessage> CREATOR = new Creator<JKIMSystemMessage>() {
        @Override
        public JKIMSystemMessage createFromParcel(Parcel source) {return new JKIMSystemMessage(source);}

        @Override
        public JKIMSystemMessage[] newArray(int size) {return new JKIMSystemMessage[size];}
    };
}
