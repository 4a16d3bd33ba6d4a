/*
 * Bind state response; isBind stays null until set, distinct from false.
 */
package com.ralvonia.bj.user.model

class UserPhoneBind : UserBaseResponse<UserPhoneBind>(){
    var isBind: Boolean? = null
}
