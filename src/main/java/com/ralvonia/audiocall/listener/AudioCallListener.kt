/*
 * Declares callbacks for an audio call's outcomes: finished with its length in seconds, timed out,
 * cancelled, or refused.
 */
package com.ralvonia.audiocall.listener

import com.ralvonia.imlib.model.JKIMConversationType

interface AudioCallListener {

    /**
     * 通话结束回调
     */
    fun onCallFinish(doctorId: String?, timeInSecond: Int, conversationType: JKIMConversationType, conversationTarget: String?)

    /**
     * 呼叫超时回调
     */
    fun onCallTimeOut()

    /**
     * 因其他原因导致呼叫取消的回调
     */
    fun onDoctorCancelCall()

    /**
     * Carries the same identifiers as onCallFinish but no duration.
     */
    fun onRefuse(doctorId: String?, conversationType: JKIMConversationType, conversationTarget: String?)
}
