package com.ralvonia.imlib.core.listener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

/**
 * @desc: 发送消息监听
 */
public interface JKIMOnSendMessageListener {
    /**
     * 回调数据库，在子线程
     *
     * @param msg 带入数据库的消息
     */
    void onSend(JKIMMessage msg);

}
