/*
 * Message for the JK:SCALEANSWER_NEW action holding a scale name, a scale answer id and a scale id
 * behind getters and setters. writeToParcel, the Parcel constructor and readFromParcel all move
 * the three strings in the same order, with no parent fields.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;

/**
 * 描述: 量表答案消息，带量表ID
 */
@MessageType(actionName = "JK:SCALEANSWER_NEW")
public class JKIMScaleAnswerNewMessage extends JKIMMessageContent {

    private String scaleName;//量表名称

    private String scaleAnswerId;//量表答案ID

    /**
     * Appended after the two fields this class shares with JKIMScaleAnswerMessage, which keeps the
     * first two Parcel slots in the same order in both classes.
     */
    private String scaleId;//量表id

    public String getScaleAnswerId() {
        return scaleAnswerId;
    }

    public void setScaleAnswerId(String scaleAnswerId) {
        this.scaleAnswerId = scaleAnswerId;
    }

    public String getScaleId() {
        return scaleId;
    }

    public void setScaleId(String scaleId) {
        this.scaleId = scaleId;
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
        dest.writeString(this.scaleName);
        dest.writeString(this.scaleAnswerId);
        // scaleId goes last. Both the constructor and readFromParcel read it third, so inserting a
        // field before it would shift the value they get.
        dest.writeString(this.scaleId);
    }

    public JKIMScaleAnswerNewMessage() {
    }

    public JKIMScaleAnswerNewMessage(Parcel in) {
        this.scaleName = in.readString();
        this.scaleAnswerId = in.readString();
        this.scaleId = in.readString();
    }

    public static final Parcelable.Creator<JKIMScaleAnswerNewMessage> CREATOR = new Parcelable.Creator<JKIMScaleAnswerNewMessage>() {
        @Override
        public JKIMScaleAnswerNewMessage createFromParcel(Parcel source) {
            return new JKIMScaleAnswerNewMessage(source);
        }

        @Override
        public JKIMScaleAnswerNewMessage[] newArray(int size) {
            return new JKIMScaleAnswerNewMessage[size];
        }
    };

    /**
     * Reloads all three fields into this instance from the current Parcel position. It has to
     * mirror writeToParcel step for step, exactly as the constructor does.
     */
    public void readFromParcel(Parcel in) {
        this.scaleName = in.readString();
        this.scaleAnswerId = in.readString();
        this.scaleId = in.readString();

    }
}
