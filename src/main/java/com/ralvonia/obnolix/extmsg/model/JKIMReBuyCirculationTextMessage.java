/*
 * Holds one text string for the JK:APPLYFLOWTEXTMSG action on top of the parent's push data.
 * obtain fills the instance, getSearchableWord and toString both expose content, and writeToParcel
 * and the Parcel constructor (reached through CREATOR) carry it across a Parcel after the parent
 * fields.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import com.ralvonia.obnolix.utils.JKIMPushTitleUtils;
import app.im.annotation.MessageType;

@MessageType(actionName = "JK:APPLYFLOWTEXTMSG")
public class JKIMReBuyCirculationTextMessage extends JKIMMessageContent implements Parcelable {

    /**
     * May be null. A null is written and read back as null, getSearchableWord then returns null,
     * and toString shows text='null'.
     */
    public String content;

    /**
     * text becomes both the body and the searchable word. doctorId goes through JKIMPushTitleUtils,
     * and pushContent is the push summary sent with it.
     */
    public static JKIMReBuyCirculationTextMessage obtain(String text, String doctorId, String pushContent) {

        JKIMReBuyCirculationTextMessage model = new JKIMReBuyCirculationTextMessage();
        model.setPushData(JKIMPushTitleUtils.wrapPushTitle(doctorId), pushContent);
        model.content = text;

        return model;
    }

    @Override
    public String getSearchableWord() {
        return content;
    }

    @Override
    public String toString() {
        return "ReBuyCirculationTextMessage{" +
                "text='" + content + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parent fields come first, then content, in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest, flags);
        dest.writeString(this.content);
    }

    public JKIMReBuyCirculationTextMessage() {
    }

    /**
     * readParentParcelable must run before content is read, because the parent fields sit first in
     * the Parcel. Swapping the two reads would shift every value.
     */
    public JKIMReBuyCirculationTextMessage(Parcel in) {
        readParentParcelable(in);
        this.content = in.readString();
    }

    /**
     * Android looks up this field by name when it unparcels, so it must stay public static final
     * and keep the name CREATOR.
     */
    public static final Parcelable.Creator<JKIMReBuyCirculationTextMessage> CREATOR = new Parcelable.Creator<JKIMReBuyCirculationTextMessage>() {
        @Override
        public JKIMReBuyCirculationTextMessage createFromParcel(Parcel source) {
            return new JKIMReBuyCirculationTextMessage(source);
        }

        @Override
        public JKIMReBuyCirculationTextMessage[] newArray(int size) {
            return new JKIMReBuyCirculationTextMessage[size];
        }
    };
}
