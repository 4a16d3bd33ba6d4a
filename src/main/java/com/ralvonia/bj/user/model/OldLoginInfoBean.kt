/*
 * Holds login account identifiers and organization code, plus the inherited code and message.
 */
package com.ralvonia.bj.user.model

class OldLoginInfoBean : UserBaseResponse<OldLoginInfoBean>() {
    var id: String? = null
    var loginId: String? = null
    var loginName: String? = null
    var organizationCode: String? = null
}
