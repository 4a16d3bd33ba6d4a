/*
 * Checks an SMS code for a phone number. smsLogin sends the number and code to verifySms and
 * reports a success to showSmsVerifySuccess. When the check fails, the error message goes to
 * showSmsCode. The request is held in a CompositeSubscription that release ends.
 */
package app.login.presenter

import com.ralvonia.bj.user.net.UserErrorAction
import com.ralvonia.bj.user.net.UserResponseException
import com.ralvonia.bj.user.net.UserService
import user.login.contract.SmsLoginContract
import com.ralvonia.rx.RxProgress
import rx.subscriptions.CompositeSubscription

/**
 * desc :验证手机号
 */
class ValidatePhonePresenter(val iView: SmsLoginContract.View) :
    SmsLoginContract.Presenter {
    var subscription = CompositeSubscription()

    override fun smsLogin(userName: String, smsCode: String, source: Int) {
        val query = HashMap<Any, Any>()
        // The server reads the phone number under phoneNum and the code under captcha.
        query["phoneNum"] = userName
        query["captcha"] = smsCode
        subscription.add(
            UserService.getUserApi()
                .verifySms(query)
                .compose(RxProgress.bindNonCancelableToCurrent())
                .subscribe({
                    iView.showSmsVerifySuccess()
                }, object : UserErrorAction() {
                    // Whatever the error code, the view gets the exception's message through
                    // showSmsCode.
                    override fun errorMsg(baseResponseException: UserResponseException) {
                        if (baseResponseException.code?.isNotEmpty() == true && baseResponseException.code!!.length > 1) {
                            iView.showSmsCode(baseResponseException.message!!)
                        } else {
                            iView.showSmsCode(baseResponseException.message!!)
                        }
                    }
                })
        )
    }

    override fun release() {
        subscription.unsubscribe()
    }
}
