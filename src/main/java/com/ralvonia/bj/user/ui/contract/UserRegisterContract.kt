/*
 * Roles for registering with a user name, password and validation code. On success the view
 * receives login data, and on failure it receives a nullable error message.
 */
package com.ralvonia.bj.user.ui.contract

import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import com.ralvonia.bj.user.ui.iview.UserIBaseView
import com.ralvonia.bj.user.ui.presenter.UserIBasePresenter

interface UserRegisterContract
{
    interface IPresenter : UserIBasePresenter
    {
        fun register(userName: String, password: String, validCode: String)

    }

    interface IView : UserIBaseView
    {
        fun viewAccoutLoginSuccess(userInfo: UserLoginTokenAndNameAndVo)

        fun viewRegisterFailure(errorMsg: String?)
    }
}
