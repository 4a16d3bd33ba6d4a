/*
 * Deprecated message for the JK:SCALE action carrying a scale name, remark, scale answer id and
 * doctor name. obtain stores these four and sets a fixed push summary. Getters and setters expose
 * each field. writeToParcel, the Parcel constructor and readFromParcel move the four strings in
 * one shared order, with no parent fields.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import com.ralvonia.obnolix.utils.JKIMPushTitleUtils;
import app.im.annotation.MessageType;

/**
 * 描述: 量表消息  V1版本，不带量表ID
 */
@MessageType(actionName = "JK:SCALE")
@Deprecated
public class JKIMScaleMessage extends JKIMMessageContent {

    private String scaleName;//量表名称
    private String remark;//备注
    private String scaleAnswerId;
    private String doctorName;

    public JKIMScaleMessage() {
    }

    /**
     * doctorId feeds only the push title through JKIMPushTitleUtils and is not stored in a field.
     * doctorName is stored as given. For example, obtain("d1", "s", "r", "a", "n") stores
     * scaleName "s", remark "r", scaleAnswerId "a" and doctorName "n".
     */
    public static JKIMScaleMessage obtain(String doctorId, String scaleName, String remark, String scaleAnswerId , String doctorName) {

        JKIMScaleMessage model = new JKIMScaleMessage();
        model.scaleName = scaleName;
        model.remark = remark;
        model.scaleAnswerId = scaleAnswerId;
        model.doctorName = doctorName;
        model.setPushData(JKIMPushTitleUtils.wrapPushTitle(doctorId), "[疾病评估量表]");

        return model;
    }

    /**
     * As a static field, its position among the members does not matter. Android still looks it up
     * by the name CREATOR when unparceling.
     */
    public static final Parcelable.Creator<JKIMScaleMessage> CREATOR = new Parcelable.Creator<JKIMScaleMessage>() {
        @Override
        public JKIMScaleMessage createFromParcel(Parcel source) {
            return new JKIMScaleMessage(source);
        }

        @Override
        public JKIMScaleMessage[] newArray(int size) {
            return new JKIMScaleMessage[size];
        }
    };

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getScaleAnswerId() {
        return scaleAnswerId;
    }

    public void setScaleAnswerId(String scaleAnswerId) {
        this.scaleAnswerId = scaleAnswerId;
    }

    public String getScaleName() {
        return scaleName;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is scaleName, remark, scaleAnswerId, doctorName. It differs from the order of
     * obtain's parameters because doctorId is not written at all.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.scaleName);
        dest.writeString(this.remark);
        dest.writeString(this.scaleAnswerId);
        dest.writeString(this.doctorName);
    }

    public JKIMScaleMessage(Parcel in) {
        this.scaleName = in.readString();
        this.remark = in.readString();
        this.scaleAnswerId = in.readString();
        this.doctorName = in.readString();
    }

    /**
     * Does the same reads as the Parcel constructor but fills this instance instead of a new one.
     * Keep all three Parcel methods in step.
     */
    public void readFromParcel(Parcel in) {
        this.scaleName = in.readString();
        this.remark = in.readString();
        this.scaleAnswerId = in.readString();
        this.doctorName = in.readString();
    }
}
