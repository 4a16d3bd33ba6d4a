/*
 * Carries one news column's title, page URL and sub-columns, and flattens them into an Android
 * Parcel so the column can pass between screens. The CREATOR reads the values back in exactly the
 * order writeToParcel wrote them.
 */
package com.ralvonia.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A health news column: its name, its page and its sub-columns. */
public class Advisory implements Parcelable {

    private String title;
    private String url;
    /**
     * Created empty rather than null, so callers can add children through the getter and
     * readTypedList has a list to fill.
     */
    private List<AdvisoryChild> advisoryChilds = new ArrayList<>();

    public Advisory(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public List<AdvisoryChild> getAdvisoryChilds() {
        return advisoryChilds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        // The children go last, after the two strings, and createFromParcel has to read them in
        // this same order.
        dest.writeTypedList(advisoryChilds);
    }

    public static final Creator<Advisory> CREATOR = new Creator<Advisory>() {
        @Override
        public Advisory createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString gives the title and
            // the second the URL, matching writeToParcel.
            Advisory advisory = new Advisory(in.readString(), in.readString());
            in.readTypedList(advisory.advisoryChilds, AdvisoryChild.CREATOR);
            return advisory;
        }

        @Override
        public Advisory[] newArray(int size) {
            return new Advisory[size];
        }
    };
}
