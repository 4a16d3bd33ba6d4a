/*
 * Drives a playback control overlay whose seek bar follows the player's progress and turns
 * finished drags into delayed seek requests. Player events reset or show the controller and record
 * the play state. Timer ticks and private event -201 push position and duration into the bar.
 * Values from the receiver group switch timer updates, gestures and visibility. The timer-enable
 * flag links these paths: releasing the seek bar clears it so ticks stop moving the bar, and
 * events -99014 or -99015 or the "timer_update_enable" group value set it again.
 */
package com.ralvonia.shortvideo.player.cover

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar

import com.ralvonia.playerbase.entity.DataSource
import com.ralvonia.shortvideo.R

import kotlinx.android.synthetic.main.sv_layout_cover_control.view.*

import com.ralvonia.playerbase.event.BundlePool
import com.ralvonia.playerbase.receiver.OnTimerUpdateListener
import com.ralvonia.playerbase.receiver.BaseCover
import com.ralvonia.playerbase.receiver.IReceiverGroup
import com.ralvonia.playerbase.touch.OnTouchGestureListener
import com.ralvonia.playerbase.utils.TimeFormatter

/**
 * 视频播放控制层
 */
class ControllerCover(context: Context?) : BaseCover(context),OnTimerUpdateListener, OnTouchGestureListener {

    private var mBufferPercentage = 0  //缓冲百分比
    private var status: Int? = 0 //播放状态
    /**
     * Stays -1 until the first drag is released, so the seek runnable does nothing before then.
     */
    private var mSeekProgress = -1   //seekTo进度
    private var mTimerUpdateProgressEnable = true //时间更新
    private var mGestureEnable = true //是否启用屏幕手势
    private var mControllerTopEnable = false;
    /**
     * Posts on the main looper so the delayed seek runs on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper());
    private var mTimeFormat: String? = null



    override fun onCreateCoverView(context: Context): View {
        return View.inflate(context, R.layout.sv_layout_cover_control, null)
    }

    override fun getCoverLevel(): Int {
        return levelMedium(1)
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        // The bottom layout stays hidden until event -99001 or -99015 or -99019 shows it again.
        view.svControllerBottomLayout.visibility = View.GONE
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        view.svCoverController.setOnSeekBarChangeListener(onSeekBarChangeListener)
        groupValue.registerOnGroupValueUpdateListener(mOnGroupValueUpdateListener)
    }

    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        groupValue.unregisterOnGroupValueUpdateListener(mOnGroupValueUpdateListener)
        // Drops a seek still waiting in its 200 ms delay, so no seek is requested after unbinding.
        mHandler.removeCallbacks(mSeekEventRunnable)
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99001 -> {
                // A new data source resets the buffer value, the cached time text and the bar to 0
                // of 0.
                mBufferPercentage = 0
                mTimeFormat = null
                updateUI(0, 0)
                setBottomContainerState(true)
                val dataSource = bundle?.getSerializable("serializable_data") as DataSource
                // Publishes the source under "data_source"; this cover's own listener takes no
                // action on that key.
                groupValue.putValue("data_source", dataSource)
            }
            -99014 -> mTimerUpdateProgressEnable = true
            -99031 -> {
                // The stored state is read later by single taps to choose pause or resume.
                status = bundle?.getInt("int_data")
            }
            -99015 -> {
                mTimerUpdateProgressEnable = true
                setControllerState(true)
            }
            -99019 -> {
                setControllerState(true)
            }
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onPrivateEvent(eventCode: Int, bundle: Bundle?): Bundle? {
        if (eventCode == -201) {
            if (bundle != null) {
                // The first int is the position and the second the duration.
                updateUI(bundle.getInt("int_arg1"),
                        bundle.getInt("int_arg2"))
            }
        }
        return null
    }

    override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {
        if (!mTimerUpdateProgressEnable) {
            return
        }
        //时长未变化时不重新格式化
        if (mTimeFormat != null) {
            // Max still holds the previous tick's duration, because updateUI has not yet run for
            // this tick, so the text is only rebuilt when the duration changes.
            if (duration != view.svCoverController.max) {
                mTimeFormat = TimeFormatter.format(duration)
            }
        } else {
            mTimeFormat = TimeFormatter.format(duration)
        }
        mBufferPercentage = bufferPercentage
        updateUI(curr, duration)
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float) {
        if (!mGestureEnable) {
            return
        }
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onDoubleTap(e: MotionEvent) {
    }

    override fun onDown(e: MotionEvent) {

    }

    override fun onSingleTapConfirmed(e: MotionEvent) {
        super.onSingleTapConfirmed(e)
        // When the completion view is shown, gestures are off, so taps neither pause nor resume.
        if (!mGestureEnable) return

        //按播放状态切换暂停/继续
        when (status) {
            3 -> requestPause(null)
            4, 5 -> requestResume(null)
        }
    }

    override fun onEndGesture() {
    }

    /**
     * 更新UI
     *
     * @param curr     已播放时长
     * @param duration 总时长
     */
    private fun updateUI(curr:Int, duration:Int) {
        setSeekProgress(curr,duration)
    }

