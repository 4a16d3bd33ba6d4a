package com.ralvonia.bj.user.ui.presenter

import cn.ralvonia.api.utils.LogUtils
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import com.ralvonia.bj.user.net.UserErrorAction
import com.ralvonia.bj.user.net.UserResponseException
import com.ralvonia.bj.user.ui.contract.UserLoginContract
import com.ralvonia.bj.user.utils.SmsCaptchaUtils
import com.ralvonia.bj.user.utils.UserLoginInfoUtils
import com.ralvonia.bj.user.utils.UserObservableUtils
import rx.Observable
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

/**
 * explain : 登录页面逻辑
 */
class UserLoginPresenter(val iView: UserLoginContract.IView) : UserLoginContract.IPresenter {

    private var subscription = CompositeSubscription()
    private var captchaUtils = SmsCaptchaUtils()

    /**
     * Password login passes true to accountLoginAndGetUserInfo. SMS login below passes true to
     * getUserLoginTokenAndNameAndVo instead.
     */
    override fun accountLogin(userName: String, pwd: String) {
        iView.showLoading(null)
        subscription.add(
            UserObservableUtils.accountLoginAndGetUserInfo(userName, pwd, true)
                .subscribe(
                    createLoginAction(false),
                    createErrorAction(userName)
                )
        )
    }

    override fun accountSmsLogin(phoneNum: String, smsCode: String) {
        iView.showLoading(null)
        val query = HashMap<String, Any>()
        query["phoneNum"] = phoneNum
        query["smsCode"] = smsCode
        // Observable.just only starts the chain and its value is ignored. SMS login runs on
        // subscribe, and its result feeds the user-info lookup.
        subscription.add(Observable.just(2)
            .flatMap { UserObservableUtils.getAccountSmsLogin(phoneNum, smsCode) }
            .flatMap { UserLoginInfoUtils.getUserLoginTokenAndNameAndVo(it, true) }
            .subscribe(
                createLoginAction(true),
                createErrorAction(phoneNum)
            )
        )
    }

    /**
     * loginBySms is passed through so the view can tell the two login paths apart on success.
     */
    private fun createLoginAction(loginBySms: Boolean): Action1<UserLoginTokenAndNameAndVo> {
        return Action1<UserLoginTokenAndNameAndVo> { userInfo ->
            LogUtils.i(userInfo)
            iView.dismissLoading()
            iView.viewAccoutLoginSuccess(userInfo, loginBySms)
        }
    }

    override fun onUnSubscribe() {
        subscription.unsubscribe()
    }


    /**
     * account is the name or phone the user typed. It goes to the reset-password screen when the
     * server requires a password change.
     */
    private fun createErrorAction(account: String): UserErrorAction {
        return object : UserErrorAction() {
            override fun errorMsg(exception: UserResponseException?) {
                iView.dismissLoading()
                LogUtils.i(exception?.message)
                // This code opens the reset screen instead of a toast. Every other error shows its
                // message.
                if (!exception?.code.isNullOrEmpty() && exception?.code == "MEM0010001") {
                    //MEM0010001 代表需要强制修改密码
                    iView.viewNeedResetPwdFailure(account)
                    return
                }
                iView.showToast(exception?.message)
            }
        }
    }
}
