/*
 * Third-party registration result, Serializable through both the base class and its own
 * declaration, with a fixed serialVersionUID.
 */
package com.ralvonia.bj.user.model

import java.io.Serializable

// 第三方注册信息返回的实体
class UserThirdRegistBean : UserBaseResponse<UserThirdRegistBean>(), Serializable {
    var id: String? = null
    var accountId: String? = null
    var openId: String? = null//第三方用户的唯一标识
    var organizationCode: String? = null//医院代码

    companion object {
        private const val serialVersionUID = -3916600610393389402L
    }

    /**
     * Lists only the four fields declared here; inherited code and message are left out.
     */
    override fun toString(): String {
        return "UserThirdRegistBean(id=$id, accountId=$accountId, openId=$openId, organizationCode=$organizationCode)"
    }
}
