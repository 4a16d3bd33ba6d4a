/*
 * Reacts to each broadcast by waiting 500 ms, then reading the current receiver state through
 * AudioRouteUtils and passing it to the one registered listener, if any. Registering replaces any
 * earlier listener. Unregistering drops it, but reads that are already posted still run and then
 * find no listener.
 */
package app.audio.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import app.call.device.spi.ReceiverStateListener
import app.audiocall.AudioRouteUtils

/**
 * 这里接收耳机插入和拔出通知（使用的是异步的方式，延迟500毫秒做操作）
 */
class HeadsetStateReceiver : BroadcastReceiver() {

    private var listener: ReceiverStateListener? = null

    /**
     * Handler() with no Looper binds to the looper of the thread that builds the receiver, so the
     * delayed reads run on that thread.
     */
    private val handler = Handler()

    /**
     * 注册 耳机状态监听
     */
    fun registerListener(listener: ReceiverStateListener) {
        this.listener = listener
    }

    /**
     * 取消注册 耳机状态监听
     */
    fun unregisterListener() {
        listener = null
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context skips the broadcast entirely.
        context?.apply {
            handler.postDelayed(object : Runnable {
                override fun run() {
                    // The state is read when the delay ends, not when the broadcast arrives, so
                    // two quick broadcasts each report the state as it is at run time.
                    val receiverState = AudioRouteUtils.getReceiverState(this@apply)
                    listener?.onReceiverStateChanged(receiverState)
                }
            }, 500L)
        }
    }

}
