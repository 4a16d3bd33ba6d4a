// Stand-in for the player-base video library (com.ralvonia.playerbase, a PlayerBase fork whose module source is not in the tree
// beyond AVListPlayer, playerImpl.aliyun.AliMediaPlayer and touch.OnTouchGestureListener): no real playback, only the event flow
// between the decoder, the screen and the covers so that the video screens run.
package com.ralvonia.playerbase.entity;

import java.io.Serializable;

/** What to play: a URL or path in data. */
public class DataSource implements Serializable {
    private String data;
    private String imgUrl;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** The cover image shown while loading. */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /** Subtitles are not supported. */
    public Object getTimedTextSource() {
        return null;
    }
}
