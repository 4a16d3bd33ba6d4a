// Stand-in for the player-base video library (com.ralvonia.playerbase, a PlayerBase fork whose module source is not in the tree
// beyond AVListPlayer, playerImpl.aliyun.AliMediaPlayer and touch.OnTouchGestureListener): no real playback, only the event flow
// between the decoder, the screen and the covers so that the video screens run.
package com.ralvonia.playerbase.player;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ralvonia.playerbase.entity.DataSource;
import com.ralvonia.playerbase.event.BundlePool;
import com.ralvonia.playerbase.event.OnErrorEventListener;
import com.ralvonia.playerbase.event.OnPlayerEventListener;

/**
 * A decoder. States: -2 end, -1 error, 0 idle, 1 initialized, 2 prepared, 3 started, 4 paused, 5 stopped,
 * 6 completed; every change is sent as player event -99031 with the state in "int_data".
 */
public abstract class BaseInternalPlayer {
    private int mCurrentState = 0;
    private boolean mLooping;
    private int mBufferPercentage;
    private OnPlayerEventListener onPlayerEventListener;
    private OnErrorEventListener onErrorEventListener;

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        onErrorEventListener = listener;
    }

    protected final void submitPlayerEvent(int eventCode, Bundle bundle) {
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    protected final void submitErrorEvent(int eventCode, Bundle bundle) {
        if (onErrorEventListener != null) {
            onErrorEventListener.onErrorEvent(eventCode, bundle);
        }
    }

    protected final void submitBufferingUpdate(int bufferPercentage, Bundle extra) {
        mBufferPercentage = bufferPercentage;
    }

    protected final void updateStatus(int status) {
        mCurrentState = status;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", status);
        submitPlayerEvent(-99031, bundle);
    }

    public int getState() {
        return mCurrentState;
    }

    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void enableCache(boolean enable) {
    }

    public void setCacheDir(String dir) {
    }

    public void setMaxDurationSecond(long second) {
    }

    public void setMaxSizeMB(long size) {
    }

    public abstract void setDataSource(DataSource dataSource);

    public abstract void setDisplay(SurfaceHolder surfaceHolder);

    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float left, float right);

    public abstract void setSpeed(float speed);

    public abstract boolean isPlaying();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getAudioSessionId();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract void start();

    public abstract void start(int msec);

    public abstract void pause();

    public abstract void resume();

    public abstract void seekTo(int msec);

    public abstract void stop();

    public abstract void reset();

    public abstract void destroy();
}
