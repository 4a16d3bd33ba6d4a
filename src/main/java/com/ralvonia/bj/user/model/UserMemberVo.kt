/*
 * Member profile response; every field, including height, weight, birthday and createdDate, is a
 * nullable string, so callers must parse numbers or dates themselves.
 */
package com.ralvonia.bj.user.model

class UserMemberVo : UserBaseResponse<UserMemberVo>() {
    var accountId: String? = null
    var memberName: String? = null
    var nickName: String? = null
    var sex: String? = null
    var birthday: String? = null
    var jobNature: String? = null
    var height: String? = null
    var weight: String? = null
    var diseaseHistory: String? = null
    var commonDrugs: String? = null
    var allergyDrugs: String? = null
    var maritalStatus: String? = null
    var consigneePhone: String? = null
    var revenues: String? = null
    var avatar: String? = null              //头像
    var createdDate: String? = null

}
