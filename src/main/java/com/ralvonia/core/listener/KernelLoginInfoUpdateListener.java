/*
 * Callbacks that report the signed-in user's login, logout and profile updates to a listener.
 */
package com.ralvonia.core.listener;

import com.ralvonia.core.account.entity.UserInfo;

//用于收集kernel登录用户的信息变化
public interface KernelLoginInfoUpdateListener {

    public void login(UserInfo info);//登录

    public void logout();//登出

    public void updateUserInfo(UserInfo info);//登录信息更新
}
