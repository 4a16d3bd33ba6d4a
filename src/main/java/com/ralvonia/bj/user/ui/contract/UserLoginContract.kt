/*
 * Roles for signing in with a user name and password or with a phone number and SMS code. The
 * success callback carries login data plus a phoneLogin flag, and viewNeedResetPwdFailure receives
 * a user name.
 */
package com.ralvonia.bj.user.ui.contract

import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import com.ralvonia.bj.user.ui.iview.UserIBaseView
import com.ralvonia.bj.user.ui.presenter.UserIBasePresenter

interface UserLoginContract
{
    interface IPresenter : UserIBasePresenter
    {
        fun accountLogin(userName: String, pwd: String)

        fun accountSmsLogin(phoneNum: String, smsCode: String)
    }

    interface IView : UserIBaseView
    {
        fun viewAccoutLoginSuccess(userInfo: UserLoginTokenAndNameAndVo, phoneLogin: Boolean)

        fun viewNeedResetPwdFailure(userName: String)
    }
}
