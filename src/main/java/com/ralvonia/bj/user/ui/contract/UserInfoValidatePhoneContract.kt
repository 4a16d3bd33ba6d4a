/*
 * Roles for confirming a phone number with an SMS code. The view has separate callbacks for a
 * validity result, a failure message and a successful SMS check.
 */
package com.ralvonia.bj.user.ui.contract

import com.ralvonia.bj.user.ui.iview.UserIBaseView
import com.ralvonia.bj.user.ui.presenter.UserIBasePresenter

interface UserInfoValidatePhoneContract
{
    interface IPresenter : UserIBasePresenter
    {
        fun verifySms(userName: String, smsCode: String)
    }

    interface IView : UserIBaseView
    {
        fun viewValidatePhoneSuccess(isValid: Boolean)

        fun viewValidatePhoneFailure(errorMsg: String)

        fun viewVerifySmsSuccess()
    }
}
