package com.ralvonia.imlib.core.listener;

import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;

/**
 * For the hooks returning boolean, true means this listener did the work and the SDK skips its
 * built-in filling, insert or update. False keeps the built-in behaviour.
 */
public interface JKIMOnConversationListener {
    /**
     * 收到消息后进行填充对方头像
     *
     * @param conversation 填充的会话
     * @param message      接收到的消息
     * @return true为拦截 false为不拦截，采用内部填充
     */
    boolean onConversationFillingSenderExt(JKIMConversation conversation, JKIMMessage message);

    /**
     * 收到消息后进行填充在线状态
     *
     * @param conversation 填充的会话
     * @param message      接收到的消息
     * @return true为拦截 false为不拦截，采用内部填充
     */
    boolean onConversationFillingStatusExt(JKIMConversation conversation, JKIMMessage message);

    /**
     * 会话插入之前回调
     *
     * @param conversation 真正插入数据库的会话
     * @return true为拦截 false为不拦截，采用内部插入
     */
    boolean onInsertConversation(JKIMConversation conversation);

    /**
     * 会话刷新之前回调
     *
     * @param conversation 刷新的会话
     * @return true为拦截 false为不拦截，采用内部刷新
     */
    boolean onConversationUpdate(JKIMConversation conversation);

    /**
     * 该消息是否显示在会话列表上
     */
    boolean isMessageDisplayable(JKIMMessage message);
}
