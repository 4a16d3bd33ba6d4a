/*
 * Counts whole seconds since start on a Handler of the calling thread and reports them as a number
 * and an mm:ss string to one listener. Each tick reschedules the next, while reset stops the chain
 * and drops the listener. The instance is shared and created lazily.
 */
package app.audiocall

import android.os.Handler
import android.os.SystemClock

class AcTimer private constructor() {
    private var startTime: Long = 0
    private var handler: Handler? = null
    private var listener: TimeListener? = null

    private var timeInt = 0
    private var timeStr = "00:00"
    private var stopped = true
    fun start() {
        startTime = now()
        handler = Handler()
        stopped = false
        scheduleTick()
    }

    // 在下一个整秒时刻刷新计时
    private fun scheduleTick() {
        val n = now()
        // Example: n = 12345 gives 13000, so ticks land on whole seconds of uptime and the first
        // tick may report 0.
        val nextTick = n + (1000 - n % 1000)
        handler?.removeCallbacksAndMessages(null)
        handler?.postAtTime(Runnable {
            if (stopped) return@Runnable
            timeInt = ((now() - startTime) / 1000).toInt()
            // Minutes wrap each hour: 3725 s gives "02:05".
            timeStr = String.format("%02d:%02d", timeInt % 3600 / 60, timeInt % 60)
            listener?.onTimeChanged(timeInt, timeStr)
            scheduleTick()
        }, nextTick)
    }

    fun reset() {
        startTime = 0
        timeInt = 0
        timeStr = "00:00"
        stopped = true
        handler?.removeCallbacksAndMessages(null)
        clearListener()
    }

    fun clearListener() {
        listener = null
    }

    fun registerListener(listener: TimeListener) {
        this.listener = listener
    }

    private fun now(): Long {
        return SystemClock.uptimeMillis()
    }

    interface TimeListener {
        fun onTimeChanged(timeInt: Int, timeStr: String)
    }

    companion object {
        val instance: AcTimer by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AcTimer()
        }
    }
}
