package com.ralvonia.bj.user.model

import com.ralvonia.core.account.entity.UserInfo

/**
 * Posted on the EventBus when a login ends; open login screens finish on a successful one.
 */
class UserLoginEvent(val userInfo: UserInfo?, val isLoginSuccess: Boolean)
