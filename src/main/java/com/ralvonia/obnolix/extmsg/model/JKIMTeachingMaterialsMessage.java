/*
 * Holds a teaching-materials message tagged JK:TEACHINGMATERIALS that points to an article by
 * title, URL, code and a deprecated id. The factory fills the four fields and sets the push data.
 * The parcel code writes and reads only these four strings, in the same order, and does not call
 * the parent parcel helpers that the text and video messages use.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;
import com.ralvonia.obnolix.utils.JKIMPushTitleUtils;

@MessageType(actionName = "JK:TEACHINGMATERIALS")
public class JKIMTeachingMaterialsMessage extends JKIMMessageContent {

    /**
     * The fields are public, so callers read and change them directly, without accessors.
     */
    public String title;
    @Deprecated
    public String articleId;
    public String articleUrl;
    public String articleCode;

    /**
     * All four fields stay null and no push data is set until obtain or direct assignment fills
     * them.
     */
    public JKIMTeachingMaterialsMessage() {}

    /**
     * articleId is still stored even though it is deprecated. pushData is passed through
     * JKIMPushTitleUtils.wrapPushTitle, and the push content is always the fixed label "[患教资料]".
     */
    public static JKIMTeachingMaterialsMessage obtain(String title, String articleId, String articleUrl, String articleCode, String pushData) {
        JKIMTeachingMaterialsMessage message = new JKIMTeachingMaterialsMessage();
        message.title = title;
        message.articleId = articleId;
        message.articleUrl = articleUrl;
        message.articleCode = articleCode;
        message.setPushData(JKIMPushTitleUtils.wrapPushTitle(pushData), "[患教资料]");
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is title, articleId, articleUrl, articleCode, and the Parcel constructor must read
     * in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.articleId);
        dest.writeString(this.articleUrl);
        dest.writeString(this.articleCode);
    }

    public JKIMTeachingMaterialsMessage(Parcel in) {
        this.title = in.readString();
        this.articleId = in.readString();
        this.articleUrl = in.readString();
        this.articleCode = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<JKIMTeachingMaterialsMessage> CREATOR = new Parcelable.Creator<JKIMTeachingMaterialsMessage>() {
        @Override
        public JKIMTeachingMaterialsMessage createFromParcel(Parcel source) {return new JKIMTeachingMaterialsMessage(source);}

        @Override
        public JKIMTeachingMaterialsMessage[] newArray(int size) {return new JKIMTeachingMaterialsMessage[size];}
    };
}
