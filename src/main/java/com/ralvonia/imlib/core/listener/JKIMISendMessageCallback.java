package com.ralvonia.imlib.core.listener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMErrorCode;

/**
 * desc: 消息上传接口
 */
public interface JKIMISendMessageCallback {

    /**
     * 发送前准备
     *
     * @param msg 带录入数据库的消息
     */
    void onAttached(JKIMMessage msg);

    /**
     * 发送成功
     *
     * @param msg 带录入数据库的消息
     */
    void onSuccess(JKIMMessage msg);

    /**
     * 发送失败
     *
     * @param msg  带录入数据库的消息
     * @param code 错误码
     */
    void onError(JKIMMessage msg, JKIMErrorCode code);
}
