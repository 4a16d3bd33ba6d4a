package com.norletia.im.core.message.plug;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMediaContent;

/**
 * The type ABC video message.
 */
@ABCMessageTag(actionName = "ABC:Video")
public class ABCVideoMessage extends ABCMediaContent {

    /**
     * The Duration.
     */
    public long duration;
    /**
     * The Width.
     */
    public float width;
    /**
     * The Height.
     */
    public float height;

    /**
     * Instantiates a new ABC video message.
     */
    public ABCVideoMessage() {
    }

    /**
     * Obtain abc video message.
     *
     * @param width       the width
     * @param height      the height
     * @param filePath    the file path
     * @param fileCover   the file cover
     * @param duration    the duration
     * @param pushContent the push content
     * @param pushData    the push data
     * @return the abc video message
     */
    public static ABCVideoMessage obtain(int width, int height, String filePath, String fileCover, long duration, String pushContent, String pushData) {
        ABCVideoMessage message = new ABCVideoMessage();
        // fileCover becomes the thumb path, and the integer width and height are widened to
        // floats.
        message.width = width;
        message.height = height;
        message.setFilePath(filePath);
        message.setThumbPath(fileCover);
        message.duration = duration;
        message.setPushData(pushContent, pushData);
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the parent fields the order is duration, width, height, which differs from the
        // argument order of obtain. The Parcel constructor must read this same sequence.
        writeParentParcelable(dest);
        dest.writeLong(this.duration);
        dest.writeFloat(this.width);
        dest.writeFloat(this.height);
    }

    protected ABCVideoMessage(Parcel in) {
        // Reading width before duration would misread the bytes, since the long takes eight bytes
        // and each float takes four.
        readParentParcelable(in);
        this.duration = in.readLong();
        this.width = in.readFloat();
        this.height = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ABCVideoMessage> CREATOR = new Parcelable.Creator<ABCVideoMessage>() {
        @Override
        public ABCVideoMessage createFromParcel(Parcel source) {
            return new ABCVideoMessage(source);
        }

        @Override
        public ABCVideoMessage[] newArray(int size) {
            return new ABCVideoMessage[size];
        }
    };
}
