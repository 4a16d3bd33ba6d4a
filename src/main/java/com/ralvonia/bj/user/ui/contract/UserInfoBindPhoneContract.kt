/*
 * Presenter and view roles for binding a phone number with an SMS code, with one success callback
 * on the view.
 */
package com.ralvonia.bj.user.ui.contract

import com.ralvonia.bj.user.ui.iview.UserIBaseView
import com.ralvonia.bj.user.ui.presenter.UserIBasePresenter

interface UserInfoBindPhoneContract
{
    interface IPresenter : UserIBasePresenter
    {
        fun bindPhone(phoneNum: String, smsCode: String)
    }

    interface IView : UserIBaseView
    {
        fun viewBindPhoneSuccess()
    }
}
