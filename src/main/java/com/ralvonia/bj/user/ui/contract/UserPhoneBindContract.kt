/*
 * Roles for binding a phone number to a main account with an SMS code; on success the view
 * receives login data.
 */
package com.ralvonia.bj.user.ui.contract

import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import com.ralvonia.bj.user.ui.iview.UserIBaseView
import com.ralvonia.bj.user.ui.presenter.UserIBasePresenter

interface UserPhoneBindContract
{
    interface IPresenter : UserIBasePresenter
    {
        // loginType, openId and loginPwd are nullable; only phoneNum, smsCode and isClickBound
        // must always be given.
        fun bind(phoneNum: String, smsCode: String, isClickBound: Boolean, loginType: String?, openId: String?, loginPwd: String?)
    }

    interface IView : UserIBaseView
    {
        fun viewBindMainAccountSuccess(loginData: UserLoginTokenAndNameAndVo)
    }
}
