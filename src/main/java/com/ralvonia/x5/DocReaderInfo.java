/*
 * Parcelable description of a document to show: its URL, its file extension and an optional title,
 * handed to DocReaderActivity under EXTRA_KEY.
 */
package com.ralvonia.x5;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class DocReaderInfo implements Parcelable {

    public static final String EXTRA_KEY = "KEY_DOC_READER_INFO";

    private String title;
    private String url;
    private String extension;

    /**
     * This form leaves title null, so the reader keeps the bar's own text.
     */
    public DocReaderInfo(String url, String extension) {
        this.url = url;
        this.extension = extension;
    }

    public DocReaderInfo(String url, String extension, String title) {
        this.title = title;
        this.url = url;
        this.extension = extension;
    }

    /**
     * Title is optional; a document is usable only when both url and extension are non-null and
     * non-empty.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(extension);
    }

    public String getTitle() {
        return title;
    }

    public String getExtension() {
        return extension;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes title, url and extension in that order; the Parcel constructor must read them in the
     * same order, or the fields swap.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.url);
        parcel.writeString(this.extension);
    }

    public DocReaderInfo(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.extension = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel, as getParcelableExtra does.
     */
    public static final Creator<DocReaderInfo> CREATOR = new Creator<DocReaderInfo>() {
        @Override
        public DocReaderInfo createFromParcel(Parcel in) {
            return new DocReaderInfo(in);
        }

        @Override
        public DocReaderInfo[] newArray(int size) {
            return new DocReaderInfo[size];
        }
    };
}
