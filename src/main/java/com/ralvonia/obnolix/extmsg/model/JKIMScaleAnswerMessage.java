/*
 * Deprecated message for the JK:SCALEANSWER action holding a scale name and a scale answer id
 * behind getters and setters. The two strings travel through a Parcel in one order, and that order
 * is shared by writeToParcel, the Parcel constructor and readFromParcel.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;

@MessageType(actionName = "JK:SCALEANSWER")
@Deprecated
public class JKIMScaleAnswerMessage extends JKIMMessageContent {

    private String scaleName;//量表名称

    private String scaleAnswerId;//量表答案ID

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is scaleName, then scaleAnswerId, and no parent fields are written. Both read
        // paths below depend on this exact order.
        dest.writeString(this.scaleName);
        dest.writeString(this.scaleAnswerId);
    }

    public JKIMScaleAnswerMessage() {
    }

    public JKIMScaleAnswerMessage(Parcel in) {
        this.scaleName = in.readString();
        this.scaleAnswerId = in.readString();
    }

    public static final Parcelable.Creator<JKIMScaleAnswerMessage> CREATOR = new Parcelable.Creator<JKIMScaleAnswerMessage>() {
        @Override
        public JKIMScaleAnswerMessage createFromParcel(Parcel source) {
            return new JKIMScaleAnswerMessage(source);
        }

        @Override
        public JKIMScaleAnswerMessage[] newArray(int size) {
            return new JKIMScaleAnswerMessage[size];
        }
    };

    /**
     * Refills an existing instance instead of creating a new one. It reads the same two strings in
     * the same order as the Parcel constructor, so a change to writeToParcel must be made here as
     * well.
     */
    public void readFromParcel(Parcel in) {
        this.scaleName = in.readString();
        this.scaleAnswerId = in.readString();

    }
}
