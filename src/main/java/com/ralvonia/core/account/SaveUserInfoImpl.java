/*
 * Keeps the user as one serialized object under a fixed key in a SharedPreferencesUtils store
 * named com_jk_kernel. Read, write and remove all use that same key.
 */
package com.ralvonia.core.account;

import android.content.Context;

import cn.ralvonia.api.utils.SharedPreferencesUtils;

import com.ralvonia.core.account.entity.UserInfo;

public class SaveUserInfoImpl implements ISaveUserInfo {

    /**
     * Changing this key or the store name leaves previously saved users unread.
     */
    private final String userInfoKey = "com.jk.kernel.userinfo";
    private SharedPreferencesUtils preferences;


    public SaveUserInfoImpl(Context context) {
        preferences = new SharedPreferencesUtils(context, "com_jk_kernel");
    }


    @Override
    public UserInfo readFromStaticStorage() {
        UserInfo userInfo = (UserInfo)preferences.getObj(userInfoKey);
        return userInfo;
    }

    @Override
    public void removeFromStaticStorage() {
        preferences.removeKey(userInfoKey);
    }

    @Override
    public void writeToStaticStorage(UserInfo userInfo) {
        preferences.saveObj(userInfoKey, userInfo);
    }
}
