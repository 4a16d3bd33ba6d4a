/*
 * Holds a sub-column's title and URL and writes them to an Android Parcel, so a list of them can
 * travel inside an Advisory; the order in writeToParcel is the order CREATOR reads them back.
 */
package com.ralvonia.domain;

import android.os.Parcel;
import android.os.Parcelable;

/** A sub-column of a health news column: its name and the page listing its articles. */
public class AdvisoryChild implements Parcelable {

    private String title;
    private String url;

    public AdvisoryChild(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    public static final Creator<AdvisoryChild> CREATOR = new Creator<AdvisoryChild>() {
        @Override
        public AdvisoryChild createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the title is read before the URL, as they
            // were written.
            return new AdvisoryChild(in.readString(), in.readString());
        }

        @Override
        public AdvisoryChild[] newArray(int size) {
            return new AdvisoryChild[size];
        }
    };
}
