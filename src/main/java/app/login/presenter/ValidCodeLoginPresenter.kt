/*
 * Registration and login run as one chain, so onRegisterSuccess fires only after both finish, and
 * a failure in either reaches the same handler.
 */
package app.login.presenter

import app.login.UserLoginRepository
import app.network.ApiClient
import app.network.ErrorHandler
import app.network.UserResponseException
import rx.subscriptions.CompositeSubscription
import user.login.contract.RegisterContract

/**
 * Registration: registers the phone with its SMS code and password, then logs the new account in.
 */
class ValidCodeLoginPresenter(val view: RegisterContract.View) : RegisterContract.Presenter {
    private val subscriptions = CompositeSubscription()

    override fun release() {
        subscriptions.unsubscribe()
    }

    override fun register(userName: String, password: String, validCode: String) {
        view.showLoading(null)
        val params = HashMap<Any, Any>()
        params["userName"] = userName
        params["password"] = password
        params["validCode"] = validCode
        // The register response is checked first. Login then reuses the same userName and
        // password, with isNewLogin true, and emits the user info given to the view.
        subscriptions.add(ApiClient.getUserApi().register(ApiClient.getCommonHeaders(), params)
                .map { ApiClient.checkResponse(it) }
                .flatMap { UserLoginRepository.accountLoginAndGetUserInfo(userName, password, true) }
                .subscribe({
                    view.dismissLoading()
                    view.onRegisterSuccess(it)
                }, object : ErrorHandler() {
                    override fun onError(exception: UserResponseException?) {
                        view.dismissLoading()
                        // The error is reported twice: once as a toast and once to the view's
                        // register-error display.
                        view.showToast(exception?.message)
                        view.showRegisterError(exception?.message)
                    }
                }))
    }
}
