/*
 * Verifies an SMS code by binding the phone number to the signed-in account. The user API's
 * bindPhone call gets a bearer header built from the stored access token and runs under a
 * non-cancelable progress indicator. It then reports success, or the server's error message, to
 * the view. The subscription is kept in a private CompositeSubscription that release() clears.
 */
package app.login.presenter

import app.account.AccountService
import app.network.ApiClient
import app.network.ErrorHandler
import app.network.UserResponseException
import com.ralvonia.rx.RxProgress
import user.login.contract.SmsVerifyContract
import rx.subscriptions.CompositeSubscription
import rx.functions.Action1

class PhoneBindPresenter(val view: SmsVerifyContract.View) : SmsVerifyContract.Presenter {
    private var subscriptions: CompositeSubscription = CompositeSubscription()

    override fun release() {
        subscriptions.unsubscribe()
    }

    override fun verifySms(phoneNum: String, smsCode: String) {
        val params = HashMap<String, String>()
        params["phoneNum"] = phoneNum
        params["smsCode"] = smsCode
        val bearer = "bearer " + AccountService.getInstance2().userInfo.accessToken
        val observable = ApiClient.getUserApi().bindPhone(bearer, smsCode, phoneNum)
        val subscription = observable
                .compose(RxProgress.bindNonCancelableToCurrent())
                .subscribe(Action1 {
                    // The response body is ignored; any emitted value counts as a successful
                    // verification.
                    view.showVerifySuccess()
                }, object : ErrorHandler() {
                    override fun onError(exception: UserResponseException) {
                        view.showToast(exception.message)
                    }
                })
        subscriptions.add(subscription)
    }
}
