/*
 * SMS login contract: the presenter logs in by user name, SMS code and source; the view receives
 * the SMS code, a phone-check result and verify success.
 */
package user.login.contract

import app.login.presenter.BasePresenter
import user.base.BaseView

interface SmsLoginContract {

    interface Presenter :BasePresenter{

        fun smsLogin(userName: String,smsCode: String,source: Int)

    }

    interface View : BaseView{

        fun showSmsCode(it: String)

        fun showPhoneCheck(it: Boolean)

        fun showSmsVerifySuccess()
    }
}