    private fun setSecondProgress(secondProgress:Int) {
        view.svCoverController!!.secondaryProgress = secondProgress
    }

    private fun setSeekProgress(curr: Int, duration: Int){
        // Every update turns the bar back on and asks for focus, whatever its state was.
        view.svCoverController.isEnabled = true
        view.svCoverController.requestFocus()
        // Max must be set before progress, since SeekBar clamps progress to max: after a reset to
        // max 0, setting progress 5000 first would be cut to 0.
        view.svCoverController.max = duration
        view.svCoverController.progress = curr
    }

    private fun setGestureEnable(gestureEnable:Boolean) {
        mGestureEnable = gestureEnable
    }

    private fun setBottomContainerState(state:Boolean) {
        view.svControllerBottomLayout.visibility = if (state) View.VISIBLE else View.GONE
        view.svCoverController.visibility = if (!state) View.GONE else View.VISIBLE
    }

    private fun setControllerState(state:Boolean) {
        setCoverVisibility(if (state) View.VISIBLE else View.GONE)
        setBottomContainerState(state)
    }

    private val mSeekEventRunnable = Runnable {
        // A negative value means no drag has been released yet, so there is nothing to seek to.
        if (mSeekProgress < 0) return@Runnable
        val bundle = BundlePool.obtain()
        // The released bar position is sent as is, in the same units as the duration the bar was
        // given.
        bundle.putInt("int_data", mSeekProgress)
        requestSeek(bundle)
    }

    private val onSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // During a drag, only the bar moves; no seek is sent until the touch ends.
                updateUI(progress, seekBar.max)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            sendSeekEvent(seekBar.progress)
        }
    }

    private fun sendSeekEvent(progress: Int) {
        // Timer ticks stop moving the bar, so the pending seek target is not overwritten before
        // the player applies it.
        mTimerUpdateProgressEnable = false
        mSeekProgress = progress
        // Removing first makes this a debounce: releases at 30000 and then 45000 within 200 ms
        // send only 45000.
        mHandler.removeCallbacks(mSeekEventRunnable)
        mHandler.postDelayed(mSeekEventRunnable, 200)
    }

    private val mOnGroupValueUpdateListener = object :IReceiverGroup.OnGroupValueUpdateListener {
        override fun onValueUpdate(key: String, value: Any) {
            when (key) {
                "timer_update_enable" -> mTimerUpdateProgressEnable = value as Boolean
                "data_source" -> {
                }
                "isLandscape" -> {
                }
                "complete_show" -> {
                    val completeShow = value as Boolean
                    // Showing the completion view hides the whole controller; hiding it only turns
                    // gestures back on, and the controller stays hidden until a later player event
                    // shows it.
                    if (completeShow) setControllerState(false)
                    setGestureEnable(!completeShow)
                }
                "controller_top_enable" -> mControllerTopEnable = value as Boolean
            }
        }

        // These keys list the group values this listener handles in onValueUpdate.
        override fun getFilterKeys(): Array<String> {
            return arrayOf("complete_show",
                    "timer_update_enable",
                    "data_source",
                    "isLandscape",
                    "controller_top_enable")
        }
    }
}
