/*
 * A single app-wide timer that counts whole seconds since init() and reports them, with an "mm:ss"
 * string, to one listener. init() records the start time, binds a Handler to the calling thread's
 * Looper and starts a tick that reschedules itself. release() stops the ticks and resets the
 * count, the text and the listener.
 */
package com.ralvonia.audiocall.utils

import android.os.Handler
import android.os.SystemClock

class TimerTask private constructor() {
    companion object {
        val instance: TimerTask by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TimerTask() }
    }

    private var startTime = 0L
    private var handler: Handler? = null
    private var stop = true

    private var mOnTimeChangedListener: OnTimeChangedListener? = null
    private var timeInt = 0
    private var timeStr = "00:00"

    // Schedules the next tick at the start of the next whole second
    private fun runnable() {
        val now = uptimeMillis()
        // Aligns ticks to whole seconds of uptime: now 12345 gives 12345 + 655 = 13000, and now
        // 12000 gives 13000.
        val nextTime = now + (1000 - now % 1000)
        handler?.removeCallbacksAndMessages(null)
        handler?.postAtTime(Runnable {
            if (stop) {
                return@Runnable
            }
            val timeNow = uptimeMillis()
            timeInt = ((timeNow - startTime) / 1000).toInt()
            // Hours are dropped, so 3725 seconds shows as "02:05".
            timeStr = String.format("%02d:%02d", timeInt % 3600 / 60, timeInt % 60)
            mOnTimeChangedListener?.onTimeChanged(timeInt, timeStr)
            runnable()
        }, nextTime)
    }

    private fun uptimeMillis(): Long = SystemClock.uptimeMillis()


    fun init() {
        startTime = uptimeMillis()
        handler = Handler()
        stop = false
        runnable()
    }

    fun release() {
        startTime = 0
        timeInt = 0
        timeStr = "00:00"
        stop = true
        handler?.removeCallbacksAndMessages(null)
        removeTimeChangedListener()
    }

    fun removeTimeChangedListener() {
        mOnTimeChangedListener = null
    }

    fun setOnTimeChangedListener(listener: OnTimeChangedListener) {
        this.mOnTimeChangedListener = listener
    }

    interface OnTimeChangedListener {
        fun onTimeChanged(timeInt: Int, timeStr: String)
    }
}
