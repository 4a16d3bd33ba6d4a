/*
 * Holds a video message tagged JKIM:Video with width, height and play duration, on top of the file
 * and thumbnail paths of the media content. obtain stores the video URL as the file path and the
 * cover URL as the thumbnail path. The parcel code writes the parent's fields first, then
 * duration, width and height, and the Parcel constructor reads them in that same order.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMediaContent;

import app.im.annotation.MessageType;
import com.ralvonia.obnolix.utils.JKIMPushTitleUtils;

@MessageType(actionName = "JKIM:Video")
public class JKIMVideoMessage extends JKIMMediaContent {
    public float width;
    public float height;
    /**
     * The class fixes no unit; the value is stored and parcelled as given.
     */
    public long duration;//播放时长


    /**
     * This constructor is private, so outside code builds instances only through obtain or from a
     * Parcel.
     */
    private JKIMVideoMessage() {}

    /**
     * Width and height arrive as ints and are widened to float. pushData is passed through
     * JKIMPushTitleUtils.wrapPushTitle.
     */
    public static JKIMVideoMessage obtain(int width,
                                          int height,
                                          String videoUrl,
                                          String coverUrl,
                                          long duration, String pushData, String pushDataContent) {
        JKIMVideoMessage message = new JKIMVideoMessage();
        message.width = width;
        message.height = height;
        message.setFilePath(videoUrl);
        message.setThumbPath(coverUrl);
        message.duration = duration;
        message.setPushData(JKIMPushTitleUtils.wrapPushTitle(pushData), pushDataContent);
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Duration is written before the sizes. Swapping the writes without swapping the reads would
     * read the long's bytes into the floats.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest, flags);
        dest.writeLong(this.duration);
        dest.writeFloat(this.width);
        dest.writeFloat(this.height);
    }


    public JKIMVideoMessage(Parcel in) {
        readParentParcelable(in);
        this.duration = in.readLong();
        this.width = in.readFloat();
        this.height = in.readFloat();
    }

    public static final Parcelable.Creator<JKIMVideoMessage> CREATOR = new Parcelable.Creator<JKIMVideoMessage>() {
        @Override
        public JKIMVideoMessage createFromParcel(Parcel source) {return new JKIMVideoMessage(source);}

        @Override
        public JKIMVideoMessage[] newArray(int size) {return new JKIMVideoMessage[size];}
    };
}
