/*
 * Reads the device's audio state: whether output goes to a wired or Bluetooth headset, and whether
 * the phone has a call ringing or active.
 */
package app.audiocall

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.media.AudioManager
import android.telephony.TelephonyManager
import com.ralvonia.audiocall.model.ReceiverState

object AudioRouteUtils {
    /**
     * 获取音频输出设备状态
     *
     * @return 音频输出设备状态
     */
    fun getReceiverState(context: Context): ReceiverState {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        if(audioManager!!.isWiredHeadsetOn){
            return ReceiverState.STATE_WIRED_HEADSET_ON;
        }else{
            val adapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
            if (adapter == null) {// 设备不支持蓝牙
                return ReceiverState.STATE_HEADSET_OFF
            }else{
                // With Bluetooth on, a connected A2DP, HEADSET or HEALTH profile, checked in that
                // order, counts as a Bluetooth headset, and state matters only as being other than
                // -1. A disabled adapter or no connected profile falls through to headset off.
                if(adapter.isEnabled){
                    // 蓝牙已启用，获取音频输出设备
                    val a2dp = adapter.getProfileConnectionState(BluetoothProfile.A2DP)
                    val headset = adapter.getProfileConnectionState(BluetoothProfile.HEADSET)
                    val health = adapter.getProfileConnectionState(BluetoothProfile.HEALTH)
                    var state=-1;
                    if (a2dp == BluetoothProfile.STATE_CONNECTED) {
                        state = a2dp;
                    } else if (headset == BluetoothProfile.STATE_CONNECTED) {
                        state=headset;
                    }else if(health == BluetoothProfile.STATE_CONNECTED){
                        state=health;
                    }
                    if(state!=-1){
                        return ReceiverState.STATE_BLUETOOTH_HEADSET_ON;
                    }
                }
            }
        }
        return ReceiverState.STATE_HEADSET_OFF;
    }

    /**
     * 是否正在通话中
     */
    fun isPhoneCalling(context: Context?): Boolean {
        var isPhoneCalling = false
        // A null context reports no call, and any call state other than idle, whether ringing or
        // off-hook, counts as calling.
        context ?: return false
        val tm = context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (tm.callState != TelephonyManager.CALL_STATE_IDLE) {
            //call is coming or get out
            isPhoneCalling = true
        }
        return isPhoneCalling
    }
}
