/*
 * A single callback taking the message that a read or ack receipt concerns.
 */
package com.ralvonia.imlib.core.listener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

/**
 * @desc: 发送已读和ack回执的通知
 */
public interface JKIMOnSendNotify {

    void onSendNotify(JKIMMessage message);
}
