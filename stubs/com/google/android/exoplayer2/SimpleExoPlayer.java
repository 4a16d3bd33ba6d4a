// Stand-in for the ExoPlayer 2.9-2.11 API (com.google.android.exoplayer2), which cannot be had here: a player that decodes and shows nothing;
// it keeps the play-when-ready flag and the position (which does not advance) across prepare and release.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {
    private boolean playWhenReady;
    private long position;

    SimpleExoPlayer() {
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, positionMs);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (resetPosition) {
            position = 0;
        }
    }

    /** One media item, so always the first window. */
    public int getCurrentWindowIndex() {
        return 0;
    }

    public long getContentPosition() {
        return position;
    }

    public void release() {
    }
}
