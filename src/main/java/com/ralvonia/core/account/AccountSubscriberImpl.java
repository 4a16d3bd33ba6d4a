/*
 * No-op AccountSubscriber, so subclasses override only the callbacks they need.
 */
package com.ralvonia.core.account;

import cn.ralvonia.api.utils.observer.JkObservable;

import com.ralvonia.core.account.entity.UserInfo;

public class AccountSubscriberImpl implements AccountSubscriber {
    @Override
    public void login(UserInfo userInfo) {

    }

    @Override
    public void logout(UserInfo userInfo, int kickType) {

    }

    @Override
    public void update(JkObservable o, UserInfo arg) {

    }
}
