/*
 * Any failure in the three chained requests reaches the one error handler, which dismisses loading
 * and shows the message.
 */
package app.login.presenter

import app.login.UserLoginHelper
import app.login.UserLoginRepository
import app.network.ErrorHandler
import app.network.UserResponseException
import rx.subscriptions.CompositeSubscription
import user.login.contract.PhoneBindContract

/**
 * Binding a phone after a third-party login: logs in with the phone's SMS code, binds the
 * third-party account to it, and reports the signed-in account.
 */
class ThirdPartyPhoneBindPresenter(val view: PhoneBindContract.View) : PhoneBindContract.Presenter {
    private val subscriptions = CompositeSubscription()

    override fun release() {
        subscriptions.unsubscribe()
    }

    override fun bindPhone(phoneNum: String, smsCode: String, isClickBound: Boolean, loginType: String?, openId: String?, loginPwd: String?) {
        view.showLoading(null)
        // The bind result is discarded and map { token } passes the SMS token on, so user info
        // loads only after binding succeeds. The token's access_token authorizes the bind. A null
        // loginType or openId is sent as an empty string, and unionId and nickName are always
        // empty.
        subscriptions.add(UserLoginRepository.getAccountSmsLogin(phoneNum, smsCode)
                .flatMap { token ->
                    UserLoginRepository.bindThirdPartyAccount(loginType ?: "", openId ?: "", "", "", token.access_token)
                            .map { token }
                }
                .flatMap { UserLoginHelper.buildLoginObservable(it, false) }
                .subscribe({
                    view.dismissLoading()
                    view.showBindSuccess(it)
                }, object : ErrorHandler() {
                    override fun onError(exception: UserResponseException?) {
                        view.dismissLoading()
                        view.showToast(exception?.message)
                    }
                }))
    }
}
