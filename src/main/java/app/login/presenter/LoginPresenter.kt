/*
 * Runs the password and SMS-captcha login flows for a login view. Each call shows loading, builds
 * its parameters through LoginRequestParams, starts a user-API request and keeps the subscription
 * in one CompositeSubscription that release() cancels. The password flow chains two requests: each
 * value from the first request is fed into LoginRequestFunc, which starts the loginV4 call and
 * sends its token through ApiClient.checkResponse. Errors from either flow end with dismissLoading
 * and a toast.
 */
package app.login.presenter

import android.text.TextUtils
import app.login.LoginRequestParams
import app.network.ApiClient
import app.network.ErrorHandler
import app.network.UserResponseException
import com.ralvonia.bj.user.model.UserLoginToken
import user.login.contract.LoginContract
import rx.Observable
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import rx.functions.Action1
import rx.functions.Func1

class LoginPresenter(val view: LoginContract.View) : LoginContract.Presenter {
    val subscriptions = CompositeSubscription()

    override fun release() {
        subscriptions.unsubscribe()
    }

    override fun login(userName: String, password: String, validCode: String) {
        view.showLoading(null)
        val params: HashMap<String, Any> = LoginRequestParams.buildPasswordParams(userName, password, validCode, 0)
        // The login call's String result is not used. The success handler is empty, so the token
        // does not reach the view; a failure is passed to the view by the error handler.
        val s: Subscription = ApiClient.getUserApi().resetPassword(params).flatMap(LoginRequestFunc(userName, password)).subscribe(LoginSuccessAction, LoginErrorHandler())
        subscriptions.add(s)
    }

    override fun loginBySms(phoneNum: String, captcha: String, source: Int) {
        view.showLoading(null)
        val params = LoginRequestParams.buildCaptchaParams(phoneNum, captcha, source)
        // Any value emitted by the captcha form request counts as a successful login; the result
        // itself is never read.
        val s: Subscription = ApiClient.getUserApi().sendSmsCaptchaForm(params).subscribe(Action1 {
            view.dismissLoading()
            view.showLoginSuccess()
        }, object : ErrorHandler() {
            override fun onError(exception: UserResponseException?) {
                view.dismissLoading()
                // TextUtils.isEmpty is true for a null exception, a null message or an empty
                // message, so all three fall back to the fixed captcha message.
                if (TextUtils.isEmpty(exception?.message)) {
                    view.showToast("验证码输入错误，请重试")
                } else {
                    view.showToast(exception?.message)
                }
            }
        })
        subscriptions.add(s)
    }

    /**
     * Ignores its input string and builds the login parameters from the captured user name and
     * password. Each value from the first request therefore starts one loginV4 call with the fixed
     * client identifier "app_doctor".
     */
    private class LoginRequestFunc(private val userName: String, private val password: String) : Func1<String, Observable<UserLoginToken?>> {
        override fun call(s: String?): Observable<UserLoginToken?> {
            val params = LoginRequestParams.buildLoginParams(userName, password)
            return ApiClient.getUserApi().loginV4("app_doctor", params).map(LoginTokenMapper)
        }

        companion object {
            /**
             * Every token goes through ApiClient.checkResponse before reaching the subscriber.
             */
            private val LoginTokenMapper = Func1<UserLoginToken?, UserLoginToken?> { userLoginToken -> ApiClient.checkResponse(userLoginToken) }
        }

    }

    /**
     * Dismisses the loading state and shows the error message on the view.
     */
    private inner class LoginErrorHandler : ErrorHandler() {
        override fun onError(exception: UserResponseException?) {
            view.dismissLoading()
            view.showToast(exception?.message)
        }
    }

    companion object {
        /**
         * A stateless singleton that every login call reuses as its success action.
         */
        private object LoginSuccessAction : Action1<UserLoginToken?> {
            override fun call(userLoginToken: UserLoginToken?) {}
        }

    }
}
