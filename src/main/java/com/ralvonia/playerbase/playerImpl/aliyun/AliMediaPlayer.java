/*
 * Adapts the Aliyun AliPlayer to the BaseInternalPlayer contract so the rest of the library can
 * drive it through one common set of calls and player events. The constructor creates the native
 * player at once, configures it and registers one listener object per native callback. The
 * callbacks turn native events into numbered player events and keep the status reported by
 * updateStatus in step. Two other state values run alongside it: mCurrentState mirrors the native
 * state callback, and mTargetState records the last start, pause, stop or reset request, so a
 * request made before preparation ends is carried out once onPrepared fires.
 */
package com.ralvonia.playerbase.playerImpl.aliyun;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.ralvonia.playerbase.entity.DataSource;
import com.ralvonia.playerbase.entity.DecoderPlan;
import com.ralvonia.playerbase.player.BaseInternalPlayer;

import com.ralvonia.playerbase.config.PlayerLibrary;
import com.ralvonia.playerbase.event.BundlePool;
import com.ralvonia.playerbase.log.PLog;

import java.io.File;

/**
 * @desc 阿里播放器
 */

public class AliMediaPlayer extends BaseInternalPlayer {

    /**
     * Id under which init registers this player as a decoder plan and makes it the default plan.
     */
    public static final int PLAN_ID = 300;

    private final String TAG = "ALiPlayer";

    private final Context mAppContext;
    private int mCurrentState;
    /**
     * MAX_VALUE means no request is pending; onPrepared acts only on targets 3, 4, 5 and 0.
     */
    private int mTargetState = Integer.MAX_VALUE;
    private AliPlayer mMediaPlayer;

    // 当前播放位置
    private long mCurrentPosition;

    // 视频宽高
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Position in ms requested through start(int) before the player could seek; onPrepared
     * consumes it, and the first rendered frame clears it.
     */
    private int startSeekPos;

    // 是否启用缓存加速
    private boolean enableCache;

    // 缓存加速 缓存时长 秒
    private long maxDuration;

    // 缓存加速 缓存大小 MB
    private long maxSize;

    // 缓存加速 缓存目录
    private String cacheDir;

    /**
     * The app context comes from PlayerLibrary, so init must run before any instance is built. At
     * this point enableCache is still false, so the cache step inside setOptions does nothing;
     * cache settings made later take effect when openVideo applies them again.
     */
    public AliMediaPlayer() {
        super();
        mAppContext = PlayerLibrary.getAppContext();
        mMediaPlayer = AliPlayerFactory.createAliPlayer(mAppContext);
        setOptions();
    }

    //prepared状态
    public IPlayer.OnPreparedListener mPreparedListener = new IPlayer.OnPreparedListener() {
        @Override
        public void onPrepared() {
            if (mMediaPlayer == null) {
                return;
            }
            PLog.d(TAG, "onPrepared...");
            // The status is set to 2 before the target is replayed, because start and pause both
            // accept status 2.
            updateStatus(2);
            mVideoWidth = mMediaPlayer.getVideoWidth();
            mVideoHeight = mMediaPlayer.getVideoHeight();

            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", mVideoWidth);
            bundle.putInt("int_arg2", mVideoHeight);
            submitPlayerEvent(-99018, bundle);

            // The saved position is applied before a pending start, and only when a duration is
            // known. For example, start(5000) called while loading stores 5000, and here the
            // player seeks to 5000 and the value is cleared.
            if (startSeekPos > 0 && mMediaPlayer.getDuration() > 0) {
                mMediaPlayer.seekTo(startSeekPos);
                startSeekPos = 0;
            }

            PLog.d(TAG, "mTargetState = " + mTargetState);
            if (mTargetState == 3) {
                start();
            } else if (mTargetState == 4) {
                pause();
            } else if (mTargetState == 5
                    || mTargetState == 0) {
                reset();
            }
        }
    };

