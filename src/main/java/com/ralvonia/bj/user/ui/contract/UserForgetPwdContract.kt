/*
 * Presenter and view roles for recovering a forgotten password: the presenter checks an SMS
 * captcha for a phone number and resets the password with a validation code.
 */
package com.ralvonia.bj.user.ui.contract

import com.ralvonia.bj.user.ui.iview.UserIBaseView
import com.ralvonia.bj.user.ui.presenter.UserIBasePresenter

/**
 * 忘记密码契约
 *
 */
interface UserForgetPwdContract
{
    interface IPresenter : UserIBasePresenter
    {
        fun verifySmsCaptcha(phoneNum: String, captcha: String)

        fun resetPwd(userName: String, password: String, validCode: String)
    }

    interface IView : UserIBaseView
    {
        fun viewVerifySmsCaptchaSuccess()
    }
}
