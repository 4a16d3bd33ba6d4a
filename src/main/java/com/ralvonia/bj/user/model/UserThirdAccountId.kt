/*
 * Response wrapping one third-party account id with the inherited code and message.
 */
package com.ralvonia.bj.user.model

class UserThirdAccountId : UserBaseResponse<UserThirdAccountId>(){
    var accountId: String? = null   //第三方账号id
}
