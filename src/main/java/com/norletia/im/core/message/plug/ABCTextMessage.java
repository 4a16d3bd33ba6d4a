/*
 * Plain text message content: obtain stores the text together with its push content and push data,
 * and the text is also offered as the searchable word. Parcelling writes the parent part first and
 * then the text, and the Parcel constructor reads them in that same order.
 */
package com.norletia.im.core.message.plug;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMessageContent;

@ABCMessageTag(actionName = "ABC:Text")
public class ABCTextMessage extends ABCMessageContent {

    public String text;

    public ABCTextMessage() {
    }

    public static ABCTextMessage obtain(String text, String pushContent, String pushData) {
        ABCTextMessage message = new ABCTextMessage();
        message.setPushData(pushContent, pushData);
        message.text = text;
        return message;
    }

    /**
     * Search matching uses the raw message text, and null text yields null.
     */
    @Override
    public String getSearchableWord() {
        return text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest);
        dest.writeString(this.text);
    }

    /**
     * Must read the parent part before the text to match writeToParcel.
     */
    protected ABCTextMessage(Parcel in) {
        readParentParcelable(in);
        this.text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ABCTextMessage> CREATOR = new Parcelable.Creator<ABCTextMessage>() {
        @Override
        public ABCTextMessage createFromParcel(Parcel source) {
            return new ABCTextMessage(source);
        }

        @Override
        public ABCTextMessage[] newArray(int size) {
            return new ABCTextMessage[size];
        }
    };

    @Override
    public String toString() {
        return "ABCTextMessage{" +
                "text='" + text + '\'' +
                '}';
    }
}
