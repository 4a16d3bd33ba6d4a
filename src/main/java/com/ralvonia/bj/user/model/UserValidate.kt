/*
 * Registration check response; isRegisted stays null until the response sets it.
 */
package com.ralvonia.bj.user.model

class UserValidate : UserBaseResponse<UserValidate>() {

    var isRegisted: Boolean? = null
}
