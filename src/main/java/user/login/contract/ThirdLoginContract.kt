/*
 * Third-party login contract: the presenter logs in through a Platform.
 */
package user.login.contract

import app.login.presenter.BasePresenter
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import com.ralvonia.api.thirdplatform.Platform
import user.base.BaseView

interface ThirdLoginContract {

    interface View : BaseView {
        fun showThirdLoginSuccess(it: UserLoginTokenAndNameAndVo, type: String?)

        /**
         * Alternative result to showThirdLoginSuccess: raw type and openId with an optional phone,
         * rather than the full login info.
         */
        fun showThirdLoginResult(type: String, openId: String, phone: String?)
    }

    interface Presenter : BasePresenter {
        /**
         * 第三方登录
         */
        fun loginByPlatform(platform: Platform)
    }
}