    //size changed
    public IPlayer.OnVideoSizeChangedListener mSizeChangedListener = new IPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            if (mMediaPlayer == null) {
                return;
            }
            // The size is read back from the player instead of from the callback arguments, so the
            // fields match what getVideoWidth and getVideoHeight report.
            mVideoWidth = mMediaPlayer.getVideoWidth();
            mVideoHeight = mMediaPlayer.getVideoHeight();
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", mVideoWidth);
            bundle.putInt("int_arg2", mVideoHeight);
            submitPlayerEvent(-99017, bundle);
        }
    };

    //完成监听
    private IPlayer.OnCompletionListener mCompletionListener = this::onPlaybackCompleted;

    //信息监听
    private IPlayer.OnInfoListener mInfoListener = new IPlayer.OnInfoListener() {
        @Override
        public void onInfo(InfoBean bean) {
            switch (bean.getCode()) {
                case CurrentPosition:
                    // The current position is cached from these info events rather than queried,
                    // and getCurrentPosition returns this cached value.
                    mCurrentPosition = bean.getExtraValue();
                    break;
                case AudioDecoderDeviceError:
                    mPreparedListener.onPrepared();
                    break;
                default:
                    break;
            }
        }
    };

    //跳转
    private IPlayer.OnSeekCompleteListener mOnSeekCompleteListener = () -> handleSeekComplete();

    //错误监听
    private IPlayer.OnErrorListener mErrorListener = info -> handleError(info);

    //加载状态监听
    private IPlayer.OnLoadingStatusListener mLoadingStatusListener = new IPlayer.OnLoadingStatusListener() {
        @Override
        public void onLoadingBegin() {
            PLog.d(TAG, "onLoadingBegin:");
            submitPlayerEvent(-99010, null);
        }

        @Override
        public void onLoadingEnd() {
            PLog.d(TAG, "onLoadingEnd:");
            submitPlayerEvent(-99011, null);
        }

        @Override
        public void onLoadingProgress(int percent, float v1) {
            // Only the percent is forwarded; the second progress value is dropped.
            submitBufferingUpdate(percent, null);
        }
    };

    //首帧渲染开始
    private IPlayer.OnRenderingStartListener mRenderingStartListener = new IPlayer.OnRenderingStartListener() {
        @Override
        public void onRenderingStart() {
            PLog.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
            startSeekPos = 0;
            submitPlayerEvent(-99015, null);
        }
    };

    /**
     * Mirrors the native state into mCurrentState, which isPlaying reads; this is separate from
     * the status that updateStatus sets.
     */
    private IPlayer.OnStateChangedListener mStateChangedListener = state -> setCurrentState(state);

    /**
     * The status becomes 6 first, so the following stop() passes its state check and moves the
     * status on to 5 when looping is off.
     */
    private void onPlaybackCompleted() {
        updateStatus(6);
        mTargetState = 6;
        submitPlayerEvent(-99016, null);
        if (!isLooping()) {
            stop();
        }
    }

    private boolean available() {
        return mMediaPlayer != null;
    }

    private void handleSeekComplete() {
        PLog.d(TAG, "EVENT_CODE_SEEK_COMPLETE");
        submitPlayerEvent(-99014, null);
    }

    /**
     * Any native error sets both the status and the target to -1, so a later onPrepared does not
     * replay an old request.
     */
    private void handleError(ErrorInfo info) {
        PLog.d(TAG, "Error: " + info);
        updateStatus(-1);
        mTargetState = -1;
        submitErrorEvent(-88011, BundlePool.obtain());
    }

    private void setCurrentState(int state) {
        mCurrentState = state;
    }

    /**
     * Must be called before any AliMediaPlayer is created, because the constructor depends on
     * PlayerLibrary's app context.
     */
    public static void init(Context context) {
        //注册播放器
        com.ralvonia.playerbase.config.PlayerConfig.addDecoderPlan(
                new DecoderPlan(PLAN_ID, AliMediaPlayer.class.getName(), "aliPlayer"));
        com.ralvonia.playerbase.config.PlayerConfig.setDefaultPlanId(PLAN_ID);
        PlayerLibrary.init(context);
    }

    // 打开视频
    private void openVideo(DataSource source) {
        try {
            // Status 1 makes getDuration return 0 and makes pause ignore calls until preparation
            // finishes.
            updateStatus(1);
            if (source.getTimedTextSource() != null) {
                PLog.w(TAG, "player not support timed text !");
            }
            String data = source.getData();
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(data);
            // The cache config is applied before the data source is set, so it uses whatever
            // enableCache, size, duration and directory were set before this call.
            applyCacheConfig();
            // With null data no source is set, but prepare still runs; an exception from it is
            // caught below.
            if (data != null) {
                mMediaPlayer.setDataSource(urlSource);
            }
            mMediaPlayer.prepare();
            Bundle bundle = BundlePool.obtain();
            bundle.putSerializable("serializable_data", source);
            submitPlayerEvent(-99001, bundle);
        } catch (Exception ex) {
            ex.printStackTrace();
            updateStatus(-1);
            mTargetState = -1;
            submitErrorEvent(-88015, null);
        }
    }

    // 解除回调接口监听器
    private void resetListener() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setOnPreparedListener(null);
        mMediaPlayer.setOnVideoSizeChangedListener(null);
        mMediaPlayer.setOnCompletionListener(null);
        mMediaPlayer.setOnErrorListener(null);
        mMediaPlayer.setOnInfoListener(null);
        mMediaPlayer.setOnLoadingStatusListener(null);
        mMediaPlayer.setOnRenderingStartListener(null);
        mMediaPlayer.setOnStateChangedListener(null);

    }

    /**
     * Autoplay is off, so playback starts only through start(), which onPrepared calls when the
     * pending target is 3.
     */
    private void setOptions() {
        mMediaPlayer.setAutoPlay(false);
        mMediaPlayer.setLoop(isLooping());

        applyCacheConfig();


        PlayerConfig config = mMediaPlayer.getConfig();
        //最大缓存时长，单位毫秒。
        config.mMaxBufferDuration = 50000;

        //高缓冲时长，单位毫秒。
        config.mHighBufferDuration = 10000;

        //起播缓存时长，单位毫秒。
        config.mStartBufferDuration = 1000;

        /**
         * 停止后清理最后一帧
         */
        config.mClearFrameWhenStop = true;

        mMediaPlayer.setConfig(config);

        mMediaPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        // Clears any pending request so a new player does not act on a stale target.
        mTargetState = Integer.MAX_VALUE;
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
        mMediaPlayer.setOnLoadingStatusListener(mLoadingStatusListener);
        mMediaPlayer.setOnRenderingStartListener(mRenderingStartListener);
        mMediaPlayer.setOnStateChangedListener(mStateChangedListener);
    }

    /**
     * Does nothing unless caching was enabled. Values of zero or less fall back to 300 seconds and
     * 2000 MB, and an empty directory falls back to an aliyun_player folder under the app cache
     * dir. The defaults are written back into the fields, so they persist. maxSize is narrowed to
     * int for mMaxSizeMB.
     */
    private void applyCacheConfig() {
        if (enableCache) {

            if (maxDuration <= 0) {
                maxDuration = 300;
            }

            if (maxSize <= 0) {
                maxSize = 2000;
            }

            if (TextUtils.isEmpty(cacheDir)) {
                cacheDir = mAppContext.getCacheDir().getAbsolutePath() + File.separator + "aliyun_player";
            }

            CacheConfig cacheConfig = new CacheConfig();
            /*
            是否开启缓存功能
             */
            cacheConfig.mEnable = true;
            /*
             设置缓存目录
            */
            cacheConfig.mDir = cacheDir;
            /*
            设置最大缓存时长，单位秒
             */
            cacheConfig.mMaxDurationS = maxDuration;
            /*
            设置最大缓存文件大小，单位MB
            */
            cacheConfig.mMaxSizeMB = (int) maxSize;
            mMediaPlayer.setCacheConfig(cacheConfig);
        }
    }

    @Override
    public void destroy() {
        // Listeners are detached before release so no callback fires into this object while the
        // player is torn down.
        if (available()) {
            updateStatus(-2);
            resetListener();
            mMediaPlayer.release();
            submitPlayerEvent(-99009, null);
        }
    }


    @Override
    public void enableCache(boolean enable) {
        enableCache = enable;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return (int) mCurrentPosition;
    }

    @Override
    public int getDuration() {
        // Returns 0 while the status is -1, 1 or 0, so callers see no duration before preparation
        // or after an error or reset.
        if (available() && getState() != -1 && getState() != 1 && getState() != 0) {
            return (int) mMediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public int getVideoHeight() {
        if (available()) {
            return mMediaPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (available()) {
            return mMediaPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return (mCurrentState == IPlayer.prepared)
                || (mCurrentState == IPlayer.started)
                || (mCurrentState == IPlayer.paused);
    }

    @Override
    public void pause() {
        try {
            int status = getState();
            // Pauses only in the remaining statuses, such as 2, 3 and 6. The target is still set
            // to 4 afterwards, so a pause requested during loading is applied by onPrepared.
            if (available()
                    && (status != -2)
                    && (status != -1)
                    && (status != 0)
                    && (status != 1)
                    && (status != 4)
                    && (status != 5)) {
                mMediaPlayer.pause();
                updateStatus(4);
                submitPlayerEvent(-99005, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mTargetState = 4;
    }

    @Override
    public void reset() {
        if (available()) {
            mMediaPlayer.reset();
            updateStatus(0);
            submitPlayerEvent(-99008, null);
        }
        // The target 0 makes a later onPrepared reset again instead of starting.
        mTargetState = 0;
    }

    @Override
    public void resume() {
        try {
            // Only a paused player (status 4) is restarted; in any other status the call just sets
            // the target to 3.
            if (available() && getState() == 4) {
                mMediaPlayer.start();
                updateStatus(3);
                submitPlayerEvent(-99006, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mTargetState = 3;
    }

    @Override
    public void seekTo(int msec) {
        // Seeks are accepted only in statuses 2, 3, 4 and 6. The cached position is updated at
        // once, so getCurrentPosition reports the target before the next position info arrives.
        if (available() && (getState() == 2 || getState() == 3 || getState() == 4 || getState() == 6)) {
            mCurrentPosition = msec;
            mMediaPlayer.seekTo(mCurrentPosition);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", msec);
            submitPlayerEvent(-99013, bundle);
        }
    }

    @Override
    public void setCacheDir(String dir) {
        cacheDir = dir;
    }

    @Override
    public void setDataSource(DataSource source) {
        // A null source is ignored. Otherwise the cached position is reset to 0 before the new
        // source is opened.
        if (source != null) {
            mCurrentPosition = 0;
            seekTo(0);
            openVideo(source);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        try {
            if (available()) {
                mMediaPlayer.setDisplay(surfaceHolder);
                submitPlayerEvent(-99002, null);
            }
        } catch (Exception ex) {
            Bundle bundle = BundlePool.obtain();
            bundle.putString("errorMessage", ex.getMessage());
            bundle.putString("causeMessage", ex.getCause() != null ? ex.getCause().getMessage() : "");
            submitErrorEvent(-88010, bundle);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        // Both the base flag and the native loop setting are updated, because onPlaybackCompleted
        // checks the base flag to decide whether to stop.
        super.setLooping(looping);
        mMediaPlayer.setLoop(looping);
    }

    @Override
    public void setMaxDurationSecond(long second) {
        maxDuration = second;
    }

    @Override
    public void setMaxSizeMB(long size) {
        maxSize = size;
    }

    @Override
    public void setSpeed(float speed) {
        if (available()) {
            mMediaPlayer.setSpeed(speed);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            if (available()) {
                mMediaPlayer.setSurface(surface);
                submitPlayerEvent(-99003, null);
            }
        } catch (Exception ex) {
            Bundle bundle = BundlePool.obtain();
            bundle.putString("errorMessage", ex.getMessage());
            bundle.putString("causeMessage", ex.getCause() != null ? ex.getCause().getMessage() : "");
            submitErrorEvent(-88010, bundle);
        }
    }

    @Override
    public void setVolume(float left, float right) {
        if (available()) {
            // Only the left value is passed on; right is ignored.
            mMediaPlayer.setVolume(left);
        }
    }

    @Override
    public void start() {
        // Starts from status 2, 4 or 6 only. The target is set to 3 in every case, so a start
        // before preparation runs later from onPrepared.
        if (available() && (getState() == 2 || getState() == 4 || getState() == 6)) {
            mMediaPlayer.start();
            updateStatus(3);
            submitPlayerEvent(-99004, null);
        }
        mTargetState = 3;
        PLog.d(TAG, "start...");
    }

    @Override
    public void stop() {
        // Status 6 is included so the automatic stop after completion goes through.
        if (available() && (getState() == 2 || getState() == 3 || getState() == 4 || getState() == 6)) {
            mMediaPlayer.stop();
            updateStatus(5);
            submitPlayerEvent(-99007, null);
        }
        mTargetState = 5;
    }

    /**
     * If the player is prepared (status 2), it starts and then seeks directly. Otherwise a
     * positive msec is stored in startSeekPos and applied once onPrepared runs. For example,
     * start(3000) during loading stores 3000, and the start() here only records target 3.
     */
    @Override
    public void start(int msec) {
        if (getState() == 2 && msec > 0) {
            start();
            mMediaPlayer.seekTo(msec);
        } else {
            if (msec > 0) {
                startSeekPos = msec;
            }
            if (available()) {
                start();
            }
        }
    }
}
