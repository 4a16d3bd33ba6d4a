/*
 * Image message content that adds a width and height to the media base class, under the JKIM:Image
 * action. obtain stores the url as the file path and sets push data. The Parcel methods write the
 * parent fields first, then width and height.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;

import com.ralvonia.imlib.core.message.content.JKIMMediaContent;

import app.im.annotation.MessageType;
import com.ralvonia.obnolix.utils.JKIMPushTitleUtils;

/**
 * describe：图片消息体
 */
@MessageType(actionName = "JKIM:Image")
public class JKIMImageMessage extends JKIMMediaContent {

    //图片宽度
    public float width;
    //图片高度
    public float height;


    /**
     * Private, so outside code builds messages through obtain or the Parcel constructor.
     */
    private JKIMImageMessage() {
    }

    /**
     * Width and height come in as int and are widened to float, so 720 becomes 720.0f.
     */
    public static JKIMImageMessage obtain(int width, int height, String url, String pushSource, String pushContent) {
        JKIMImageMessage JKIMImageMessage = new JKIMImageMessage();
        JKIMImageMessage.width = width;
        JKIMImageMessage.height = height;
        JKIMImageMessage.setFilePath(url);
        JKIMImageMessage.setPushData(JKIMPushTitleUtils.wrapPushTitle(pushSource), pushContent);
        return JKIMImageMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest, flags);
        // Width before height, the same order the Parcel constructor reads them.
        dest.writeFloat(this.width);
        dest.writeFloat(this.height);
    }

    public JKIMImageMessage(Parcel in) {
        readParentParcelable(in);
        this.width = in.readFloat();
        this.height = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JKIMImageMessage> CREATOR = new Creator<JKIMImageMessage>() {
        @Override
        public JKIMImageMessage createFromParcel(Parcel source) {
            return new JKIMImageMessage(source);
        }

        @Override
        public JKIMImageMessage[] newArray(int size) {
            return new JKIMImageMessage[size];
        }
    };
}
