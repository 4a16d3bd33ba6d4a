/*
 * Drives the forgot-password screen: each action shows the view's loading state, sends a request
 * through the user API, and ends by dismissing loading and either notifying the view or showing a
 * toast. resetPwd chains the reset into a login with the same credentials. verifySmsCaptcha checks
 * the SMS code on its own. Every subscription joins one CompositeSubscription, so onUnSubscribe
 * cancels whatever is still running and must be the last call, because CompositeSubscription
 * unsubscribes anything added after it.
 */
package com.ralvonia.bj.user.ui.presenter

import android.text.TextUtils
import com.ralvonia.bj.user.net.UserErrorAction
import com.ralvonia.bj.user.net.UserResponseException
import com.ralvonia.bj.user.net.UserService
import com.ralvonia.bj.user.model.UserLoginToken
import com.ralvonia.bj.user.ui.contract.UserForgetPwdContract
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import java.util.HashMap

class UserForgetPwdPresenter(val iView: UserForgetPwdContract.IView) : UserForgetPwdContract.IPresenter {
    val subscription = CompositeSubscription()

    override fun onUnSubscribe() {
        subscription.unsubscribe()
    }

    override fun resetPwd(userName: String, password: String, validCode: String) {
        iView.showLoading(null)
        val map = HashMap<String, Any>()
        map["userName"] = userName
        map["password"] = password
        map["bChangePw"] = 0
        map["validCode"] = validCode

        // After the reset, log in with the new password
        subscription.add(UserService.getUserApi().resetPwd(map).flatMap {
            // The login starts only after resetPwd emits, and it reuses the userName and password
            // passed in. A reset error skips the login and goes straight to the error action.
            val loginMap = HashMap<Any, Any>()
            loginMap["platform"] = 3
            loginMap["loginName"] = userName
            loginMap["password"] = password
            UserService.getUserApi().accountLogin("app_doctor", loginMap).map { token -> UserService.toModel<UserLoginToken>(token) }
        }.subscribe({ iView.dismissLoading() }, object : UserErrorAction() {
            override fun errorMsg(userResponseException: UserResponseException?) {
                iView.dismissLoading()
                iView.showToast(userResponseException?.message)
            }
        }))

    }

    override fun verifySmsCaptcha(phoneNum: String, captcha: String) {
        iView.showLoading(null)
        val map = HashMap<Any, Any>()
        map["captcha"] = captcha
        map["phoneNum"] = phoneNum
        subscription.add(UserService.getUserApi().verifySmsCaptcha(map).subscribe(object : Action1<String?> {
            override fun call(s: String?) {
                iView.dismissLoading()
                iView.viewVerifySmsCaptchaSuccess()
            }
        }, object : UserErrorAction() {
            override fun errorMsg(userResponseException: UserResponseException?) {
                iView.dismissLoading()
                // A missing or empty server message falls back to a fixed captcha-error text, so
                // every failure still shows a toast.
                if (TextUtils.isEmpty(userResponseException?.message)) {
                    iView.showToast("验证码输入错误，请重试")
                } else {
                    iView.showToast(userResponseException?.message)
                }

            }
        }))

    }
}
