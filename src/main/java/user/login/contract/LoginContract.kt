/*
 * Login contract offering either SMS-code login with a source or password login with validCode;
 * the view exposes a single showLoginSuccess callback.
 */
package user.login.contract

import app.login.presenter.BasePresenter
import user.base.BaseView

interface LoginContract {

    interface View : BaseView{

        fun showLoginSuccess()

    }

    interface Presenter : BasePresenter{

        fun loginBySms(phoneNum: String,captcha: String,source: Int)

        fun login(userName: String,password: String,validCode: String)

    }
}
