/*
 * Contract implemented by SmsCaptchaPresenter: the view receives an image captcha, an SMS result
 * string, a notice that the phone is already registered, or the third-party binding state.
 */
package user.login.contract

import app.login.presenter.BasePresenter
import com.ralvonia.bj.user.model.UserImageCaptcha
import user.base.BaseView

/**
 * Effect : 获取短信验证码
 */
interface SmsCaptchaContract {

    interface View : BaseView {

        fun viewImageCaptchaSuccess(imageCaptcha: UserImageCaptcha?)

        fun viewSmsCaptchasSuccess(it: String?)

        fun viewPhoneNumRegistedSuccess()

        fun viewSameThirdBinderFailure(isBind: Boolean?, loginType: String)
    }

    interface Presenter : BasePresenter {
        /**
         * 获取短信验证码
         */
        fun getSmsCaptchas(source: Int, phoneNum: String, inputCode: String? = null, userImageCaptcha: UserImageCaptcha?)

        /**
         * 获取图形验证码
         */
        fun getImageCaptcha()

        /**
         * Every argument after phoneNum except loginType defaults to null, so a first check can
         * pass only the flag, source, phone and login type.
         */
        fun validate(isFromRegistePage: Boolean, source: Int, phoneNum: String, inputCode: String? = null, userImageCaptcha: UserImageCaptcha? = null, loginType: String)
    }
}
