/*
 * Pairs a presenter that requests SMS and image captchas and validates a phone number with the
 * view callbacks that receive the outcomes. The UserImageCaptcha handed to viewImageCaptchaSuccess
 * is the same type that getSmsCaptchas and validate accept alongside the typed code.
 */
package com.ralvonia.bj.user.ui.contract

import com.ralvonia.bj.user.model.UserImageCaptcha
import com.ralvonia.bj.user.ui.iview.UserIBaseView
import com.ralvonia.bj.user.ui.presenter.UserIBasePresenter

interface UserCaptchaViewContract
{
    interface IPresenter : UserIBasePresenter
    {
        // userImageCaptcha has no default, so a caller that leaves out inputCode must pass
        // userImageCaptcha by name.
        fun getSmsCaptchas(phoneNum: String, inputCode: String? = null, userImageCaptcha: UserImageCaptcha?)

        fun getImageCaptchas()

        /** @param isFromRegistePage 是否是注册页面
         * */
        fun validate(isFromRegistePage: Boolean, phoneNum: String, inputCode: String? = null, userImageCaptcha: UserImageCaptcha? = null, loginType: String)
    }

    interface IView : UserIBaseView
    {
        fun viewSmsCaptchasSuccess(message: String?)

        fun viewImageCaptchaSuccess(imageCaptcha: UserImageCaptcha?)

        fun viewPhoneNumRegistedSuccess()

        //该第三方用户已经绑定过UserCenter的账号
        fun viewSameThirdBinderFailure(isBind: Boolean?, loginType: String)
    }
}
