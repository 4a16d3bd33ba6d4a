/*
 * Holds the action string and extra key used to report login success.
 */
package com.ralvonia.bj.user.utils

object UserUtils {

    /**
     * 登录成功通知的action
     */
    val LOGIN_ACTION = "com.ralvonia.bj.user.ui.activity.UserLoginActivity.LoginSuccess"

    /**
     * 是否登录成功的参数名
     */
    val EXTRA_IS_LOGIN_SUCCESS = "extra_is_login_success"

}
