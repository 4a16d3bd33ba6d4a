/*
 * Registration contract: the presenter registers with user name, password and validCode; the view
 * receives the new user's login info or a nullable error message.
 */
package user.login.contract

import app.login.presenter.BasePresenter
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import user.base.BaseView

interface RegisterContract {

    interface View :BaseView{

        fun onRegisterSuccess(userInfo: UserLoginTokenAndNameAndVo)

        fun showRegisterError(errorMsg: String?)
    }


    interface Presenter :BasePresenter{

        fun register(userName: String,password: String,validCode: String)
    }

}
