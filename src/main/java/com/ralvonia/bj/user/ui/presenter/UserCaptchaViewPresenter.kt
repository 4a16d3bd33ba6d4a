/*
 * Presenter for the captcha view: it fetches image captchas, requests SMS codes, and checks
 * whether a phone number is registered before choosing what to do next. Every request is added to
 * one lazily created CompositeSubscription, so onUnSubscribe cancels all pending requests at once.
 * Each path shows loading before its call and dismisses it in every success and error callback.
 * validate chains up to three calls: the registration check, then either an SMS request or, for
 * registered numbers, a third-party binding query.
 */
package com.ralvonia.bj.user.ui.presenter

import cn.ralvonia.api.utils.LogUtils
import com.ralvonia.bj.user.model.UserImageCaptcha
import com.ralvonia.bj.user.net.UserErrorAction
import com.ralvonia.bj.user.net.UserResponseException
import com.ralvonia.bj.user.net.UserService
import com.ralvonia.bj.user.ui.contract.UserCaptchaViewContract
import com.ralvonia.bj.user.utils.SmsCaptchaUtils
import rx.subscriptions.CompositeSubscription

class UserCaptchaViewPresenter(val iView: UserCaptchaViewContract.IView) :
        UserCaptchaViewContract.IPresenter {

    /**
     * Created on first use and shared by every request; once onUnSubscribe has run, this same
     * instance stays unsubscribed, and RxJava then unsubscribes anything added to it right away.
     */
    private val subscription by lazy { CompositeSubscription() }
    private val smsCaptchaUtils by lazy { SmsCaptchaUtils() }
    private val areaCode = "127"

    /**
     * 获取图形验证码
     */
    override fun getImageCaptchas() {
        iView.showLoading(null)
        // Called on the SmsCaptchaUtils type, not on the smsCaptchaUtils instance; the result
        // reaches the view through viewImageCaptchaSuccess and errors through a toast.
        subscription!!.add(SmsCaptchaUtils.getImageCaptchas({
            iView.dismissLoading()
            iView.viewImageCaptchaSuccess(it)
        }, {
            iView.dismissLoading()
            iView.showToast(it?.message)
        }))

    }

    /**
     * 获取短信验证码
     */
    override fun getSmsCaptchas(phoneNum: String, inputCode: String?, userImageCaptcha: UserImageCaptcha?) {
        iView.showLoading(null)
        // getCaptcha takes three callbacks in order: one whose value goes to
        // viewImageCaptchaSuccess, one whose value goes to viewSmsCaptchasSuccess, and an error
        // one shown as a toast.
        subscription!!.add(smsCaptchaUtils?.getCaptcha(
                phoneNum,
                inputCode,
                userImageCaptcha,
                {
                    iView.dismissLoading()
                    iView.viewImageCaptchaSuccess(it)
                },
                {
                    iView.dismissLoading()
                    iView.viewSmsCaptchasSuccess(it)

                },
                {
                    iView.dismissLoading()
                    iView.showToast(it?.message)
                })
        )
    }

    /**
     * 当输入手机号时校验
     *
     * @param phoneNum        手机号
     * @param inputCode       输入的图片验证码
     * @param userImageCaptcha 图片验证码
     */
    override fun validate(
            isFromRegistePage: Boolean,
            phoneNum: String,
            inputCode: String?,
            userImageCaptcha: UserImageCaptcha?,
            loginType: String
    ) {
        iView.showLoading(null)
        // The registration check sends only the phone number, under the key userName.
        var map = HashMap<String, String>()
        map["userName"] = phoneNum
        iView.showLoading(null)

        subscription!!.add(UserService.getUserApi()
                .validate(map)
                .map { v -> UserService.toModel(v) }
                .subscribe({ validate ->
                    var registed = validate.isRegisted
                    // A false isRegisted means the number is new, so this method goes straight on
                    // to request an SMS code with the same image-captcha input; a true value takes
                    // the else branch.
                    if (!registed!!) {
                        //手机号未注册就请求短信
                        subscription!!.add(smsCaptchaUtils?.getCaptcha(
                                phoneNum, inputCode,
                                userImageCaptcha,
                                {
                                    iView.dismissLoading()
                                    iView.viewImageCaptchaSuccess(it)
                                },
                                {
                                    iView.dismissLoading()
                                    iView.viewSmsCaptchasSuccess(it)
                                },
                                {
                                    iView.dismissLoading()
                                    iView.showToast(it?.message)
                                })
                        )

                    } else {
                        // For a registered number there are two outcomes. From the register page,
                        // the view is told the number is already registered and no further call is
                        // made; from any other page, the binding query runs.
                        when {
                            isFromRegistePage -> {
                                iView.dismissLoading()
                                iView.viewPhoneNumRegistedSuccess()
                            }
                            else -> {
                                //第三方登录手机号是否已经绑定
                                var bindQuery = HashMap<String, String>()
                                // loginType comes from the caller, and the platform is always sent
                                // as "app".
                                bindQuery["type"] = loginType
                                bindQuery["platform"] = "app"
                                bindQuery["userName"] = phoneNum
                                subscription!!.add(UserService.getUserApi()
                                        .sameThirdBinder(bindQuery)
                                        .map { bind ->
                                            LogUtils.i(bind);UserService.toModel(bind)
                                        }
                                        .subscribe({ bind ->
                                            iView.dismissLoading()
                                            LogUtils.i(bind.isBind)
                                            // Both the binding flag and the loginType that was
                                            // queried go back to the view, so the view can tell
                                            // which third-party type the result belongs to.
                                            iView.viewSameThirdBinderFailure(bind.isBind, loginType)
                                        }, object : UserErrorAction() {
                                            override fun errorMsg(userResponseException: UserResponseException?) {
                                                iView.dismissLoading()
                                                iView.showToast(userResponseException?.message)
                                            }
                                        }))
                            }
                        }
                    }
                }, object : UserErrorAction() {
                    // An error in the registration check ends the chain here, so neither the SMS
                    // request nor the binding query is made.
                    override fun errorMsg(userResponseException: UserResponseException?) {
                        iView.dismissLoading()
                        iView.showToast(userResponseException?.message)
                    }
                }))
    }


    /**
     * 取消请求
     */
    override fun onUnSubscribe() {
        subscription!!.unsubscribe()
    }
}
