/*
 * Login contract: the presenter accepts either user name and password or phone number and SMS
 * code.
 */
package user.login.contract

import app.login.presenter.BasePresenter
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import user.base.BaseView

interface AccountLoginContract {

    interface Presenter :BasePresenter{

        fun accountLogin(userName: String,pwd: String)

        fun phoneLogin(phoneNum: String,smsCode: String)
    }

    interface View : BaseView{

        fun showUserNameExists(userName: String)

        /**
         * The phoneLogin flag marks whether userInfo came from the phone-and-SMS path.
         */
        fun showAccountLogin(userInfo: UserLoginTokenAndNameAndVo,phoneLogin: Boolean)
    }
}
