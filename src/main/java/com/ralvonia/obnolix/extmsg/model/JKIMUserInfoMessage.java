/*
 * Holds a patient case card message tagged JK:ARCHIVE with content, archive id, sex, age, city,
 * name, disease and a list of medical-history lines, all as public fields. obtain fills the basic
 * fields and the push data, and the rest are assigned directly. A Parcel fills an instance either
 * through the Parcel constructor or through readFromParcel on an existing object, and both read
 * the eight values in the order writeToParcel writes them.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;
import com.ralvonia.obnolix.utils.JKIMPushTitleUtils;

import java.util.ArrayList;

/**
 * Desc: 患者病例信息卡片消息
 *
 */
@MessageType(actionName = "JK:ARCHIVE")
public class JKIMUserInfoMessage extends JKIMMessageContent {
    public String content;
    public String archiveId;
    public String sex;
    /**
     * Age is held as text, so no numeric range is enforced here.
     */
    public String age;
    public String cityName;

    public String patientName;
    public String askDisease;
    /**
     * Written with writeStringList and read back with createStringArrayList, so a null list comes
     * back as null and each entry keeps its position.
     */
    public ArrayList<String> medicalHistoryList;


    public JKIMUserInfoMessage() {}

    /**
     * pushId feeds JKIMPushTitleUtils.wrapPushTitle. A null or empty pushDataContent falls back to
     * "[问诊信息]". patientName, askDisease and medicalHistoryList are not set here and stay null.
     */
    public static JKIMUserInfoMessage obtain(String pushId, String content, String archiveId, String sex,
                                             String age, String cityName, String pushDataContent) {
        JKIMUserInfoMessage message = new JKIMUserInfoMessage();
        message.content = content;
        message.archiveId = archiveId;
        message.sex = sex;
        message.age = age;
        message.cityName = cityName;
        message.setPushData(JKIMPushTitleUtils.wrapPushTitle(pushId), TextUtils.isEmpty(pushDataContent) ? "[问诊信息]": pushDataContent);
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites every field of this instance and replaces medicalHistoryList with a new list, so
     * an existing object can be reused. The read order must match writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.content = source.readString();
        this.archiveId = source.readString();
        this.sex = source.readString();
        this.age = source.readString();
        this.cityName = source.readString();
        this.patientName = source.readString();
        this.askDisease = source.readString();
        this.medicalHistoryList = source.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.archiveId);
        dest.writeString(this.sex);
        dest.writeString(this.age);
        dest.writeString(this.cityName);
        dest.writeString(this.patientName);
        dest.writeString(this.askDisease);
        // The list goes last, so a field added after it must also be read after
        // createStringArrayList, in both readFromParcel and the Parcel constructor.
        dest.writeStringList(this.medicalHistoryList);
    }


    public JKIMUserInfoMessage(Parcel in) {
        this.content = in.readString();
        this.archiveId = in.readString();
        this.sex = in.readString();
        this.age = in.readString();
        this.cityName = in.readString();
        this.patientName = in.readString();
        this.askDisease = in.readString();
        this.medicalHistoryList = in.createStringArrayList();

    }

    public static final Parcelable.Creator<JKIMUserInfoMessage> CREATOR = new Parcelable.Creator<JKIMUserInfoMessage>() {
        @Override
        public JKIMUserInfoMessage createFromParcel(Parcel source) {return new JKIMUserInfoMessage(source);}

        @Override
        public JKIMUserInfoMessage[] newArray(int size) {return new JKIMUserInfoMessage[size];}
    };
}
