/*
 * Response carrying a single phone number alongside the inherited code and message.
 */
package com.ralvonia.bj.user.model

class UserPhone : UserBaseResponse<UserPhone>() {
    var phone: String? = null  //手机号
}
