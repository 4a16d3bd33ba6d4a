// Stand-in for the live-streaming SDK (com.pelvador), whose source is not in the tree beyond framework.PelvadorSDK and VHAPI and
// business.common.LiveParam: a plain stand-in (streaming is a device, renderer and service job that cannot be had here) that
// lets the live screens run; rooms load their data from the service (the backend stand-in answers), players show nothing.
// The live player: it keeps its state (started, paused, stopped) as the app drives it, decodes no stream, draws nothing
// into its view and reports no player events.
package com.pelvador.lss.play;

import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;

public class VHLivePlayer {
    private final VHVideoPlayerView videoView;
    private VHPlayerListener listener;
    private boolean playing;
    private boolean paused;
    private String roomId;
    private String accessToken;
    private int drawMode;
    private String dpi;

    private VHLivePlayer(Builder builder) {
        this.videoView = builder.videoView;
        this.listener = builder.listener;
    }

    public void setListener(VHPlayerListener listener) {
        this.listener = listener;
    }

    public void start(String roomId, String accessToken) {
        this.roomId = roomId;
        this.accessToken = accessToken;
        playing = true;
        paused = false;
    }

    public void pause() {
        if (playing) {
            playing = false;
            paused = true;
        }
    }

    public boolean resumeAble() {
        return paused && roomId != null;
    }

    public void resume() {
        if (resumeAble()) {
            playing = true;
            paused = false;
        }
    }

    public void stop() {
        playing = false;
        paused = false;
    }

    public void release() {
        stop();
        roomId = null;
        accessToken = null;
        listener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    public void setDPI(String dpi) {
        this.dpi = dpi;
    }

    public static class Builder {
        private VHVideoPlayerView videoView;
        private VHPlayerListener listener;

        public Builder videoPlayer(VHVideoPlayerView videoView) {
            this.videoView = videoView;
            return this;
        }

        public Builder listener(VHPlayerListener listener) {
            this.listener = listener;
            return this;
        }

        public VHLivePlayer build() {
            return new VHLivePlayer(this);
        }
    }
}
