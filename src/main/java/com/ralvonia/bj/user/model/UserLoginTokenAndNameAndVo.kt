package com.ralvonia.bj.user.model

/**
 * 登录结果对象（包括令牌，账号和vo对象）
 */
class UserLoginTokenAndNameAndVo(var loginToken: UserLoginToken,      //登录令牌
                                 var memberAccount: UserLoginName,    //登陆账号数据
                                 var userMemberVo: UserMemberVo ) {                //会员对象信息


}
