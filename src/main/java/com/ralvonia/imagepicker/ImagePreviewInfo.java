/*
 * Parcelable carrier for an image preview request: a non-empty list of paths, the index to show
 * first, an optional tag and a style number, passed under KEY_PREVIEW_INFO. The public
 * constructors check the list and the index. The setters and the parcel constructor store values
 * as given.
 */
package com.ralvonia.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class ImagePreviewInfo implements Parcelable {

    public static final String KEY_PREVIEW_INFO = "IMAGE_PREVIEW_INFO";

    private String tag;
    private ArrayList<String> imagePaths;
    private int position;
    private int style;

    public ImagePreviewInfo(ArrayList<String> imagePaths, int position, @Nullable String tag) {
        // Defaults the style to 1.
        this(imagePaths, position, tag, 1);
    }

    public ImagePreviewInfo(ArrayList<String> imagePaths, int position, @Nullable String tag, int style) {
        // A null or empty list is rejected first, because the index check below would otherwise
        // compare against size - 1 = -1.
        if (imagePaths == null || imagePaths.size() < 1) {
            throw new IllegalArgumentException("Preview images path cannot less than 1");
        }
        // Position must lie in 0..size-1: with three paths, 0 to 2 pass, while 3 or -1 throws.
        if (position > imagePaths.size() - 1 || position < 0) {
            throw new IndexOutOfBoundsException("Position: " + position + ", Size: " + imagePaths.size());
        }
        this.tag = tag;
        this.imagePaths = imagePaths;
        this.position = position;
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public int getPosition() {
        return position;
    }

    public String getTag() {
        return tag;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag);
        dest.writeStringList(this.imagePaths);
        dest.writeInt(this.position);
        dest.writeInt(this.style);
    }

    /**
     * Reads back in the order written: tag, paths, position, style.
     */
    public ImagePreviewInfo(Parcel in) {
        this.tag = in.readString();
        this.imagePaths = in.createStringArrayList();
        this.position = in.readInt();
        this.style = in.readInt();
    }

    public static final Creator<ImagePreviewInfo> CREATOR = new Creator<ImagePreviewInfo>() {
        @Override
        public ImagePreviewInfo createFromParcel(Parcel source) {
            return new ImagePreviewInfo(source);
        }

        @Override
        public ImagePreviewInfo[] newArray(int size) {
            return new ImagePreviewInfo[size];
        }
    };

}
