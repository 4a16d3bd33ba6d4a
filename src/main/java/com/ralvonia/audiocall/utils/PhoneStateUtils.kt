/*
 * Reads device audio state: whether wired or Bluetooth audio output is connected, and whether the
 * telephony call state is anything other than idle. AgoraManager uses phoneIsInUse to decide
 * between ringing and replying busy.
 */
package com.ralvonia.audiocall.utils

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.media.AudioManager
import android.telephony.TelephonyManager
import com.ralvonia.audiocall.model.ReceiverState

object PhoneStateUtils {

    /**
     * 获取耳机连接状态
     */
    fun getHeadsetStatus(context: Context): ReceiverState {
        val audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        //1.判断耳机和蓝牙是否在连接状态
        if (audioManager!!.isWiredHeadsetOn) {
            return ReceiverState.STATE_WIRED_HEADSET_ON
        }
        val blueadapter = BluetoothAdapter.getDefaultAdapter()
        // Without a Bluetooth adapter, the result is headset off.
        blueadapter ?: return ReceiverState.STATE_HEADSET_OFF
        if (blueadapter.isEnabled) { //判断蓝牙是否打开
            val A2DP =
                blueadapter.getProfileConnectionState(BluetoothProfile.A2DP)
            val headset =
                blueadapter.getProfileConnectionState(BluetoothProfile.HEADSET)
            var health =
                blueadapter.getProfileConnectionState(BluetoothProfile.HEALTH)
            var currentState = -1
            // A2DP, HEADSET and HEALTH are tried in turn, and any connected profile gives the same
            // Bluetooth result.
            if (A2DP == BluetoothProfile.STATE_CONNECTED) {
                currentState = A2DP
            } else if (headset == BluetoothProfile.STATE_CONNECTED) {
                currentState = headset
            } else if (health == BluetoothProfile.STATE_CONNECTED) {
                currentState = health
            }
            if (currentState != -1) {
                return ReceiverState.STATE_BLUETOOTH_HEADSET_ON
            }
        }
        return ReceiverState.STATE_HEADSET_OFF
    }

    fun phoneIsInUse(context: Context?): Boolean {
        // A null context counts as not in use; any call state other than idle, such as ringing or
        // off-hook, counts as in use.
        context ?: return false
        return (context.applicationContext
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
            .callState != TelephonyManager.CALL_STATE_IDLE
    }
}
