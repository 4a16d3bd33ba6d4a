/*
 * Roles for signing in through a third-party platform. The view receives either login data with a
 * nullable type, or, when a phone number must be bound, the type, the open id and an optional
 * phone.
 */
package com.ralvonia.bj.user.ui.contract

import com.ralvonia.api.thirdplatform.Platform
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import com.ralvonia.bj.user.ui.iview.UserIBaseView
import com.ralvonia.bj.user.ui.presenter.UserIBasePresenter

interface UserThirdLoginContract
{
    interface IPresenter : UserIBasePresenter
    {
        fun thirdLogin(platform: Platform)
    }

    interface IView : UserIBaseView
    {
        fun viewThirdLoginSuccess(loginInfo: UserLoginTokenAndNameAndVo, type: String?)

        //三方登录成功，需要绑定手机号
        fun viewNeedBindPhoneNumberSuccess(type: String, openId: String, phone: String?)
    }
}
