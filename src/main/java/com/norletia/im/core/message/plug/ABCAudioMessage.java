package com.norletia.im.core.message.plug;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMediaContent;

/**
 * The type ABC audio message.
 */
@ABCMessageTag(actionName = "ABC:Audio")
public class ABCAudioMessage extends ABCMediaContent {

    /**
     * The content duration.
     */
    public long duration;

    /**
     * Instantiates a new ABC audio message.
     */
    public ABCAudioMessage() {
    }

    /**
     * Obtain abc audio message.
     *
     * @param duration the duration
     * @param filePath the file path
     * @param content  the content
     * @param extra    the extra
     * @return the abc audio message
     */
    public static ABCAudioMessage obtain(int duration, String filePath, String content, String extra) {
        ABCAudioMessage message = new ABCAudioMessage();
        message.setPushData(content, extra);
        // The int duration is widened into the long field.
        message.duration = duration;
        message.setFilePath(filePath);
        return message;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent media fields are written first and duration last. The Parcel constructor must
        // read them back in this same order.
        writeParentParcelable(dest);
        dest.writeLong(this.duration);
    }

    protected ABCAudioMessage(Parcel in) {
        // This mirrors writeToParcel: parent fields first, then the duration as a long.
        readParentParcelable(in);
        this.duration = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ABCAudioMessage> CREATOR = new Parcelable.Creator<ABCAudioMessage>() {
        @Override
        public ABCAudioMessage createFromParcel(Parcel source) {
            return new ABCAudioMessage(source);
        }

        @Override
        public ABCAudioMessage[] newArray(int size) {
            return new ABCAudioMessage[size];
        }
    };
}
