package com.ralvonia.imlib.core.listener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

import java.util.List;

/**
 * @desc: 消息拦截器
 */
public interface JKIMMessageInterceptor {

    /**
     * 消息过滤类型，返回对应的IMessage的MessageType
     */
    List<String> msgFilter();

    /**
     * 消息入库前执行
     *
     * @param message 入库的消息
     * @return 返回拦截后的消息，如果为null则消息不入库
     */
    JKIMMessage beforeInsertDb(JKIMMessage message);
}
