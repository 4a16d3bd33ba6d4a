/*
 * Drives the SMS and image captcha screen through the view. Every request shows loading, runs as
 * an Rx subscription kept in one CompositeSubscription, and each callback dismisses loading before
 * passing on a result or toasting the error message. validate first asks the user API whether the
 * phone number is registered. An unregistered number gets the same captcha request as
 * getSmsCaptchas, while a registered one is either reported to the register page or checked with
 * validateSameThirdBinder for loginType. release unsubscribes all of them, and in RxJava 1
 * anything added to an already unsubscribed CompositeSubscription is cancelled at once.
 */
package app.login.presenter

import app.login.LoginRequestParams
import com.ralvonia.bj.user.utils.SmsCaptchaUtils
import app.network.ApiClient
import app.network.ErrorHandler
import app.network.UserResponseException
import cn.ralvonia.api.utils.LogUtils
import com.ralvonia.bj.user.model.UserImageCaptcha
import rx.subscriptions.CompositeSubscription
import user.login.contract.SmsCaptchaContract

class SmsCaptchaPresenter(val iView: SmsCaptchaContract.View) : SmsCaptchaContract.Presenter {
    private val sourceId = "127"
    /**
     * Created on first use; nested requests started inside validate are added here too, so release
     * cancels them all.
     */
    private val subscriptions: CompositeSubscription by lazy { CompositeSubscription() }
    /**
     * One lazily built sender shared by getSmsCaptchas and validate.
     */
    private val smsCodeSender: SmsCaptchaUtils by lazy {
        SmsCaptchaUtils()
    }


    override fun release() {
        subscriptions.unsubscribe()
    }


    override fun getImageCaptcha() {
        iView.showLoading(null)
        subscriptions.add(SmsCaptchaUtils.getImageCaptchas({imageCaptcha ->
            iView.dismissLoading()
            iView.viewImageCaptchaSuccess(imageCaptcha)
        }, {e ->
            iView.dismissLoading()
            iView.showToast(e?.message)
        }))
    }


    override fun getSmsCaptchas(source: Int, phoneNum: String, inputCode: String?, userImageCaptcha: UserImageCaptcha?) {
        iView.showLoading(null)
        // getCaptcha takes three callbacks: an image captcha to show, an SMS result string, or an
        // error whose message (null if the error itself is null) is toasted.
        subscriptions.add(smsCodeSender.getCaptcha(phoneNum, inputCode, userImageCaptcha, {imageCaptcha ->
            iView.dismissLoading()
            iView.viewImageCaptchaSuccess(imageCaptcha)
        }, {result: String ->
            iView.dismissLoading()
            iView.viewSmsCaptchasSuccess(result)
        }, {e ->
            iView.dismissLoading()
            iView.showToast(e?.message)
        }))
    }

    /**
     * Example: a registered number with isFromRegistePage false and loginType L sends type=L,
     * platform=app, userName=phoneNum, then passes the isBind reply to the view.
     */
    override fun validate(isFromRegistePage: Boolean, source: Int, phoneNum: String, inputCode: String?, userImageCaptcha: UserImageCaptcha?, loginType: String) {
        iView.showLoading(null)
        val params = LoginRequestParams.buildUserNameParams(phoneNum)
        iView.showLoading(null)
        subscriptions.add(ApiClient.getUserApi().validateAccount(params)
                .map {value -> ApiClient.checkResponse(value) }
                .subscribe({isRegist ->
                    val bRegist = isRegist.isRegisted!!
                    // Unregistered number: request the captcha exactly as getSmsCaptchas does.
                    if (!bRegist) {
                        subscriptions.add(smsCodeSender.getCaptcha(phoneNum, inputCode, userImageCaptcha, {imageCaptcha ->
                            iView.dismissLoading()
                            iView.viewImageCaptchaSuccess(imageCaptcha)
                        }, {result: String ->
                            iView.dismissLoading()
                            iView.viewSmsCaptchasSuccess(result)
                        }, {e ->
                            iView.dismissLoading()
                            iView.showToast(e?.message)
                        }))
                    } else {
                        if (isFromRegistePage) {
                            iView.dismissLoading()
                            iView.viewPhoneNumRegistedSuccess()
                        } else {
                            // Registered number outside the register page: query
                            // validateSameThirdBinder with the login type, a fixed platform and
                            // the user name.
                            val hashMap = hashMapOf<String, String>()
                            hashMap["type"] = loginType
                            hashMap["platform"] = "app"
                            hashMap["userName"] = phoneNum
                            subscriptions.add(ApiClient.getUserApi()
                                    .validateSameThirdBinder(hashMap)
                                    .map {
                                        LogUtils.i(it)
                                        ApiClient.checkResponse(it)
                                    }
                                    .subscribe({
                                        iView.dismissLoading()
                                        LogUtils.i(it.isBind)
                                        // isBind may be null; the view receives it unchanged along
                                        // with loginType.
                                        iView.viewSameThirdBinderFailure(it.isBind, loginType)
                                    }, object : ErrorHandler() {
                                        override fun onError(e: UserResponseException?) {
                                            iView.dismissLoading()
                                            iView.showToast(e?.message)
                                        }
                                    }))
                        }
                    }
                }, object : ErrorHandler() {
                    override fun onError(e: UserResponseException?) {
                        iView.dismissLoading()
                        iView.showToast(e?.message)
                    }
                }))
    }

}
