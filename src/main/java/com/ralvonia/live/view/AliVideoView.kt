/*
 * Wraps one Aliyun player in a RelativeLayout that shows video on an inflated TextureView. The
 * constructor runs init, which builds and configures the player first and then hooks the
 * TextureView, so each new SurfaceTexture is handed to the player as a Surface. Player callbacks
 * go to at most one listener of each kind, set through the setters. Info and state callbacks are
 * cached in fields that the position and state getters read. Callers set listeners, call
 * setMediaSource to prepare a URL, use the control methods, and call release when done.
 */
package com.ralvonia.live.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.RelativeLayout
import cn.ralvonia.api.utils.LogUtils
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.PlayerConfig
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.UrlSource
import com.ralvonia.live.R

/** Desc:播放器 */
class AliVideoView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Player errors are split in two: the loading-timeout code goes to onLoadingTimeout, and every
     * other error goes to onError with the numeric code value and message.
     */
    interface ErrorListener {
        fun onLoadingTimeout()
        fun onError(code: Int, msg: String?)
    }

    interface PreparedListener {
        fun onPrepared()
    }

    interface CompletionListener {
        fun onCompletion()
    }

    /**
     * Driven by the player's loading-status callbacks, with begin and end forwarded here; loading
     * progress is only logged.
     */
    interface BufferListener {
        fun onBufferingEnd()
        fun onBufferingBegin()
    }

    interface VideoSizeChangedListener {
        fun onVideoSizeChanged(width: Int, height: Int)
    }

    /**
     * These integer values are compared against the raw state int the player reports. No constant
     * has the value 5, so a reported 5 matches none of the state getters.
     */
    enum class PlayerState(val value: Int) {
        IDLE(0),
        INITIALIZED(1),
        PREPARED(2),
        STARTED(3),
        PAUSED(4),
        COMPLETED(6),
        ERROR(7)
    }

    companion object {
        private const val TAG = "AliVideoView"
    }

    /**
     * Created once in initPlayer during construction and never replaced, so after release()
     * nothing in this view makes a new player.
     */
    private lateinit var mAliPlayer: AliPlayer

    private var onErrorListener: ErrorListener? = null
    private var onBufferListener: BufferListener? = null
    /**
     * Cached from info events rather than queried, so the value is 0 until the first
     * CurrentPosition event arrives and is not reset by setMediaSource.
     */
    private var mCurrentPositionMs: Long = 0L
    private var mBufferedPositionMs: Long = 0L
    /**
     * Raw value from onStateChanged; it starts at 0, which equals IDLE. isPlayable is true only
     * for 2, 3 and 4.
     */
    private var mCurrentState: Int = 0

    private lateinit var mSurfaceTv: TextureView
    private var onPreparedListener: PreparedListener? = null
    private var onCompletionListener: CompletionListener? = null
    private var onVideoSizeChangedListener: VideoSizeChangedListener? = null
    private var mCurrentMediaPath: String = ""
    /**
     * Wraps the current SurfaceTexture and is kept so it can be released when the texture is
     * replaced or destroyed.
     */
    private var mSurface: Surface? = null

    init {
        init()
    }

    /**
     * 播放完成
     */
    val isCompleted: Boolean
        get() = mCurrentState == PlayerState.COMPLETED.value

    /**
     * 暂停状态
     */
    val isPaused: Boolean
        get() = mCurrentState == PlayerState.PAUSED.value


    /**
     * 可以播放的状态
     */
    val isPlayable: Boolean
        get() = mCurrentState == PlayerState.PREPARED.value ||
                mCurrentState == PlayerState.STARTED.value ||
                mCurrentState == PlayerState.PAUSED.value


    /**
     * 正在播放
     */
    val isPlaying: Boolean
        get() = mCurrentState == PlayerState.STARTED.value


    val videoWidth: Int
        get() = mAliPlayer.videoWidth

    val videoHeight: Int
        get() = mAliPlayer.videoHeight

    val currentPosition: Long
        get() = mCurrentPositionMs

    val duration: Long
        get() = mAliPlayer.duration

    val bufferedPosition: Long
        get() = mBufferedPositionMs


    /* **** init方法 **** */
    @SuppressLint("InflateParams")
    private fun init() {
        // 初始化播放器
        initPlayer()
        // Inflated with a null root, so the layout's own root params are dropped; addView below
        // supplies MATCH_PARENT for both width and height.
        val v = LayoutInflater.from(context).inflate(R.layout.live_layout_video_view, null);
        mSurfaceTv = v.findViewById<View>(R.id.tv_surface) as TextureView
        // This listener calls mAliPlayer, so initPlayer must run before it can fire, which is why
        // init calls initPlayer first.
        mSurfaceTv.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                LogUtils.d(TAG, "onSurfaceTextureAvailable")
                // Any Surface from an earlier texture is released before the new one is wrapped,
                // so only one Surface is held at a time.
                mSurface?.release()
                mSurface = Surface(surface)
                mAliPlayer.setSurface(mSurface)
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                LogUtils.d(TAG, "onSurfaceTextureSizeChanged width = $width height = $height")
                // The player redraws at the new size; the width and height are only logged.
                mAliPlayer.redraw()
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                LogUtils.d(TAG, "onSurfaceTextureDestroyed")
                // Detaches the player from the Surface before that Surface is released below.
                mAliPlayer.setDisplay(null)
                mSurface?.release()
                mSurface = null
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }
        }
        addView(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private fun initPlayer() {
        mAliPlayer = AliPlayerFactory.createAliPlayer(context.applicationContext)
        // With auto-play on, the player starts playback on its own once prepared, and the onInfo
        // handler watches for this through AutoPlayStart.
        mAliPlayer.isAutoPlay = true
        val config: PlayerConfig = mAliPlayer.config
        // The start threshold (1000) is the smallest value, the high mark (10000) is in the
        // middle, and the cap (50000) is the largest. The edited config is written back so the
        // player applies it.
        config.mMaxBufferDuration = 50000
        config.mHighBufferDuration = 10000
        config.mStartBufferDuration = 1000
        mAliPlayer.config = config
        mAliPlayer.setOnCompletionListener(object : IPlayer.OnCompletionListener {
            override fun onCompletion() {
                LogUtils.d(TAG, "onCompletion")
                onCompletionListener?.onCompletion()
            }
        })

        mAliPlayer.setOnErrorListener(object : IPlayer.OnErrorListener {
            override fun onError(info: ErrorInfo) {
                LogUtils.d(TAG, "onError ${info.code}")
                if (info.code == ErrorCode.ERROR_LOADING_TIMEOUT) {
                    onErrorListener?.onLoadingTimeout()
                } else {
                    onErrorListener?.onError(info.code.value, info.msg)
                }
            }
        })

        mAliPlayer.setOnPreparedListener(object : IPlayer.OnPreparedListener {
            override fun onPrepared() {
                LogUtils.d(TAG, "onPrepared")
                onPreparedListener?.onPrepared()
            }
        })

        mAliPlayer.setOnVideoSizeChangedListener(object : IPlayer.OnVideoSizeChangedListener {
            override fun onVideoSizeChanged(width: Int, height: Int) {
                LogUtils.d(TAG, "onVideoSizeChanged ${width}x${height}")
                onVideoSizeChangedListener?.onVideoSizeChanged(width, height)
            }
        })

        //首帧渲染回调
        mAliPlayer.setOnRenderingStartListener { LogUtils.d(TAG, "onRenderingStart") }


        //播放信息回调，记录当前播放位置和缓冲位置
        mAliPlayer.setOnInfoListener(object : IPlayer.OnInfoListener {
            override fun onInfo(infoBean: InfoBean) {
                LogUtils.d(TAG, "onInfo ${infoBean.code} ${infoBean.extraMsg} ${infoBean.extraValue}")
                // Only the CurrentPosition and BufferedPosition codes update the cached fields;
                // all other codes are just logged.
                if (InfoCode.CurrentPosition == infoBean.code) {
                    mCurrentPositionMs = infoBean.extraValue
                } else if (InfoCode.BufferedPosition == infoBean.code) {
                    mBufferedPositionMs = infoBean.extraValue
                }

                // This check is separate from the position branch, so an auto-play start also
                // fires onPrepared. With auto-play on, a PreparedListener can be called both here
                // and from the player's own prepared callback.
                if (InfoCode.AutoPlayStart == infoBean.code) {
                    onPreparedListener?.onPrepared()
                }
            }
        })

        //缓冲的回调
        mAliPlayer.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingBegin() {
                LogUtils.d(TAG, "onLoadingBegin")
                onBufferListener?.onBufferingBegin()
            }

            override fun onLoadingProgress(percent: Int, kbps: Float) {
                LogUtils.d(TAG, "onLoadingProgress percent:$percent kbps:$kbps")
            }

            override fun onLoadingEnd() {
                LogUtils.d(TAG, "onLoadingEnd")
                onBufferListener?.onBufferingEnd()
            }
        })


        //Seek完成回调
        mAliPlayer.setOnSeekCompleteListener { LogUtils.d(TAG, "onSeekComplete") }

        //字幕显示回调
        mAliPlayer.setOnSubtitleDisplayListener(object : IPlayer.OnSubtitleDisplayListener {
            override fun onSubtitleHide(id: Long) {
                LogUtils.d(TAG, "onSubtitleHide")
            }

            override fun onSubtitleShow(id: Long, data: String) {
                LogUtils.d(TAG, "onSubtitleShow")
            }
        })

        //轨信息改变回调
        mAliPlayer.setOnTrackChangedListener(object : IPlayer.OnTrackChangedListener {
            override fun onChangedFail(trackInfo: TrackInfo, errorInfo: ErrorInfo) {
                LogUtils.d(TAG, "onChangedFail")
            }

            override fun onChangedSuccess(trackInfo: TrackInfo) {
                LogUtils.d(TAG, "onChangedSuccess")
            }
        })

        //当前的播放器的状态回调
        mAliPlayer.setOnStateChangedListener(object : IPlayer.OnStateChangedListener {
            override fun onStateChanged(newState: Int) {
                LogUtils.d(TAG, "onStateChanged newState:$newState")
                // Stored without mapping, so isCompleted, isPaused, isPlayable and isPlaying
                // compare it directly with PlayerState values.
                mCurrentState = newState
            }
        })

        //截图完成回调
        mAliPlayer.setOnSnapShotListener { _, _, _ -> LogUtils.d(TAG, "onSnapShot") }
    }

    /**
     * Sets the URL as the data source and prepares it at once. Whether preparation succeeds or
     * fails is reported through the listeners, not returned.
     */
    fun setMediaSource(path: String) {
        LogUtils.d(TAG, "setMediaSource to $path")
        mCurrentMediaPath = path
        mAliPlayer.setDataSource(UrlSource().apply {
            uri = path
        })
        mAliPlayer.prepare()
    }

    fun setOnErrorListener(onErrorListener: ErrorListener?) {
        this.onErrorListener = onErrorListener
    }

    fun setOnBufferListener(onBufferListener: BufferListener?) {
        this.onBufferListener = onBufferListener
    }

    fun setOnPreparedListener(onPreparedListener: PreparedListener?) {
        this.onPreparedListener = onPreparedListener
    }

    fun setOnCompletionListener(onCompletionListener: CompletionListener?) {
        this.onCompletionListener = onCompletionListener
    }

    fun setOnVideoSizeChangedListener(onVideoSizeChangedListener: VideoSizeChangedListener?) {
        this.onVideoSizeChangedListener = onVideoSizeChangedListener
    }

    /**
     * Passes the position straight to the player; the cached currentPosition changes only when the
     * next CurrentPosition info event arrives.
     */
    fun seekTo(progress: Long) {
        mAliPlayer.seekTo(progress)
    }

    fun start() {
        mAliPlayer.start()
    }

    fun pause() {
        mAliPlayer.pause()
    }

    fun stop() {
        mAliPlayer.stop()
    }

    /**
     * Releases the player but not mSurface, which is freed only when the TextureView's texture is
     * destroyed.
     */
    fun release() {
        mAliPlayer.release()
    }

    fun reload() {
        mAliPlayer.reload()
    }
}
