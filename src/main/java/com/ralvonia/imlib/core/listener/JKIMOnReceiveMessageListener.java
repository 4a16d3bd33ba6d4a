package com.ralvonia.imlib.core.listener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.core.message.system.JKIMRoomMessage;

/**
 * @desc: 接收新的消息监听，可以用于处理离线消息等等
 */
public interface JKIMOnReceiveMessageListener {

    /**
     * The begin and end calls bracket one sync run, and both receive the same kind of isPeer flag.
     */
    void onSyncBegin(boolean isPeer);

    void onSyncEnd(boolean isPeer);

    /**
     * 消息监听器
     *
     * @param jkimMessage 接收到的消息
     * @param offline     是否离线消息
     */
    void onReceived(JKIMMessage jkimMessage, boolean offline);

    /**
     * 接收聊天室的消息
     *
     * @param roomMessage 聊天室消息
     */
    void onReceivedRoomMsg(JKIMRoomMessage roomMessage);

}
