package com.norletia.im.core.message.plug;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMediaContent;

/**
 * 图片消息类，宽和高采用浮点。
 */
@ABCMessageTag(actionName = "ABC:Image")
public class ABCImageMessage extends ABCMediaContent {
    /**
     * The Width.
     */
    public float width;
    /**
     * The Height.
     */
    public float height;

    /**
     * Instantiates a new ABC image message.
     */
    public ABCImageMessage() {
    }

    /**
     * Obtain abc image message.
     *
     * @param width    the width
     * @param height   the height
     * @param filePath the file path
     * @param content  the content
     * @param extra    the extra
     * @return the abc image message
     */
    public static ABCImageMessage obtain(int width, int height, String filePath, String content, String extra) {
        ABCImageMessage message = new ABCImageMessage();
        // The integer width and height are stored as floats, e.g. 640 becomes 640.0f.
        message.width = width;
        message.height = height;
        message.setFilePath(filePath);
        message.setPushData(content, extra);
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields come first, then width before height. The Parcel constructor reads in this
        // exact order, so swapping two writes would silently swap the dimensions.
        writeParentParcelable(dest);
        dest.writeFloat(this.width);
        dest.writeFloat(this.height);
    }

    protected ABCImageMessage(Parcel in) {
        readParentParcelable(in);
        this.width = in.readFloat();
        this.height = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ABCImageMessage> CREATOR = new Parcelable.Creator<ABCImageMessage>() {
        @Override
        public ABCImageMessage createFromParcel(Parcel source) {
            return new ABCImageMessage(source);
        }

        @Override
        public ABCImageMessage[] newArray(int size) {
            return new ABCImageMessage[size];
        }
    };
}
