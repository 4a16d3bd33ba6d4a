/*
 * Adds local and remote locations for a media file and its thumbnail to the common message
 * content. It extends the parent's parcel hooks so these four strings follow the parent fields in
 * the parcel. A subclass only calls the hooks from its own writeToParcel and Parcel constructor.
 */
package com.ralvonia.imlib.core.message.content;

import android.os.Parcel;

/**
 * 媒体消息
 */
public abstract class JKIMMediaContent extends JKIMMessageContent {
    private String filePath;
    private String url;

    private String thumbPath;
    private String thumbUrl;

    public String getFilePath() {
        return filePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void readParentParcelable(Parcel in) {
        super.readParentParcelable(in);
        this.filePath = in.readString();
        this.url = in.readString();
        this.thumbPath = in.readString();
        this.thumbUrl = in.readString();
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeParentParcelable(Parcel dest, int flags) {
        super.writeParentParcelable(dest, flags);
        dest.writeString(this.filePath);
        dest.writeString(this.url);
        dest.writeString(this.thumbPath);
        dest.writeString(this.thumbUrl);
    }
}
