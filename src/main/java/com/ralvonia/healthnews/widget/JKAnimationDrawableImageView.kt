/*
 * Image view that plays a frame animation and reports its end with a timer rather than a drawable
 * callback. setImageDrawable keeps the drawable when it is an AnimationDrawable.
 * startLikeAnimation restarts it, calls onStart and posts a main-thread runnable that calls onStop
 * after the summed frame durations. stopLikeAnimation and detaching from the window cancel that
 * pending runnable, so onStop is not sent in those cases.
 */
package com.ralvonia.healthnews.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class JKAnimationDrawableImageView : AppCompatImageView {
    internal var monitorHandler: Handler = Handler(Looper.getMainLooper()) //动画状态监控handler
    var onAnimationListener: AnimationListener? = null //动画状态监听
    private var monitorRunnable: Runnable = MonitorRunnable() // 动画状态监控Runnable
    private var animationDrawable: AnimationDrawable? = null//序列帧动画
    var internalTime: Long = 100//动画停止检测间隔

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Sums every frame's duration in ms. For example, 10 frames of 50 ms give 500. It returns 0
     * when no AnimationDrawable is set.
     */
    private fun getTotalDuration(): Long {
        var total = 0
        animationDrawable?.let {
            for (index in 0 until it.numberOfFrames) {
                total += it.getDuration(index)
            }
        }
        return total.toLong()
    }

    /**
     * 启动监控状态
     */
    private fun startMonitorState() {
        if (animationDrawable == null) return
        // Clears any earlier pending check, so a restart counts from now and onStop fires once.
        monitorHandler.removeCallbacksAndMessages(null)
        //以序列帧总时长为准
        monitorHandler.postDelayed(monitorRunnable, getTotalDuration())
    }

    override fun onDetachedFromWindow() {
        monitorHandler.removeCallbacksAndMessages(null)
        animationDrawable?.stop()
        super.onDetachedFromWindow()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // The as? cast sets the field to null for any other drawable, so start and stop skip the
        // animation and no onStop is scheduled.
        animationDrawable = drawable as? AnimationDrawable
    }

    /**
     * 启动动画
     */
    fun startLikeAnimation() {
        //每次开始前先停止
        animationDrawable?.stop()
        animationDrawable?.start()
        onAnimationListener?.onStart()
        startMonitorState()
    }

    /**
     * 停止动画
     */
    fun stopLikeAnimation() {
        animationDrawable?.stop()
        monitorHandler.removeCallbacksAndMessages(null)
    }

    private inner class MonitorRunnable : Runnable {
        override fun run() {
            //序列帧总时长已到，通知动画结束
            monitorHandler.removeCallbacksAndMessages(null)
            onAnimationListener?.onStop()
        }
    }


    interface AnimationListener {
        fun onStart()

        fun onStop()
    }
}
