/*
 * Receives headset state changes; the default body ignores them, so overriding is optional.
 */
package com.ralvonia.audiocall.ui.interfaces

import com.ralvonia.audiocall.model.ReceiverState

interface IReceiverListener {

    fun onHeadsetStateChanged(state: ReceiverState) {}
}
