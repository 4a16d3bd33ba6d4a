package com.ralvonia.listener;

/**
 * @description 最新消息通知
 */
public interface NewMessageListener {
    /**
     * 获得最新的消息
     *
     * @param object
     */
    void getNewMessage(String object);
}
