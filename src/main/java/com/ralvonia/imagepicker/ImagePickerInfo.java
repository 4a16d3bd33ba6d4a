/*
 * Parcelable carrier for an image-pick request: a request code, an optional list of image paths
 * and the PickMode naming the channel to use, passed in intent extras under the two key constants.
 * PickMode maps each constant to an integer channel code and back. The parcel form stores the mode
 * by ordinal, not by channel code.
 */
package com.ralvonia.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class ImagePickerInfo implements Parcelable {

    public static final String KEY_IMAGE_PATH = "IMAGE_PATH";
    public static final String KEY_PICKER_INFO = "IMAGE_PICKER_INFO";

    private int requestCode;

    private ArrayList<String> imagePaths;

    private PickMode source;

    public enum PickMode {

        TAKE_PHOTO(666),

        CHOOSE_FROM_GALLERY(777),

        SHOW_WINDOW(888);

        private int channelCode;

        PickMode(int channelCode) {
            this.channelCode = channelCode;
        }

        /**
         * Linear lookup from a channel code back to its mode; a code that matches none, such as
         * 999, falls back to SHOW_WINDOW instead of returning null.
         */
        public static PickMode setChannelCode(int channelCode) {
            for (PickMode mode : PickMode.values()) {
                if (mode.channelCode == channelCode) {
                    return mode;
                }
            }
            return SHOW_WINDOW;
        }

        public int getChannelCode() {
            return channelCode;
        }

    }

    /**
     * imagePaths may be null, and it comes back null after parcelling because Parcel writes a null
     * list as a negative length.
     */
    public ImagePickerInfo(int requestCode, @Nullable ArrayList<String> imagePaths, PickMode source) {
        this.requestCode = requestCode;
        this.imagePaths = imagePaths;
        this.source = source;
    }

    public PickMode getSource() {
        return source;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public void setSource(PickMode source) {
        this.source = source;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.requestCode);
        dest.writeStringList(this.imagePaths);
        // A null mode is written as -1 and any other mode as its ordinal, so reordering the
        // PickMode constants changes which mode a given number decodes to.
        dest.writeInt(this.source == null ? -1 : this.source.ordinal());
    }

    public ImagePickerInfo(Parcel in) {
        // Fields must be read in the order writeToParcel wrote them: request code, then paths,
        // then mode.
        this.requestCode = in.readInt();
        this.imagePaths = in.createStringArrayList();
        int tmpSource = in.readInt();
        this.source = tmpSource == -1 ? null : PickMode.values()[tmpSource];
    }

    public static final Creator<ImagePickerInfo> CREATOR = new Creator<ImagePickerInfo>() {
        @Override
        public ImagePickerInfo createFromParcel(Parcel source) {
            return new ImagePickerInfo(source);
        }

        @Override
        public ImagePickerInfo[] newArray(int size) {
            return new ImagePickerInfo[size];
        }
    };

}
