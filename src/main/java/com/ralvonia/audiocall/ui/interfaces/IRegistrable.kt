/*
 * Pairs registering a receiver that reports to a listener with unregistering it.
 */
package com.ralvonia.audiocall.ui.interfaces

import android.content.Context

interface IRegistrable {
    fun registerReceiver(context: Context, listener: IReceiverListener);
    fun unRegisterReceiver(context: Context);
}
