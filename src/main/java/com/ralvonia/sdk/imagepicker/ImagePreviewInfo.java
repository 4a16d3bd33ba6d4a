/*
 * Carries a list of image paths, a start position and an optional tag, and flattens them into a
 * Parcel so they can travel in an Intent extra. The public constructor checks its inputs. The
 * Parcel constructor, reached through CREATOR, rebuilds the fields in the same order that
 * writeToParcel wrote them.
 */
package com.ralvonia.sdk.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class ImagePreviewInfo implements Parcelable {

    public static final String EXTRA_PREVIEW_INFO_KEY = "IMAGE_PREVIEW_INFO";

    private String tag;

    private int position;

    private ArrayList<String> imagePaths;

    /**
     * Rejects a null or empty list, then requires 0 <= position <= size - 1. With three paths,
     * positions 0 to 2 pass, while 3 or -1 throw IndexOutOfBoundsException. The list is kept by
     * reference, so later changes to it show through getImagePaths.
     */
    public ImagePreviewInfo(ArrayList<String> imagePaths, int position, @Nullable String tag) {

        if (imagePaths == null || imagePaths.size() < 1) {
            throw new IllegalArgumentException("Preview images path cannot less than 1");
        }

        if (position > imagePaths.size() - 1 || position < 0) {
            throw new IndexOutOfBoundsException("Position: " + position + ", Size: " + imagePaths.size());
        }

        this.tag = tag;
        this.imagePaths = imagePaths;
        this.position = position;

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

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order matters: the Parcel constructor reads tag, then list, then position. Any field
        // added here must be read back at the same point.
        dest.writeString(this.tag);
        dest.writeStringList(this.imagePaths);
        dest.writeInt(this.position);
    }

    public ImagePreviewInfo(Parcel in) {
        this.tag = in.readString();
        this.imagePaths = in.createStringArrayList();
        this.position = in.readInt();
    }

    public static final Parcelable.Creator<ImagePreviewInfo> CREATOR = new Parcelable.Creator<ImagePreviewInfo>() {
        @Override
        public ImagePreviewInfo createFromParcel(Parcel source) {
            return new ImagePreviewInfo(source);
        }

        @Override
        public ImagePreviewInfo[] newArray(int size) {
            return new ImagePreviewInfo[size];
        }
    };

    public void setTag(String tag) {
        this.tag = tag;
    }
}
