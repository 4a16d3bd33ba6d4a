/*
 * Carries a recall notice whose only payload is the id of the message being withdrawn, set by
 * obtain and read back with getMsgId. The tag registers it under the name ABC:Recall with flag 1.
 */
package com.norletia.im.core.message.plug;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMessageContent;

@ABCMessageTag(actionName = "ABC:Recall", flag = 1)
public class ABCRecallMessage extends ABCMessageContent {

    private String msgId;

    public ABCRecallMessage() {
    }

    /**
     * 通过ID新建对应消息
     */
    public static ABCRecallMessage obtain(String msgId) {
        ABCRecallMessage message = new ABCRecallMessage();
        message.msgId = msgId;
        return message;
    }

    /**
     * 得到被撤销消息的ID
     */
    public String getMsgId() {
        return msgId;
    }

    /**
     * Only msgId is written, without the parent part that the other message types write, so the
     * Parcel constructor reads just this one string.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msgId);
    }

    protected ABCRecallMessage(Parcel in) {
        this.msgId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ABCRecallMessage> CREATOR = new Parcelable.Creator<ABCRecallMessage>() {
        @Override
        public ABCRecallMessage createFromParcel(Parcel source) {
            return new ABCRecallMessage(source);
        }

        @Override
        public ABCRecallMessage[] newArray(int size) {
            return new ABCRecallMessage[size];
        }
    };
}
