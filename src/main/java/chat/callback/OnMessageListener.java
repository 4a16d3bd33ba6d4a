package chat.callback;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

/*
 * 消息监听器
 */
public interface OnMessageListener {
    /*
     * 每条消息数据处理
     */
    void onMessage(JKIMMessage message);
}
