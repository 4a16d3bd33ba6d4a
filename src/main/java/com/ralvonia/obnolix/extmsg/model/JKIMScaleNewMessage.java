/*
 * Message for the JK:SCALE_NEW action carrying a scale name, remark, scale answer id, doctor name
 * and scale id. obtain stores these five and sets a fixed push summary from doctorId.
 * writeToParcel, the Parcel constructor and readFromParcel move the five strings in one shared
 * order, with no parent fields.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import com.ralvonia.obnolix.utils.JKIMPushTitleUtils;
import app.im.annotation.MessageType;

/**
 * 描述: 量表消息  V2版本，带量表ID
 */
@MessageType(actionName = "JK:SCALE_NEW")
public class JKIMScaleNewMessage extends JKIMMessageContent {

    private String scaleName;//量表名称
    private String remark;//备注
    private String scaleAnswerId;
    private String doctorName;
    /**
     * Kept last in the Parcel, after the four fields this class shares with JKIMScaleMessage,
     * which write in the same order there.
     */
    private String scaleId;//量表id

    public JKIMScaleNewMessage() {
    }

    /**
     * The parameter order differs from the Parcel order: scaleId comes second here but is written
     * last. For example, obtain("d1", "7", "s", "r", "a", "n") stores scaleId "7", scaleName "s",
     * remark "r", scaleAnswerId "a" and doctorName "n". doctorId goes only into the push title.
     * Because every argument is a String, swapping two of them still compiles.
     */
    public static JKIMScaleNewMessage obtain(String doctorId, String scaleId,String scaleName, String remark, String scaleAnswerId , String doctorName) {

        JKIMScaleNewMessage model = new JKIMScaleNewMessage();
        model.scaleName = scaleName;
        model.remark = remark;
        model.scaleAnswerId = scaleAnswerId;
        model.doctorName = doctorName;
        model.scaleId = scaleId;
        model.setPushData(JKIMPushTitleUtils.wrapPushTitle(doctorId), "[疾病评估量表]");

        return model;
    }

    public static final Parcelable.Creator<JKIMScaleNewMessage> CREATOR = new Parcelable.Creator<JKIMScaleNewMessage>() {
        @Override
        public JKIMScaleNewMessage createFromParcel(Parcel source) {
            return new JKIMScaleNewMessage(source);
        }

        @Override
        public JKIMScaleNewMessage[] newArray(int size) {
            return new JKIMScaleNewMessage[size];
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

    public String getScaleId() {
        return scaleId;
    }

    public void setScaleId(String scaleId) {
        this.scaleId = scaleId;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The same four strings as JKIMScaleMessage come first, in the same order, and scaleId is
     * appended fifth. Both read paths below follow this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.scaleName);
        dest.writeString(this.remark);
        dest.writeString(this.scaleAnswerId);
        dest.writeString(this.doctorName);
        dest.writeString(this.scaleId);
    }

    /**
     * Each readString takes the next slot, so the five reads must match the five writes one for
     * one.
     */
    public JKIMScaleNewMessage(Parcel in) {
        this.scaleName = in.readString();
        this.remark = in.readString();
        this.scaleAnswerId = in.readString();
        this.doctorName = in.readString();
        this.scaleId = in.readString();
    }

    /**
     * Repeats the constructor's five reads on an existing instance. Any field added to
     * writeToParcel needs a matching read here and in the constructor.
     */
    public void readFromParcel(Parcel in) {
        this.scaleName = in.readString();
        this.remark = in.readString();
        this.scaleAnswerId = in.readString();
        this.doctorName = in.readString();
        this.scaleId = in.readString();
    }
}
