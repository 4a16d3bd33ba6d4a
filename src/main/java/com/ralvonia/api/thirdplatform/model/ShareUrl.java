/*
 * Holds the title, description, link and thumbnail of a link share.
 */
package com.ralvonia.api.thirdplatform.model;

import com.ralvonia.api.thirdplatform.R;

public class ShareUrl {
    private final String title;
    private final String desc;
    private final String url;
    private final ShareImage thumbBmp;

    public ShareUrl(String title, String desc, String url, ShareImage thumbBmp) {
        this.title = title;
        this.desc = desc;
        this.url = url;
        // A null thumbnail falls back to the launcher icon, decoded at construction, so
        // getThumbBmp never returns null.
        if (thumbBmp == null)
            this.thumbBmp = new ShareImage(R.mipmap.ic_launcher);
        else this.thumbBmp = thumbBmp;
    }

    public String getDesc() {
        return desc;
    }

    public ShareImage getThumbBmp() {
        return thumbBmp;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
