/*
 * A do-nothing ImConversationController in which every method ignores its arguments, so it can
 * stand wherever a controller is required. It is open, so a subclass can override only the calls
 * it needs.
 */
package app.im.conversation

import com.ralvonia.imlib.model.JKIMConversationType

/**
 * 空的IM会话控制器
 */
open class EmptyImConversationController : ImConversationController {

    override fun startConversation(doctorId: String?, conversationType: JKIMConversationType,
        conversationTarget: String?) {
    }

    override fun stopListening() {
    }

    override fun release() {
    }

    /**
     * No countdown starts either; timeInSecond is ignored.
     */
    override fun startCountdown(doctorId: String?, timeInSecond: Int,
        conversationType: JKIMConversationType, conversationTarget: String?) {
    }
}
