package chat.callback;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

import app.listener.MessageStateListener;

/**
 * 数据发送结果监听
 */
public interface MessageSentListener extends MessageStateListener {
    /**
     * 消息发送完成回调
     * @param message 消息
     */
    void onMessageSent(JKIMMessage message);
}
