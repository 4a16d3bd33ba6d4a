/*
 * Roles for resetting a password with a validation code. The view's success callback receives
 * UserLoginTokenAndNameAndVo login data, and its failure callback receives a nullable error
 * message.
 */
package com.ralvonia.bj.user.ui.contract

import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import com.ralvonia.bj.user.ui.iview.UserIBaseView
import com.ralvonia.bj.user.ui.presenter.UserIBasePresenter

interface UserInfoResetPwdContract
{
    interface IPresenter : UserIBasePresenter
    {
        fun resetPwd(userName: String, password: String, validCode: String, bChangePw: Int)
    }

    interface IView : UserIBaseView
    {
        fun viewAccoutLoginSuccess(userInfo: UserLoginTokenAndNameAndVo)

        fun viewResetPwdFailure(errorMsg: String?)
    }
}
