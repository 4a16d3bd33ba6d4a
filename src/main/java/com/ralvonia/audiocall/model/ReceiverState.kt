/*
 * Audio output routes, numbered 0 for no headset, 1 wired, 2 Bluetooth.
 */
package com.ralvonia.audiocall.model

enum class ReceiverState(var state: Int) {
    STATE_HEADSET_OFF(0),
    STATE_WIRED_HEADSET_ON(1),
    STATE_BLUETOOTH_HEADSET_ON(2);
}
