// Stand-in for the Aliyun player SDK 5.x (com.aliyun.player), which cannot be had here (its decoder is native): decodes and shows nothing,
// but walks the player's states so the screens run. prepare() reports prepared (and, with auto-play, started) on the main thread; start,
// pause, stop, reset and seek report their states; the media has no frames, size or duration (all 0), so it never renders and never
// completes. States: 0 idle, 1 initialized, 2 prepared, 3 started, 4 paused, 5 stopped.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlayerConfig config = new PlayerConfig();
    private boolean autoPlay;
    private boolean released;
    private int state;

    private OnPreparedListener onPrepared;
    private OnInfoListener onInfo;
    private OnStateChangedListener onStateChanged;
    private OnSeekCompleteListener onSeekComplete;

    AliPlayer() {
    }

    public void setDataSource(UrlSource source) {
        setState(initalized);
    }

    public void prepare() {
        mainHandler.post(() -> {
            if (released || state != initalized) {
                return;
            }
            setState(prepared);
            if (onPrepared != null) {
                onPrepared.onPrepared();
            }
            if (autoPlay) {
                setState(started);
                if (onInfo != null) {
                    onInfo.onInfo(new InfoBean(InfoCode.AutoPlayStart, 0, null));
                }
            }
        });
    }

    public void start() {
        if (state == prepared || state == paused) {
            setState(started);
        }
    }

    public void pause() {
        if (state == started) {
            setState(paused);
        }
    }

    public void stop() {
        if (state >= prepared) {
            setState(stopped);
        }
    }

    public void reset() {
        setState(idle);
    }

    public void release() {
        released = true;
        state = idle;
    }

    /** Prepares the current source again. */
    public void reload() {
        if (state != idle) {
            setState(initalized);
            prepare();
        }
    }

    public void redraw() {
    }

    public void seekTo(long position) {
        mainHandler.post(() -> {
            if (!released && onSeekComplete != null) {
                onSeekComplete.onSeekComplete();
            }
        });
    }

    public long getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void setLoop(boolean loop) {
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSpeed(float speed) {
    }

    public void setVolume(float volume) {
    }

    public void setScaleMode(ScaleMode mode) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setSurface(Surface surface) {
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
    }

    private void setState(int newState) {
        if (released) {
            return;
        }
        state = newState;
        if (onStateChanged != null) {
            onStateChanged.onStateChanged(newState);
        }
    }

    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    // Size, completion, error, loading, first-frame, subtitle, track and snapshot events never happen: there is no media to decode.
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { }
    public void setOnCompletionListener(OnCompletionListener l) { }
    public void setOnErrorListener(OnErrorListener l) { }
    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) { }
    public void setOnStateChangedListener(OnStateChangedListener l) { onStateChanged = l; }
    public void setOnRenderingStartListener(OnRenderingStartListener l) { }
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekComplete = l; }
    public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l) { }
    public void setOnTrackChangedListener(OnTrackChangedListener l) { }
    public void setOnSnapShotListener(OnSnapShotListener l) { }
}
