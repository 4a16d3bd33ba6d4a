/*
 * Describes a video file item: the file fields kept by the parent class plus a duration, and it
 * reports its type as Video.
 */
package com.ralvonia.imkit.model;

/**
 * Desc 媒体类型
 */
public class JKIMVideoItem extends JKIMFileItem {
    private long mDuration;

    public JKIMVideoItem(String thumbnailPath, String ossKey, String localPath, String mediaId, long duration) {
        super(thumbnailPath, ossKey, localPath, mediaId);

        mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }

    @Override
    public Type getType() {
        return Type.Video;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }
}
