package com.ralvonia.bj.user.ui.presenter

import com.ralvonia.bj.user.net.UserErrorAction
import com.ralvonia.bj.user.net.UserResponseException
import com.ralvonia.bj.user.net.UserService
import com.ralvonia.bj.user.ui.contract.UserInfoValidatePhoneContract
import com.ralvonia.rx.RxProgress
import rx.subscriptions.CompositeSubscription

/**
 * desc :验证手机号
 */
class UserInfoValidatePhonePresenter(val iView: UserInfoValidatePhoneContract.IView) :
    UserInfoValidatePhoneContract.IPresenter {
    var subscription = CompositeSubscription()

    /**
     * The phone number is sent under phoneNum and the code under captcha.
     */
    override fun verifySms(userName: String, smsCode: String) {
        val query = HashMap<String, Any>()
        query["phoneNum"] = userName
        query["captcha"] = smsCode
        subscription.add(
            UserService.getUserApi()
                .verifySms(query)
                .compose(RxProgress.bindDisableCancel())
                .subscribe({
                    iView.viewVerifySmsSuccess()
                }, object : UserErrorAction() {
                    // Both branches show the server message. The message must be non-null, or the
                    // !! throws inside the error callback.
                    override fun errorMsg(baseResponseException: UserResponseException) {
                        if (baseResponseException.code?.isNotEmpty() == true && baseResponseException.code!!.length > 1) {
                            iView.viewValidatePhoneFailure(baseResponseException.message!!)
                        } else {
                            iView.viewValidatePhoneFailure(baseResponseException.message!!)
                        }
                    }
                })
        )
    }

    override fun onUnSubscribe() {
        subscription.unsubscribe()
    }
}
