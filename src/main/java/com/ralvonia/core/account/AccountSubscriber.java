/*
 * Observer contract for account events from AccountService: login, logout with its kick type, and
 * a deprecated update that carries the new user.
 */
package com.ralvonia.core.account;

import androidx.annotation.Nullable;

import cn.ralvonia.api.utils.observer.JkObservable;
import cn.ralvonia.api.utils.observer.JkObserver;

import com.ralvonia.core.account.entity.UserInfo;

public interface AccountSubscriber extends JkObserver<UserInfo> {

    /**
     * 登录
     */
    void login(UserInfo userInfo);

    /**
     * 登出
     */
    void logout(@Nullable UserInfo userInfo, int kickType);

    @Deprecated
    void update(JkObservable observable, UserInfo userInfo);

}
