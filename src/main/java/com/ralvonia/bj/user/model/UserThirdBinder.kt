/*
 * Third-party binding flags, nullable but starting false, so unset entries read as unbound.
 */
package com.ralvonia.bj.user.model

class UserThirdBinder : UserBaseResponse<UserThirdBinder>(){
    var wxIsBind: Boolean? = false
    var qqIsBind: Boolean? = false
    var aliIsBind: Boolean? = false
    var wboIsBind: Boolean? = false
    var appleIsBind: Boolean? = false
}
