/*
 * Binds a phone number to the logged-in account. It sends the current access token with a "bearer
 * " prefix, the SMS code and the number. The request runs under a non-cancelable progress
 * transformer from RxProgress. Success calls viewBindPhoneSuccess, and errors go to a toast.
 */
package com.ralvonia.bj.user.ui.presenter

import com.ralvonia.bj.user.net.UserErrorAction
import com.ralvonia.bj.user.net.UserResponseException
import com.ralvonia.bj.user.net.UserService
import com.ralvonia.bj.user.ui.contract.UserInfoBindPhoneContract
import com.ralvonia.core.account.AccountService
import com.ralvonia.rx.RxProgress
import rx.subscriptions.CompositeSubscription

class UserChangePhonePresenter(val iView: UserInfoBindPhoneContract.IView) : UserInfoBindPhoneContract.IPresenter {

    private var subscription: CompositeSubscription = CompositeSubscription()


    override fun bindPhone(phoneNum: String, smsCode: String) {
        val map = HashMap<String, String>()
        map["phoneNum"] = phoneNum
        map["smsCode"] = smsCode
        // The token is read from AccountService at call time, so a user must be logged in before
        // this runs.
        subscription!!.add(
                UserService.getUserApi()
                        .phoneBinder("bearer " + AccountService.getInstance().userInfo.accessToken,
                                smsCode,
                                phoneNum)
                        .compose(RxProgress.bindNonCancelableToCurrent())
                        .subscribe({
                            iView.viewBindPhoneSuccess()
                        }, object : UserErrorAction() {
                            override fun errorMsg(exception: UserResponseException) {
                                iView.showToast(exception.message)
                            }
                        }))
    }




    /**
     * Cancels a bind request that is still pending; after this the subscription accepts no new
     * work.
     */
    override fun onUnSubscribe() {
        subscription!!.unsubscribe()
    }

}
