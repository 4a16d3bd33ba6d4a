/*
 * Persistent storage for the logged-in user; AccountService writes and removes only from the main
 * process.
 */
package com.ralvonia.core.account;

import com.ralvonia.core.account.entity.UserInfo;

public interface ISaveUserInfo {

    UserInfo readFromStaticStorage();

    void removeFromStaticStorage();

    void writeToStaticStorage(UserInfo userInfo);
}
