/*
 * Password login contract: the presenter takes user name, password, validCode and an Int
 * bChangePw; the view gets the logged-in UserLoginTokenAndNameAndVo or an error message that may
 * be null.
 */
package user.login.contract

import app.login.presenter.BasePresenter
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import user.base.BaseView

/**
 * Desc: 密码登录契约类
 *
 */
interface PasswordLoginContract {

    interface Presenter : BasePresenter{


        fun passwordLogin(userName: String,password: String,validCode: String,bChangePw: Int)

    }


    interface View : BaseView{

        fun onLoginSuccess(it: UserLoginTokenAndNameAndVo)

        fun showLoginError(errorMsg: String?)

    }
}
