// Stand-in for the player-base video library (com.ralvonia.playerbase, a PlayerBase fork whose module source is not in the tree
// beyond AVListPlayer, playerImpl.aliyun.AliMediaPlayer and touch.OnTouchGestureListener): no real playback, only the event flow
// between the decoder, the screen and the covers so that the video screens run.
package com.ralvonia.playerbase;

import android.os.Bundle;

import com.ralvonia.playerbase.config.DecoderFactory;
import com.ralvonia.playerbase.config.PlayerConfig;
import com.ralvonia.playerbase.entity.DataSource;
import com.ralvonia.playerbase.event.OnErrorEventListener;
import com.ralvonia.playerbase.event.OnPlayerEventListener;
import com.ralvonia.playerbase.player.BaseInternalPlayer;

/** The player the screens drive: loads the decoder of a plan and forwards its events. */
public class AVPlayer {
    protected BaseInternalPlayer mInternalPlayer;
    protected int mDecoderPlanId;
    private OnPlayerEventListener onPlayerEventListener;
    private OnErrorEventListener onErrorEventListener;
    private boolean looping;

    public AVPlayer() {
        this(PlayerConfig.getDefaultPlanId());
    }

    public AVPlayer(int decoderPlanId) {
        loadInternalPlayer(decoderPlanId);
    }

    public void loadInternalPlayer(int decoderId) {
        mDecoderPlanId = decoderId;
        destroy();
        mInternalPlayer = DecoderFactory.createInternalPlayer(decoderId);
    }

    public boolean isPlayerAvailable() {
        return mInternalPlayer != null;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        onErrorEventListener = listener;
    }

    private void bind() {
        mInternalPlayer.setOnPlayerEventListener((code, bundle) -> {
            if (onPlayerEventListener != null) {
                onPlayerEventListener.onPlayerEvent(code, bundle);
            }
        });
        mInternalPlayer.setOnErrorEventListener((code, bundle) -> {
            if (onErrorEventListener != null) {
                onErrorEventListener.onErrorEvent(code, bundle);
            }
        });
        mInternalPlayer.setLooping(looping);
    }

    public void setDataSource(DataSource dataSource) {
        if (isPlayerAvailable()) {
            bind();
            mInternalPlayer.setDataSource(dataSource);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (isPlayerAvailable()) {
            mInternalPlayer.setLooping(looping);
        }
    }

    public void start() {
        if (isPlayerAvailable()) {
            mInternalPlayer.start();
        }
    }

    public void start(int msec) {
        if (isPlayerAvailable()) {
            mInternalPlayer.start(msec);
        }
    }

    public void pause() {
        if (isPlayerAvailable()) {
            mInternalPlayer.pause();
        }
    }

    public void resume() {
        if (isPlayerAvailable()) {
            mInternalPlayer.resume();
        }
    }

    public void seekTo(int msec) {
        if (isPlayerAvailable()) {
            mInternalPlayer.seekTo(msec);
        }
    }

    public void stop() {
        if (isPlayerAvailable()) {
            mInternalPlayer.stop();
        }
    }

    public void reset() {
        if (isPlayerAvailable()) {
            mInternalPlayer.reset();
        }
    }

    public void destroy() {
        if (isPlayerAvailable()) {
            mInternalPlayer.destroy();
        }
    }

    public int getState() {
        return isPlayerAvailable() ? mInternalPlayer.getState() : 0;
    }

    public boolean isPlaying() {
        return isPlayerAvailable() && mInternalPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return isPlayerAvailable() ? mInternalPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isPlayerAvailable() ? mInternalPlayer.getDuration() : 0;
    }

    public int getBufferPercentage() {
        return isPlayerAvailable() ? mInternalPlayer.getBufferPercentage() : 0;
    }
}
