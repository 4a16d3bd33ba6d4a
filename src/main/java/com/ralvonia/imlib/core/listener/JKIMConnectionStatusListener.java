package com.ralvonia.imlib.core.listener;

import com.ralvonia.imlib.model.JKIMConnectState;

/**
 * @desc: 设置一个引向监听接口，使SDK内部可以和UI交互。
 */
public interface JKIMConnectionStatusListener {


    /**
     * 设置一个常量用于表示不同端登录，被踢下线。
     */
    int LOGIN_OTHER_DEVICE = 1;

    /**
     * 设置一个常量用于表示Token过期，被踢下线。
     */
    int TOKEN_EXPIRED = 2;

    /**
     * 用于状态回调给 UI 层
     *
     * @param jkimState 状态码
     */
    void onConnectStatusChange(JKIMConnectState jkimState);

    /**
     * 当出现两种状态的时候回调给 UI 层
     * {@link #TOKEN_EXPIRED} 被踢下线，token超时
     * {@link #LOGIN_OTHER_DEVICE} 被踢下线，其他设备登录
     */
    void onKickOut(int code);
}
