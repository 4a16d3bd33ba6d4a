/*
 * Contract for binding a phone number by SMS code, where loginType, openId and loginPwd may be
 * null; on success the view receives the user's login data.
 */
package user.login.contract

import app.login.presenter.BasePresenter
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import user.base.BaseView

interface PhoneBindContract {

    interface View : BaseView{

        fun showBindSuccess(it: UserLoginTokenAndNameAndVo)
    }

    interface Presenter : BasePresenter{


        fun bindPhone(phoneNum: String,smsCode: String,isClickBound: Boolean, loginType: String?, openId: String?, loginPwd: String?)

    }
}
