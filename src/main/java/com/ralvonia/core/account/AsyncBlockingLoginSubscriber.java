/*
 * Login hook that AccountService waits on until listener.onAsyncTaskDone is called.
 */
package com.ralvonia.core.account;

import com.ralvonia.core.account.entity.UserInfo;

public interface AsyncBlockingLoginSubscriber {
    void login(UserInfo userInfo, IAsyncTaskListener listener);
}
