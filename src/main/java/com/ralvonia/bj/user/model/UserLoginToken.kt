/*
 * Login token response; its properties keep snake_case names, and expires_in is held as a string.
 */
package com.ralvonia.bj.user.model

/**
 * 返回账户登陆令牌通用对象
 */
class UserLoginToken : UserBaseResponse<UserLoginToken>() {
    var access_token: String? = null
    var jti: String? = null
    var refresh_token: String? = null
    var scope: String? = null
    var expires_in: String? = null
    var token_type: String? = null

}
