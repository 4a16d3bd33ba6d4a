/*
 * Receives the signed-in UserInfo when KernelLoginUtils reports a successful login.
 */
package com.ralvonia.core.listener;

import com.ralvonia.core.account.entity.UserInfo;

public interface KernelLoginListener {

    public void loginSuccess(UserInfo info);
}
