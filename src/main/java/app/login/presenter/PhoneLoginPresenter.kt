/*
 * Drives the login screen's two ways in. accountLogin logs in by password and loads the account
 * and profile in one chain. phoneLogin logs in by SMS code, then loads the account and profile for
 * the token it gets back. Both show loading first and dismiss it on either result. Both end in
 * showAccountLogin, which is told whether the SMS path was taken. All requests share one
 * CompositeSubscription, which release ends.
 */
package app.login.presenter

import cn.ralvonia.api.utils.LogUtils
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import app.login.UserLoginHelper
import app.login.UserLoginRepository
import app.network.ErrorHandler
import app.network.UserResponseException
import com.ralvonia.bj.user.utils.SmsCaptchaUtils
import rx.Observable
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import user.login.contract.AccountLoginContract

/**
 * explain : 登录页面逻辑
 */
class PhoneLoginPresenter(val iView: AccountLoginContract.View) : AccountLoginContract.Presenter {

    private var subscription = CompositeSubscription()
    private var captchaUtils = SmsCaptchaUtils()

    override fun accountLogin(userName: String, pwd: String) {
        iView.showLoading(null)
        subscription.add(
            UserLoginRepository.accountLoginAndGetUserInfo(userName, pwd, true)
                .subscribe(
                    createLoginAction(false),
                    createErrorAction(userName)
                )
        )
    }

    override fun phoneLogin(phoneNum: String, smsCode: String) {
        iView.showLoading(null)
        val query = HashMap<String, Any>()
        query["phoneNum"] = phoneNum
        query["smsCode"] = smsCode
        // Observable.just delays the SMS login until subscription. Its token then feeds
        // buildLoginObservable, and an error in either step goes to the error action along with
        // the phone number.
        subscription.add(Observable.just(2)
            .flatMap { UserLoginRepository.getAccountSmsLogin(phoneNum, smsCode) }
            .flatMap { UserLoginHelper.buildLoginObservable(it, true) }
            .subscribe(
                createLoginAction(true),
                createErrorAction(phoneNum)
            )
        )
    }

    private fun createLoginAction(loginBySms: Boolean): Action1<UserLoginTokenAndNameAndVo> {
        return Action1<UserLoginTokenAndNameAndVo> { userInfo ->
            LogUtils.i(userInfo)
            iView.dismissLoading()
            iView.showAccountLogin(userInfo, loginBySms)
        }
    }

    override fun release() {
        subscription.unsubscribe()
    }


    /**
     * The account is the name or phone number that was typed in. It goes back to the view through
     * showUserNameExists when the server returns MEM0010001; any other error is shown as a toast.
     */
    private fun createErrorAction(account: String): ErrorHandler {
        return object : ErrorHandler() {
            override fun onError(exception: UserResponseException?) {
                iView.dismissLoading()
                LogUtils.i(exception?.message)
                if (!exception?.code.isNullOrEmpty() && exception?.code == "MEM0010001") {
                    //MEM0010001 代表需要强制修改密码
                    iView.showUserNameExists(account)
                    return
                }
                iView.showToast(exception?.message)
            }
        }
    }
}
