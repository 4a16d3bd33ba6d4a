package com.ralvonia.healthnews.model

/**
 * @description 登陆状态
 */
class LoginStateBean(//是否登陆
        var isLogin: Boolean
)
