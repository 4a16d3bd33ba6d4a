/*
 * Interface with a single method that returns a UserInfo.
 */
package com.ralvonia.core.account;

import com.ralvonia.core.account.entity.UserInfo;

/**
 * 从原始存储中读取用户信息
 */
public interface MigrateUserInfoListener {
    UserInfo getUserInfoFormOriginalAndClearCache();
}
