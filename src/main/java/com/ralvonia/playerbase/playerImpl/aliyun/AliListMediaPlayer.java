/*
 * A list player that keeps data sources under string keys and plays them through one wrapped
 * AliMediaPlayer. moveTo loads the source stored under a key and starts it. Every other playback
 * call and cache setting is passed straight to the wrapped player. Its player and error events go
 * to the base class's submit methods, so listeners registered on this list player receive them.
 */
package com.ralvonia.playerbase.playerImpl.aliyun;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.ralvonia.playerbase.entity.DataSource;
import com.ralvonia.playerbase.player.BaseInternalListPlayer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @desc 阿里列表播放器：按key保存多个视频源，moveTo切换到其中一个播放；播放由AliMediaPlayer完成，事件原样转发
 */
public class AliListMediaPlayer extends BaseInternalListPlayer {

    private final AliMediaPlayer mPlayer = new AliMediaPlayer();
    /**
     * Insertion-ordered map. Adding under an existing key replaces that source, and removing or
     * clearing leaves the source already loaded into the player untouched.
     */
    private final Map<String, DataSource> mSources = new LinkedHashMap<>();

    public AliListMediaPlayer() {
        // Registered once here, so events from every source played through this instance reach the
        // base class listeners.
        mPlayer.setOnPlayerEventListener(this::submitPlayerEvent);
        mPlayer.setOnErrorEventListener(this::submitErrorEvent);
    }

    @Override
    public void addDataSource(DataSource dataSource, String key) {
        mSources.put(key, dataSource);
    }

    @Override
    public void removeDataSource(String key) {
        mSources.remove(key);
    }

    @Override
    public void clearDataSource() {
        mSources.clear();
    }

    @Override
    public void moveTo(String key) {
        DataSource source = mSources.get(key);
        // An unknown or removed key is ignored and the current playback goes on.
        if (source != null) {
            mPlayer.setDataSource(source);
            mPlayer.start();
        }
    }

    @Override
    public int getState() {
        // State, buffer and positions are read from the wrapped player, so they describe whichever
        // source was loaded last.
        return mPlayer.getState();
    }

    @Override
    public int getBufferPercentage() {
        return mPlayer.getBufferPercentage();
    }

    @Override
    public void setLooping(boolean looping) {
        // The base class keeps its own looping flag as well, so the flag is set there before being
        // passed to the player.
        super.setLooping(looping);
        mPlayer.setLooping(looping);
    }

    @Override
    public void enableCache(boolean enable) {
        mPlayer.enableCache(enable);
    }

    @Override
    public void setCacheDir(String dir) {
        mPlayer.setCacheDir(dir);
    }

    @Override
    public void setMaxDurationSecond(long second) {
        mPlayer.setMaxDurationSecond(second);
    }

    @Override
    public void setMaxSizeMB(long size) {
        mPlayer.setMaxSizeMB(size);
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        // Plays a source without storing it under a key. moveTo is the only call that reads the
        // map.
        mPlayer.setDataSource(dataSource);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        mPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float left, float right) {
        mPlayer.setVolume(left, right);
    }

    @Override
    public void setSpeed(float speed) {
        mPlayer.setSpeed(speed);
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public int getAudioSessionId() {
        return mPlayer.getAudioSessionId();
    }

    @Override
    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    @Override
    public void start() {
        mPlayer.start();
    }

    @Override
    public void start(int msec) {
        mPlayer.start(msec);
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public void resume() {
        mPlayer.resume();
    }

    @Override
    public void seekTo(int msec) {
        mPlayer.seekTo(msec);
    }

    @Override
    public void stop() {
        mPlayer.stop();
    }

    @Override
    public void reset() {
        mPlayer.reset();
    }

    @Override
    public void destroy() {
        mPlayer.destroy();
    }
}
