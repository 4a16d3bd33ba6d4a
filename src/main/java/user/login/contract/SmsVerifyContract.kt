/*
 * Contract for checking a phone's SMS code; the view is told only of success.
 */
package user.login.contract

import app.login.presenter.BasePresenter
import user.base.BaseView

interface SmsVerifyContract {

    interface View : BaseView{

        fun showVerifySuccess()
    }

    interface Presenter :BasePresenter{

        fun verifySms(phoneNum: String,smsCode: String)

    }
}
