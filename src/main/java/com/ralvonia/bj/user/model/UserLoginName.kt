package com.ralvonia.bj.user.model

class UserLoginName : UserBaseResponse<UserLoginName>() {
    var id: String? = null          //会员id
    var loginName: String? = null   //登陆名，有可能为手机号，有可能为新账号
    var phoneStr: String? = null    //手机号码
    /**
     * If the response omits these, status stays 0 and patientIsAsk stays false.
     */
    var status = 0       //账号状态
    var patientIsAsk = false   //是否咨询过大夫  true：是       false：否

    var organizationCode: String? = null  //医院代码
}
