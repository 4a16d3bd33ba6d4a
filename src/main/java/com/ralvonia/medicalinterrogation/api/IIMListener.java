/*
 * Callbacks for IM login and logout results, and for messages that arrive while no activity is
 * visible.
 */
package com.ralvonia.medicalinterrogation.api;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

public interface IIMListener {

    /**
     * 用户登陆之后的回调
     */
    void onLogin(long userId);

    /**
     * 用户登出之后的回调
     */
    void onLogout(long userId);

    /**
     * 收到后台消息的回调
     *
     * @param msg 信息
     */
    void onBackendReceiveMsg(JKIMMessage msg);
}
