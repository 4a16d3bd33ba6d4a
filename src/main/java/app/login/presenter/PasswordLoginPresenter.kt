/*
 * Drives the password screen: passwordLogin sends the user name, password, validation code and
 * bChangePw flag to resetPwd, then logs in with the same name and password and loads that account
 * and profile. The view shows loading when the request starts and dismisses it on either result:
 * success goes to onLoginSuccess, failure to a toast with the error message. One
 * CompositeSubscription holds the requests until release.
 */
package app.login.presenter

import cn.ralvonia.api.utils.LogUtils
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import app.login.UserLoginRepository
import app.network.ErrorHandler
import app.network.UserResponseException
import com.ralvonia.bj.user.net.UserService
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import user.login.contract.PasswordLoginContract

/**
 * desc :密码修改
 */
class PasswordLoginPresenter(val iView: PasswordLoginContract.View) :
    PasswordLoginContract.Presenter {
    var subscription = CompositeSubscription()

    override fun passwordLogin(userName: String, password: String, validCode: String, bChangePw: Int) {
        val query = HashMap<String, Any>()
        query["userName"] = userName
        query["password"] = password
        query["validCode"] = validCode
        query["bChangePw"] = bChangePw

        iView.showLoading(null)
        // The login starts only after resetPwd emits, and an error from either call reaches the
        // error action, so onLoginSuccess never runs without a completed login.
        subscription.add(
            UserService.getUserApi()
                .resetPwd(query)
                .flatMap { UserLoginRepository.accountLoginAndGetUserInfo(userName, password, bChangePw == 0) }
                .subscribe(
                    createLoginAction(),
                    createErrorAction()
                )
        )
    }

    private fun createErrorAction(): ErrorHandler {
        return object : ErrorHandler() {
            override fun onError(exception: UserResponseException?) {
                iView.dismissLoading()
                LogUtils.i(exception?.message)
                iView.showToast(exception?.message)
            }
        }
    }

    private fun createLoginAction(): Action1<UserLoginTokenAndNameAndVo> {
        return Action1<UserLoginTokenAndNameAndVo> { userInfo ->
            LogUtils.i(userInfo)
            iView.dismissLoading()
            iView.onLoginSuccess(userInfo)
        }
    }

    /**
     * After unsubscribe, RxJava cancels every held request and also cancels at once any request
     * added later, so a released presenter cannot start new calls.
     */
    override fun release() {
        subscription.unsubscribe()
    }


}
