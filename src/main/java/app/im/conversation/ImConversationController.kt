/*
 * Declares the controls for an IM conversation with a doctor: starting it directly or after a
 * countdown, stopping listening, and releasing it.
 */
package app.im.conversation

import com.ralvonia.imlib.model.JKIMConversationType

interface ImConversationController {

    /**
     * 开始IM会话
     */
    fun startConversation(doctorId: String?, conversationType: JKIMConversationType,
        conversationTarget: String?)

    fun stopListening()

    /**
     * 释放Im
     */
    fun release()

    /**
     * Takes the same target fields as startConversation, plus a countdown length in seconds.
     */
    fun startCountdown(doctorId: String?, timeInSecond: Int, conversationType: JKIMConversationType,
        conversationTarget: String?)
}
