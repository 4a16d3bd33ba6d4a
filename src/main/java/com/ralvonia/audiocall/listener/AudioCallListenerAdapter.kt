/*
 * Implements every AudioCallListener callback with an empty body, so open subclasses override only
 * the events they need.
 */
package com.ralvonia.audiocall.listener

import com.ralvonia.imlib.model.JKIMConversationType

open class AudioCallListenerAdapter : AudioCallListener {

    override fun onCallFinish(doctorId: String?, timeInSecond: Int, conversationType: JKIMConversationType, conversationTarget: String?) {}

    override fun onCallTimeOut() {}

    override fun onDoctorCancelCall() {}

    override fun onRefuse(doctorId: String?, conversationType: JKIMConversationType, conversationTarget: String?) {}
}
