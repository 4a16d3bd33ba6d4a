/*
 * SMS ticket response with a captcha flag.
 */
package com.ralvonia.bj.user.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * 短信验证码ticket对象
 */
class UserSmsTickets : UserBaseResponse<UserSmsTickets>() {
    var ticket: String? = null  //短信验证码ticket令牌

    /**
     * fastjson maps this to the JSON key isNeedCaptcha; default 0.
     */
    @JSONField(name = "isNeedCaptcha")
    var needCaptcha = 0
}
